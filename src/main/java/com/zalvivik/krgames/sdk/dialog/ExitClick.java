package com.zalvivik.krgames.sdk.dialog;

/**
 * The exit dialog's answer: true for exit, false for cancel.
 */
public interface ExitClick {
    void onClick(boolean exit);
}
