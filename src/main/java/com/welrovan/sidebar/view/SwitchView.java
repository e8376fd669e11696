/*
 * A FrameLayout that inflates a switch row with a title, an on/off icon, a time label and a
 * placeholder, and reads two styled attributes to choose whether the icon or a separate icon
 * container is shown. A click on the row flips a checked flag, redraws the icon and reports this
 * view's position to the registered callback. setActive controls whether clicks are accepted and
 * tints the title.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.sidebar.EyeProtectionActivity;
import com.welrovan.sidebar.R;

/**
 * 功能开关View
 */
public class SwitchView extends FrameLayout implements View.OnClickListener{
    /**
     * Set from the iCanSwitch attribute; when true the constructor hides iconView and keeps
     * iconContainer, when false the reverse, and onClick then skips redrawing the hidden icon.
     */
    private boolean iconMode = false;
    private RelativeLayout iconContainer;
    private TextView titleView;
    private ImageView iconView;
    private TextView timeView;
    private View placeholderView;
    /**
     * Changed only by setChecked and by each accepted click, which are also the two paths that
     * swap the icon drawable to match it.
     */
    private boolean checked = false;
    /**
     * Holds the last setActive value; onClick reads this field, not isEnabled(), to decide whether
     * a click counts.
     */
    private boolean enabledState = true;

    private int position;
    private SwitchCallback listener;

    private String title;
    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only iCanSwitch and iSwitchTitle are read; attributes left out of the XML keep iconMode
        // false and title null.
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.attrs);

        int count = arrays.getIndexCount();
        for(int i = 0; i < count; i++){
            int attr = arrays.getIndex(i);
            if (attr == R.styleable.attrs_iCanSwitch) {
                iconMode = arrays.getBoolean(i, false);
            } else if (attr == R.styleable.attrs_iSwitchTitle) {
                title = arrays.getString(i);
            }
        }
        arrays.recycle();

        // Inflated with attachToRoot false and added with addView at the end, so the layout's root
        // is this FrameLayout's single child; clicks are taken on mainLayout, not on this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.switch_view, this, false);
        RelativeLayout rootContainer = (RelativeLayout) root.findViewById(R.id.mainLayout);
        rootContainer.setOnClickListener(this);

        placeholderView = root.findViewById(R.id.placeholder);

        titleView = root.findViewById(R.id.title);
        titleView.setText(title);

        iconView = root.findViewById(R.id.icon);
        iconContainer = root.findViewById(R.id.iconContainer);
        timeView = root.findViewById(R.id.time);

        if (iconMode) {
            iconView.setVisibility(GONE);
        } else {
            iconContainer.setVisibility(GONE);
        }
        addView(root);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final boolean getChecked() {
        return checked;
    }

    /**
     * Changes the state without calling the callback, and swaps iconView's background even in icon
     * mode, where that view is hidden.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            Drawable drawable = getResources().getDrawable(R.drawable.switch_open);
            iconView.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.switch_close);
            iconView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the placeholder's space in the layout.
     */
    public final void hidePlaceholder() {
        if (placeholderView == null) {
            return;
        }
        placeholderView.setVisibility(INVISIBLE);
    }

    /**
     * True gives a green title and an enabled view, false gives gray and disabled.
     */
    public final void setActive(boolean enable) {
        int color;
        if (enable) {
            color = getResources().getColor(R.color.fx_color_green);
        } else {
            color = getResources().getColor(R.color.fx_color_gray);
        }
        titleView.setTextColor(color);
        setEnabled(enable);
        this.enabledState = enable;
    }

    /**
     * Until this is called, onClick returns early because listener is null.
     */
    public final void setListener(SwitchCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public final void setTime(String msg) {
        timeView.setText(msg);
    }

    public interface SwitchCallback {
    }

    /**
     * A click with no listener or while inactive is ignored and leaves checked unchanged.
     * Otherwise checked flips, for example false to true shows switch_open, and position is
     * reported through onSwitchClicked on the listener cast to EyeProtectionActivity. The listener
     * must therefore be that activity, or the cast throws ClassCastException.
     */
    @Override
    public final void onClick(View v) {
        if(listener == null){
            return;
        }
        if (!enabledState){
            return;
        }
        boolean newChecked = !this.checked;
        this.checked = newChecked;
        if (!this.iconMode) {
            if (newChecked) {
                Drawable drawable = getResources().getDrawable(R.drawable.switch_open);
                iconView.setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.switch_close);
                iconView.setBackgroundDrawable(drawable);
            }
        }
        ((EyeProtectionActivity)listener).onSwitchClicked(this.position);
    }
}
