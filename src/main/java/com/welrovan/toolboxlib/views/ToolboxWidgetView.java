package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base view of the toolbox cards: a frame that holds the card's layout.
 */
public class ToolboxWidgetView extends FrameLayout {

    public ToolboxWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
