package com.zalvivik.krgames.sdk.widget;

/**
 * Clicks on the Play Games window: 1 is achievements, 2 is the leaderboard.
 */
public interface IPlayGamesListener {
    void onClick(int clickType);
}
