package com.cyratra.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an item's click url.
 */
public class TBLOnClickHelper {

    /** ACTION_VIEW on the url, given to forcePackage when one is configured. */
    public static void openClickUrl(Context context, String url, String forcePackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(forcePackage)) {
            intent.setPackage(forcePackage);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
