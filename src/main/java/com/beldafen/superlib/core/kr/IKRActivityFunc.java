/*
 * Activity lifecycle hooks that the host forwards. FunKRPackSdk passes each one to KRFuncSdk and
 * then reports it to the activity callback.
 */
package com.beldafen.superlib.core.kr;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The activity lifecycle calls the host hands to the SDK.
 */
public interface IKRActivityFunc {
    /**
     * Takes no activity, unlike the others; FunKRPackSdk forwards its three arguments unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart(AppCompatActivity activity);

    void onResume(AppCompatActivity activity);

    void onPause(AppCompatActivity activity);

    void onStop(AppCompatActivity activity);

    void onDestory(AppCompatActivity activity);

    void onBackPressed(AppCompatActivity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
