package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welrovan.toolboxlib.views.ToolboxWeatherView;

/**
 * The weather screen, which the toolbox weather card opens; its statics read the stored weather.
 * The weather preferences hold "unit" ("C" or "F"), the current weather under "weather_desc",
 * "weather_temp", "weather_high", "weather_low" (°F) and "weather_time", and the hourly forecast
 * (see WeatherForecast).
 */
public class WidgetWeatherActivity extends Activity {

    /** Told to show the weather. */
    public interface WeatherListener {
        void loadWeather(WeatherUpdate.WeatherPlace place);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ToolboxWeatherView(this, null));
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    /** The stored weather with its temperatures in the stored unit, or fallback when none is stored. */
    public static WeatherUpdate.WeatherPlace fetchWeather(SharedPreferences prefs, WeatherUpdate.WeatherPlace fallback) {
        if (!prefs.contains("weather_temp")) {
            return fallback;
        }
        String unit = prefs.getString("unit", "F");
        return new WeatherUpdate.WeatherPlace(prefs.getString("weather_desc", ""),
                format(prefs.getInt("weather_temp", 0), unit), format(prefs.getInt("weather_high", 0), unit),
                format(prefs.getInt("weather_low", 0), unit), prefs.getString("weather_time", null));
    }

    private static String format(int fahrenheit, String unit) {
        return ("C".equals(unit) ? convertTemp(fahrenheit) : fahrenheit) + "°" + unit;
    }

    /** °F to °C, rounded. */
    public static int convertTemp(int fahrenheit) {
        return Math.round((fahrenheit - 32) * 5 / 9f);
    }
}
