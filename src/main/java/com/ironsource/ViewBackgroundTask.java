package com.ironsource;

import android.os.Handler;
import android.os.Looper;

import com.weather.widget.WeatherForecast;
import com.weather.widget.WeatherUpdate;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;

import kotlin.jvm.internal.Ref;

/**
 * Background task of a view, by type: 1 = the toolbox weather card, which loads the stored
 * forecast and then shows it with the stored weather (ref) on the main thread.
 */
public class ViewBackgroundTask implements Runnable {
    private final ToolboxWeatherView target;
    private final Ref.ObjectRef<Object> ref;
    private final int type;

    public ViewBackgroundTask(ToolboxWeatherView target, Ref.ObjectRef<Object> ref, int type) {
        this.target = target;
        this.ref = ref;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:
                WeatherForecast forecast = WeatherForecast.read(WidgetWeatherActivity.prefs(target.getContext()));
                new Handler(Looper.getMainLooper()).post(
                        () -> target.updateViews(forecast, (WeatherUpdate.WeatherPlace) ref.element));
                break;
        }
    }
}
