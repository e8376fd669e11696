package com.cyratra.android.annotations;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** How queued native units fetch: one at a time ("serial") or all at once ("parallel"). */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"parallel", "serial"})
public @interface TBL_FETCH_CONTENT_POLICY {
}
