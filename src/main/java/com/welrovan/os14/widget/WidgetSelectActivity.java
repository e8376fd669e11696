package com.welrovan.os14.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A built-in widget's selector in its plainest form: a confirm button. Confirmed for a dropped widget
 * ("is_drop_widget"), it hands the widget's "appWidgetId" back to the launcher and closes; back cancels.
 */
public class WidgetSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (getIntent().getBooleanExtra("is_drop_widget", false)) {
                setResult(RESULT_OK, getIntent());
            }
            finish();
        });
        setContentView(confirm, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
