/*
 * Receives the three animation events of FunPackSdk's splash fade.
 */
package com.beldafen.superlib.listener;

import android.view.animation.Animation;

/**
 * Hears the splash's fade-out animation.
 */
public interface ISplashCallback {
    void onAnimationStart(Animation animation);

    void onAnimationRepeat(Animation animation);

    void onAnimationEnd(Animation animation);
}
