/*
 * Holds direct references to the views of one inflated weather card, so callers reach them without
 * lookups. The constructor takes every view in a fixed order, passes the root to ViewDataBinding
 * with no observed fields, and keeps each reference in a final field. The six hourly slots share
 * one pattern of three views each, and the remaining fields are the card's other views. A
 * generated subclass supplies the arguments, so this class itself finds no views.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout widget_weather_view (the toolbox weather card), as ToolboxWeatherView reads
 * them. The root is both weatherBg and rootView.
 */
public abstract class BasePageLayoutBinding extends ViewDataBinding {
    /**
     * Fields come in threes per hourly slot, numbered 1 to 6, each slot an ImageView followed by
     * two TextViews.
     */
    public final ImageView dailyHour1Iv;
    public final TextView dailyHour1Temp;
    public final TextView dailyHour1Tv;
    public final ImageView dailyHour2Iv;
    public final TextView dailyHour2Temp;
    public final TextView dailyHour2Tv;
    public final ImageView dailyHour3Iv;
    public final TextView dailyHour3Temp;
    public final TextView dailyHour3Tv;
    public final ImageView dailyHour4Iv;
    public final TextView dailyHour4Temp;
    public final TextView dailyHour4Tv;
    public final ImageView dailyHour5Iv;
    public final TextView dailyHour5Temp;
    public final TextView dailyHour5Tv;
    public final ImageView dailyHour6Iv;
    public final TextView dailyHour6Temp;
    public final TextView dailyHour6Tv;
    /**
     * From here on the fields belong to no hour slot.
     */
    public final TextView weatherDesc;
    public final TextView weatherHighLow;
    /**
     * The same object as rootView, so either field reaches the root.
     */
    public final ConstraintLayout weatherBg;
    public final ConstraintLayout weatherInfoLayout;
    public final ImageView weatherIcon;
    public final LinearLayout hourlyLayout;
    public final TextView weatherTemp;
    public final TextView weatherTime;
    public final ImageView noDataView;

    /**
     * Typed as ConstraintLayout, so callers need no cast of the plain View root that
     * ViewDataBinding holds.
     */
    public final ConstraintLayout rootView;

    /**
     * Parameters follow the field order exactly; many share a type, so two views passed in swapped
     * order would still compile and only show up as wrong views at run time.
     */
    protected BasePageLayoutBinding(DataBindingComponent bindingComponent, View root,
            ImageView dailyHour1Iv,
            TextView dailyHour1Temp,
            TextView dailyHour1Tv,
            ImageView dailyHour2Iv,
            TextView dailyHour2Temp,
            TextView dailyHour2Tv,
            ImageView dailyHour3Iv,
            TextView dailyHour3Temp,
            TextView dailyHour3Tv,
            ImageView dailyHour4Iv,
            TextView dailyHour4Temp,
            TextView dailyHour4Tv,
            ImageView dailyHour5Iv,
            TextView dailyHour5Temp,
            TextView dailyHour5Tv,
            ImageView dailyHour6Iv,
            TextView dailyHour6Temp,
            TextView dailyHour6Tv,
            TextView weatherDesc,
            TextView weatherHighLow,
            ConstraintLayout weatherBg,
            ConstraintLayout weatherInfoLayout,
            ImageView weatherIcon,
            LinearLayout hourlyLayout,
            TextView weatherTemp,
            TextView weatherTime,
            ImageView noDataView) {
        // The 0 tells ViewDataBinding there are no local observable fields, so it sets up no
        // listeners for them.
        super(bindingComponent, root, 0);
        // Each reference is stored once here and never reassigned, since every field is final.
        this.dailyHour1Iv = dailyHour1Iv;
        this.dailyHour1Temp = dailyHour1Temp;
        this.dailyHour1Tv = dailyHour1Tv;
        this.dailyHour2Iv = dailyHour2Iv;
        this.dailyHour2Temp = dailyHour2Temp;
        this.dailyHour2Tv = dailyHour2Tv;
        this.dailyHour3Iv = dailyHour3Iv;
        this.dailyHour3Temp = dailyHour3Temp;
        this.dailyHour3Tv = dailyHour3Tv;
        this.dailyHour4Iv = dailyHour4Iv;
        this.dailyHour4Temp = dailyHour4Temp;
        this.dailyHour4Tv = dailyHour4Tv;
        this.dailyHour5Iv = dailyHour5Iv;
        this.dailyHour5Temp = dailyHour5Temp;
        this.dailyHour5Tv = dailyHour5Tv;
        this.dailyHour6Iv = dailyHour6Iv;
        this.dailyHour6Temp = dailyHour6Temp;
        this.dailyHour6Tv = dailyHour6Tv;
        this.weatherDesc = weatherDesc;
        this.weatherHighLow = weatherHighLow;
        this.weatherBg = weatherBg;
        this.weatherInfoLayout = weatherInfoLayout;
        this.weatherIcon = weatherIcon;
        this.hourlyLayout = hourlyLayout;
        this.weatherTemp = weatherTemp;
        this.weatherTime = weatherTime;
        this.noDataView = noDataView;
        // Taken from weatherBg, not from root, so it is the root view only as long as the subclass
        // passes the root as weatherBg.
        this.rootView = weatherBg;
    }
}
