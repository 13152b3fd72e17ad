/*
 * Builds the confirm-exit alert whose two buttons report the player's choice through one ExitClick
 * callback. Builder keeps the Context, which create uses to build the AlertDialog and to look up
 * its four strings by name; a missing string gives empty text rather than a failure. The dialog
 * comes back unshown, and apart from the dismissal AlertDialog does on any button press, the
 * buttons only call back, so leaving the game is up to the receiver.
 */
package com.zalvivik.krgames.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalvivik.krgames.sdk.utils.ResourceUtils;

/**
 * Asks whether to leave the game. Not cancelable, so the player always answers with one of the
 * two buttons.
 */
public class ExitDialog {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Call show on the returned dialog. exitClick is captured by both listeners and is not
         * checked here, so a null one fails only when a button is pressed.
         */
        public Dialog create(final ExitClick exitClick) {
            return new AlertDialog.Builder(context)
                    .setTitle(ResourceUtils.getResString(context, "kr_exit_title"))
                    .setMessage(ResourceUtils.getResString(context, "kr_exit_message"))
                    .setCancelable(false)
                    .setPositiveButton(ResourceUtils.getResString(context, "kr_exit_confirm"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitClick.onClick(true);
                        }
                    })
                    .setNegativeButton(ResourceUtils.getResString(context, "kr_exit_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitClick.onClick(false);
                        }
                    })
                    .create();
        }
    }
}
