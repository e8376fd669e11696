/*
 * Tests the weather card view against weather kept in the shared preferences of
 * WidgetWeatherActivity. The card helper clears and refills those preferences, builds a card, and
 * polls until the temperature text appears, since the card reads the stored weather on a
 * background thread and shows it on the main thread. Tests cover the empty state and its tap,
 * current conditions shown in Fahrenheit and Celsius, six forecast slots filled from the first
 * future hourly entry, and the estimated hourly curve between the day's low and high used when no
 * forecast is stored.
 */
package com.welrovan.toolboxlib.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.toolboxlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolboxWeatherViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The temperature and hour views of the six forecast slots, in display order.
     */
    private static final int[] SLOT_TEMPS = {R.id.daily_hour1_temp, R.id.daily_hour2_temp, R.id.daily_hour3_temp,
            R.id.daily_hour4_temp, R.id.daily_hour5_temp, R.id.daily_hour6_temp};
    private static final int[] SLOT_TIMES = {R.id.daily_hour1_tv, R.id.daily_hour2_tv, R.id.daily_hour3_tv,
            R.id.daily_hour4_tv, R.id.daily_hour5_tv, R.id.daily_hour6_tv};

    @Test
    public void withoutStoredWeatherShowsNoDataAndTapOpensWeatherScreen() {
        ToolboxWeatherView card = new ToolboxWeatherView(app, null);
        assertEquals(app.getString(R.string.not_available), text(card, R.id.weather_desc));
        // With nothing stored, the temperature and slot texts stay empty and the no-data view
        // takes the icon's place.
        assertEquals("", text(card, R.id.weather_temp));
        assertEquals("", text(card, R.id.daily_hour1_temp));
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.weather_icon).getVisibility());

        card.performClick();
        // The tap starts WidgetWeatherActivity, recorded on the application.
        assertEquals(WidgetWeatherActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedWeatherShowsInEachUnit() throws Exception {
        ToolboxWeatherView card = card("F", null);
        assertEquals("Sunny", text(card, R.id.weather_desc));
        // Values are stored in Fahrenheit and shown unchanged in unit F: 72, with high and low 76
        // and 50.
        assertEquals("72°", text(card, R.id.weather_temp));
        assertEquals("76°/50°", text(card, R.id.weather_high_low));
        assertEquals("10:30", text(card, R.id.weather_time));
        assertEquals(View.GONE, card.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.weather_icon).getVisibility());

        card = card("C", null);
        // In unit C the same values convert and round: (72 − 32) × 5/9 = 22.2 gives 22, 76 gives
        // 24.4, so 24, and 50 gives 10.
        assertEquals("22°", text(card, R.id.weather_temp));
        assertEquals("24°/10°", text(card, R.id.weather_high_low));
    }

    @Test
    public void forecastFillsSlotsFromFirstFutureHourInStoredUnit() throws Exception {
        // Forecast timestamps are in seconds, so milliseconds are divided by 1000.
        long now = System.currentTimeMillis() / 1000;
        // The first entry lies an hour in the past at 41°F; seven future entries follow hourly at
        // 41 + 9i °F, that is 50, 59, 68, 77, 86, 95 and 104.
        StringBuilder json = new StringBuilder("[{\"timestamp\":" + (now - 3600) + ",\"temp\":41}");
        for (int i = 1; i <= 7; i++) {
            json.append(",{\"timestamp\":").append(now + 3600L * i).append(",\"temp\":").append(41 + 9 * i).append('}');
        }
        ToolboxWeatherView card = card("C", json.append(']').toString());
        for (int i = 0; i < 6; i++) {
            // Slot i shows entry i + 1 in Celsius: (41 + 9(i + 1) − 32) × 5/9 = 10 + 5i, e.g. slot
            // 0 reads 10°; the past entry at 5°C is skipped.
            assertEquals((10 + 5 * i) + "°", text(card, SLOT_TEMPS[i]));
        }
    }

    @Test
    public void withoutForecastSlotsFollowTheDaysCurve() throws Exception {
        // low 50, high 76: the estimate of each hour of the day
        int[] curve = {50, 50, 52, 54, 56, 58, 60, 62, 66, 68, 70, 72, 74, 76, 76, 76, 72, 68, 64, 62, 58, 54, 50, 50};
        ToolboxWeatherView card = card("F", null);
        // The first slot's hour depends on the clock at run time, so it is read back, and the next
        // five hours follow, wrapping from 23 to 0.
        int hour = Integer.parseInt(text(card, SLOT_TIMES[0]).replace(":00", ""));
        for (int i = 0; i < 6; i++, hour = (hour + 1) % 24) {
            assertEquals(hour + ":00", text(card, SLOT_TIMES[i]));
            // Each slot shows the curve value for its own hour, e.g. hour 13 reads 76°.
            assertEquals(curve[hour] + "°", text(card, SLOT_TEMPS[i]));
        }
        // A high equal to the low of 50 flattens the curve, so every slot must then read 50°.
        WidgetWeatherActivity.prefs(app).edit().putInt("weather_high", 50).commit(); // a new day's high
        // updateViews is called directly with freshly read weather, which skips the background
        // load and makes the change show at once.
        card.updateViews(null, WidgetWeatherActivity.fetchWeather(WidgetWeatherActivity.prefs(app), null));
        for (int id : SLOT_TEMPS) {
            assertEquals("50°", text(card, id));
        }
    }

    private ToolboxWeatherView card(String unit, String forecast) throws InterruptedException {
        // clear drops any forecast or unit an earlier card left, so only the values below are
        // stored.
        SharedPreferences.Editor editor = WidgetWeatherActivity.prefs(app).edit().clear().putString("unit", unit)
                .putString("weather_desc", "Sunny").putInt("weather_temp", 72).putInt("weather_high", 76)
                .putInt("weather_low", 50).putString("weather_time", "10:30");
        if (forecast != null) {
            editor.putString("weather_forecast", forecast);
        }
        // commit writes synchronously, so the card built next reads these values.
        editor.commit();
        ToolboxWeatherView card = new ToolboxWeatherView(app, null);
        // the stored weather loads on a background thread, then shows on the main thread
        for (int i = 0; i < 500 && text(card, R.id.weather_temp).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return card;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
