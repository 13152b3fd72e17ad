/*
 * Builds the rationale dialog shown before permissions are requested; its single button hands the
 * dialog to a DlgClick. The Builder keeps a Context and the permission list. The first
 * createSingleButtonDialog builds its text from string resources, and the second takes the icon,
 * title and message from the caller. Both end in the private create, which assembles an unshown,
 * non-cancelable AlertDialog.
 */
package com.zalvivik.krgames.sdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalvivik.krgames.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * Tells the player why permissions are asked for, before the system prompt. Not cancelable: init
 * waits on its button.
 */
public class PermissionDialog {

    public static class Builder {
        private final Context context;
        private final List<String> permissions;

        public Builder(Context context, List<String> permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        /**
         * Lists each permission asked for, by the strings kr_per_&lt;permission&gt;_title and
         * _msg, e.g. kr_per_camera_title for android.permission.CAMERA.
         */
        public Dialog createSingleButtonDialog(DlgClick dlgClick) {
            StringBuilder message = new StringBuilder();
            for (String permission : permissions) {
                // Keeps the text after the last dot, lowercased, so
                // android.permission.RECORD_AUDIO gives kr_per_record_audio; a name without a dot
                // is used whole, since lastIndexOf gives -1 and substring(0) keeps everything.
                String name = "kr_per_" + permission.substring(permission.lastIndexOf('.') + 1).toLowerCase();
                // Each permission adds its title line, its message and a blank line; missing
                // strings add empty text, so an unknown permission leaves only line breaks.
                message.append(ResourceUtils.getResString(context, name + "_title")).append('\n')
                        .append(ResourceUtils.getResString(context, name + "_msg")).append("\n\n");
            }
            // trim drops the blank line after the last entry, and an empty list gives an empty
            // message; icon id 0 is passed, so no icon resource is set.
            return create(dlgClick, 0, ResourceUtils.getResString(context, "kr_per_dialog_title"), message.toString().trim());
        }

        /**
         * data holds the icon's drawable name, the title and the message.
         */
        public Dialog createSingleButtonDialog(DlgClick dlgClick, String[] data) {
            // data needs at least three entries or this throws ArrayIndexOutOfBoundsException; an
            // unknown drawable name gives id 0.
            return create(dlgClick, ResourceUtils.getDrawableId(context, data[0]), data[1], data[2]);
        }

        private Dialog create(final DlgClick dlgClick, int iconId, String title, String message) {
            return new AlertDialog.Builder(context)
                    .setIcon(iconId)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(ResourceUtils.getResString(context, "kr_per_dialog_btn"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The DialogInterface handed to the listener is the AlertDialog
                            // itself, so the cast holds; AlertDialog also dismisses itself after
                            // the press.
                            dlgClick.click((Dialog) dialog);
                        }
                    })
                    .create();
        }
    }
}
