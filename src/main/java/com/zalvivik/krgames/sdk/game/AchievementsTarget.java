package com.zalvivik.krgames.sdk.game;

/**
 * The game's Play Games achievements. The game names one by its ordinal, so keep the order. The
 * codes are placeholders for the ids that the Play Console gives.
 */
public enum AchievementsTarget {
    ACHIEVEMENT_1("placeholder_achievement_1"),
    ACHIEVEMENT_2("placeholder_achievement_2"),
    ACHIEVEMENT_3("placeholder_achievement_3"),
    ACHIEVEMENT_4("placeholder_achievement_4"),
    ACHIEVEMENT_5("placeholder_achievement_5");

    private final String achievementCode;

    AchievementsTarget(String achievementCode) {
        this.achievementCode = achievementCode;
    }

    public String getAchievementCode() {
        return achievementCode;
    }
}
