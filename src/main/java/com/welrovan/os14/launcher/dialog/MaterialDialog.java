package com.welrovan.os14.launcher.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The launcher's message dialog: a title, a message and one button, in the Material style.
 */
public class MaterialDialog {
    private final MaterialAlertDialogBuilder mBuilder;

    public MaterialDialog(Context context) {
        mBuilder = new MaterialAlertDialogBuilder(context);
    }

    public MaterialDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public MaterialDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    /** The button closes the dialog after the listener, if any, runs. */
    public MaterialDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public void show() {
        mBuilder.show();
    }
}
