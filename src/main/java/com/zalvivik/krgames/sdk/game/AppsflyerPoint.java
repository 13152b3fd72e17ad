package com.zalvivik.krgames.sdk.game;

/**
 * The game's AppsFlyer events, named by ordinal, so keep the order.
 */
public enum AppsflyerPoint {
    LOGIN("af_login"),
    COMPLETE_REGISTRATION("af_complete_registration"),
    TUTORIAL_COMPLETION("af_tutorial_completion"),
    LEVEL_ACHIEVED("af_level_achieved");

    private final String eventName;

    AppsflyerPoint(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
