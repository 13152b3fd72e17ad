package com.zalvivik.krgames.sdk.game;

/**
 * The game's Adbrix tracking points, named by ordinal, so keep the order. The index matters for
 * cohort points only: 0 to 2 are cohorts 1 to 3.
 */
public enum AdbrixPoint {
    FTE_ENTER_GAME(PointType.FIRST_TIME_EXPERIENCE, "enter_game", 0),
    FTE_CREATE_ROLE(PointType.FIRST_TIME_EXPERIENCE, "create_role", 0),
    FTE_TUTORIAL_COMPLETE(PointType.FIRST_TIME_EXPERIENCE, "tutorial_complete", 0),
    RETENTION_LOGIN(PointType.RETENTION, "login", 0),
    RETENTION_LEVEL_UP(PointType.RETENTION, "level_up", 0),
    COHORT_LEVEL(PointType.COHORT, "level", 0),
    COHORT_VIP_LEVEL(PointType.COHORT, "vip_level", 1),
    COHORT_SERVER(PointType.COHORT, "server", 2);

    public enum PointType {
        FIRST_TIME_EXPERIENCE,
        RETENTION,
        COHORT
    }

    private final PointType type;
    private final String trackCode;
    private final int index;

    AdbrixPoint(PointType type, String trackCode, int index) {
        this.type = type;
        this.trackCode = trackCode;
        this.index = index;
    }

    public PointType getType() {
        return type;
    }

    public String getTrackCode() {
        return trackCode;
    }

    public int getIndex() {
        return index;
    }
}
