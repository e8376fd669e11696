/*
 * Data-binding class for a page layout that has no variables or binding expressions. The static
 * table maps view IDs to slots in a 35-entry array, and mapBindings fills that array from the root
 * view. The constructor then casts chosen slots to their view types for the superclass, with slot
 * 0 as the root ConstraintLayout. mDirtyFlags, guarded by synchronized(this), records a pending
 * rebind: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.toolboxlib.R;

public final class PageLayoutBinding extends BasePageLayoutBinding {
    private long mDirtyFlags;

    @Nullable
    private static final SparseIntArray VIEW_ID_TO_INDEX;

    static {
        // Keys are view IDs and values are slot indices. Every index must stay below the 35 passed
        // to mapBindings.
        VIEW_ID_TO_INDEX = new SparseIntArray();
        VIEW_ID_TO_INDEX.put(2131364124, 1);
        VIEW_ID_TO_INDEX.put(R.id.weather_temp, 2);
        VIEW_ID_TO_INDEX.put(2131364125, 3);
        VIEW_ID_TO_INDEX.put(R.id.weather_desc, 4);
        VIEW_ID_TO_INDEX.put(R.id.hourly_layout, 5);
        VIEW_ID_TO_INDEX.put(R.id.weather_icon, 6);
        VIEW_ID_TO_INDEX.put(R.id.weather_time, 7);
        VIEW_ID_TO_INDEX.put(R.id.weather_high_low, 8);
        VIEW_ID_TO_INDEX.put(R.id.weather_info_layout, 9);
        VIEW_ID_TO_INDEX.put(R.id.showCustom, 10);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour1_tv, 11);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour1_iv, 12);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour1_temp, 13);
        VIEW_ID_TO_INDEX.put(R.id.showHome, 14);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour2_tv, 15);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour2_iv, 16);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour2_temp, 17);
        VIEW_ID_TO_INDEX.put(R.id.showTitle, 18);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour3_tv, 19);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour3_iv, 20);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour3_temp, 21);
        VIEW_ID_TO_INDEX.put(R.id.useLogo, 22);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour4_tv, 23);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour4_iv, 24);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour4_temp, 25);
        VIEW_ID_TO_INDEX.put(R.id.uniform, 26);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour5_tv, 27);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour5_iv, 28);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour5_temp, 29);
        VIEW_ID_TO_INDEX.put(R.id.beginning, 30);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour6_tv, 31);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour6_iv, 32);
        VIEW_ID_TO_INDEX.put(R.id.daily_hour6_temp, 33);
        VIEW_ID_TO_INDEX.put(R.id.no_data_view, 34);
    }

    public PageLayoutBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The 35 slots are 0 for the root plus 1 to 34 from the table. null means the layout has
        // no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, null, VIEW_ID_TO_INDEX));
    }

    private PageLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                              Object[] bindings) {
        // The slot order must match the superclass constructor's parameters. A slot whose view is
        // not of the cast type throws ClassCastException here.
        super(bindingComponent, root
                , (ImageView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[11]
                , (ImageView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[15]
                , (ImageView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[19]
                , (ImageView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[23]
                , (ImageView) bindings[28]
                , (TextView) bindings[29]
                , (TextView) bindings[27]
                , (ImageView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[31]
                , (TextView) bindings[4]
                , (TextView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (ImageView) bindings[34]
        );
        // This marks the binding dirty at once. invalidateAll below then sets the flag to 1 and
        // schedules a rebind.
        this.mDirtyFlags = -1L;
        // Clearing the layout tag and then calling setRootTag links the root view to this binding
        // instance.
        this.rootView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // This is called outside the lock, so a scheduled executeBindings can take the lock itself
        // without waiting on this method.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable ID is reported as handled, and the value is neither stored nor used.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the dirty flag is reset, and no view is written, so a rebind just ends the
            // pending state.
            this.mDirtyFlags = 0L;
        }
    }
}
