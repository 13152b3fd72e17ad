package com.zalvivik.krgames.sdk.dialog;

import android.app.Dialog;

/**
 * The single button of a PermissionDialog.
 */
public interface DlgClick {
    void click(Dialog dialog);
}
