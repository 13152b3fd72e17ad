/*
 * Holds the pack SDK's one channel-independent feature, a timed splash. It covers the activity
 * with a full-screen view, fades that view out and relays each animation event to the caller's
 * ISplashCallback.
 */
package com.beldafen.superlib;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.beldafen.superlib.listener.ISplashCallback;

/**
 * The pack SDK's channel-independent part: the start splash.
 */
public class FunPackSdk {

    private static final FunPackSdk instance = new FunPackSdk();

    public static FunPackSdk getInstance() {
        return instance;
    }

    private FunPackSdk() {
    }

    /**
     * Shows a plain full-screen splash over the activity and fades it out. The callback hears the
     * fade; the splash is removed when it ends.
     */
    public void showSplash(AppCompatActivity activity, final ISplashCallback callback) {
        final View splash = new View(activity);
        splash.setBackgroundColor(Color.BLACK);
        // addContentView places the view above the activity's existing content, so the splash
        // covers it until it is removed.
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The alpha runs from 1.0 to 0.0. The start offset holds the view opaque for 1000 ms, then
        // it fades over 1500 ms, so the end comes about 2500 ms after startAnimation.
        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setDuration(1500L);
        fade.setStartOffset(1000L);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                callback.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                callback.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ViewGroup) splash.getParent()).removeView(splash);
                // By the time the callback runs, the splash is already detached from its parent.
                callback.onAnimationEnd(animation);
            }
        });
        splash.startAnimation(fade);
    }
}
