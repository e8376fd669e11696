/*
 * Holds WeatherPlace, an immutable value of strings that are already formatted.
 * WidgetWeatherActivity.fetchWeather builds it from the stored preferences, and its accessors
 * return those strings unchanged.
 */
package com.weather.widget;

import com.welrovan.toolboxlib.R;

/**
 * Weather as the widgets show it.
 */
public class WeatherUpdate {

    /** The current weather of a place, its temperatures formatted with their unit (e.g. "72°F"). */
    public static class WeatherPlace {
        private final String description;
        private final String temperature;
        private final String highTemp;
        private final String lowTemp;
        /**
         * This can be null, because fetchWeather reads "weather_time" with a null default.
         */
        private final String time;

        public WeatherPlace(String description, String temperature, String highTemp, String lowTemp, String time) {
            this.description = description;
            this.temperature = temperature;
            this.highTemp = highTemp;
            this.lowTemp = lowTemp;
            this.time = time;
        }

        public String description() {
            return description;
        }

        /**
         * Always the same weather icon, whatever the description says.
         */
        public int iconRes() {
            return R.mipmap.ic_weather;
        }

        public String temperature() {
            return temperature;
        }

        public String highTemp() {
            return highTemp;
        }

        public String lowTemp() {
            return lowTemp;
        }

        public String time() {
            return time;
        }
    }
}
