package com.weather.widget;

import android.content.SharedPreferences;

import com.welrovan.toolboxlib.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The hourly forecast stored in the weather preferences (key "weather_forecast": a JSON array of
 * {"timestamp": seconds, "temp": °F, "icon": condition or absent}).
 */
public class WeatherForecast {
    public final List<HourlyItem> dailyItems = new ArrayList<>();

    /** One forecast hour. */
    public static class HourlyItem {
        public final long timestamp;
        public final int temp;
        private final String icon;

        public HourlyItem(long timestamp, int temp, String icon) {
            this.timestamp = timestamp;
            this.temp = temp;
            this.icon = icon;
        }

        /** The icon of the hour's condition, -1 when it has none. */
        public int iconRes() {
            return icon.isEmpty() ? -1 : R.mipmap.ic_weather;
        }
    }

    /** The stored forecast, or null when none is stored or it cannot be read. */
    public static WeatherForecast read(SharedPreferences prefs) {
        String json = prefs.getString("weather_forecast", null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray hours = new JSONArray(json);
            WeatherForecast forecast = new WeatherForecast();
            for (int i = 0; i < hours.length(); i++) {
                JSONObject hour = hours.getJSONObject(i);
                forecast.dailyItems.add(new HourlyItem(hour.getLong("timestamp"), hour.getInt("temp"),
                        hour.optString("icon")));
            }
            return forecast;
        } catch (JSONException e) {
            return null;
        }
    }
}
