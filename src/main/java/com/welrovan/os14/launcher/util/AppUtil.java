package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.R;

public final class AppUtil {

    /** Opens the share chooser with the app's name and its store link. */
    public static void shareApp(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.share_app_text, context.getString(R.string.app_name), context.getPackageName()));
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_app)));
    }
}
