/*
 * Renders a weather card with current conditions and six hourly slots, built from data read
 * through WidgetWeatherActivity. Construction inflates the layout, wires the six slot holders in
 * order and calls loadWeather. loadWeather either hands fetched data to a background task or calls
 * updateViews with nulls to show the no-data state. updateViews fills the header from a
 * WeatherPlace, then fills the slots from a WeatherForecast when one is given, and otherwise
 * estimates hourly temperatures from the daily low and high. The estimates stay in hourlyTempCache
 * across calls, and useCelsius records the unit last shown so that a unit switch discards them.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import c4.ViewClickListener
import com.ironsource.ViewBackgroundTask
import com.welrovan.toolboxlib.R
import com.weather.widget.WeatherForecast
import com.weather.widget.WeatherUpdate
import com.weather.widget.WidgetWeatherActivity
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import ui.binding.BasePageLayoutBinding
import v4.BackgroundExecutor

class ToolboxWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ToolboxWidgetView(context, attrs, defStyle), WidgetWeatherActivity.WeatherListener {

    companion object {
        /**
         * Drops every 'C' and 'F' character anywhere in the string, not just a trailing unit, so
         * "72°F" becomes "72°" and the degree sign stays; empty input is returned unchanged.
         */
        @JvmStatic
        fun stripUnit(str: String): String {
            return if (TextUtils.isEmpty(str)) str else str.replace("C", "").replace("F", "")
        }
    }

    /**
     * Groups the time label, icon and temperature views of one hourly slot so the slots can be
     * filled by index.
     */
    class HourlyViewHolder(
        private val timeText: TextView,
        private val iconView: ImageView,
        private val tempText: TextView
    ) {
        fun getTimeText(): TextView = timeText
        fun getIconView(): ImageView = iconView
        fun getTempText(): TextView = tempText
    }

    private lateinit var binding: BasePageLayoutBinding
    /**
     * Estimated temperatures keyed by hour of day (0..23). Entries are cleared whenever the unit,
     * the description or the high and low change, so they are never reused across units or days.
     */
    private val hourlyTempCache: HashMap<Int, Int> = HashMap()
    /**
     * The six slots in on-screen order; slot j shows the hour j steps after the first one, so the
     * add order in init sets the display order.
     */
    private val dailyHolders: ArrayList<HourlyViewHolder> = ArrayList()
    /**
     * Unit used by the last updateViews call that had a place; it starts false, and a change in
     * either direction clears the estimate cache. It also decides whether forecast temperatures go
     * through convertTemp.
     */
    private var useCelsius: Boolean = false

    init {
        // attachToRoot is true, so the inflated layout becomes this view's child; the !! throws if
        // no binding is returned.
        binding = DataBindingUtil.inflate<BasePageLayoutBinding>(LayoutInflater.from(getContext()), R.layout.widget_weather_view, this, true)!!

        // Measure to get the height
        measure(0, 0)

        setOnClickListener(ViewClickListener(this, 2))

        // Stays white until a place is shown, when updateViews swaps in the weather drawable; the
        // no-data branch does not switch it back.
        binding.weatherBg.setBackgroundColor(resources.getColor(R.color.nt_white))

        dailyHolders.add(HourlyViewHolder(binding.dailyHour1Tv, binding.dailyHour1Iv, binding.dailyHour1Temp))
        dailyHolders.add(HourlyViewHolder(binding.dailyHour2Tv, binding.dailyHour2Iv, binding.dailyHour2Temp))
        dailyHolders.add(HourlyViewHolder(binding.dailyHour3Tv, binding.dailyHour3Iv, binding.dailyHour3Temp))
        dailyHolders.add(HourlyViewHolder(binding.dailyHour4Tv, binding.dailyHour4Iv, binding.dailyHour4Temp))
        dailyHolders.add(HourlyViewHolder(binding.dailyHour5Tv, binding.dailyHour5Iv, binding.dailyHour5Temp))
        dailyHolders.add(HourlyViewHolder(binding.dailyHour6Tv, binding.dailyHour6Iv, binding.dailyHour6Temp))

        // Populates the view right away, so a freshly built widget shows either fetched data or
        // the no-data state.
        loadWeather(null)

    }

    override fun loadWeather(place: WeatherUpdate.WeatherPlace?) {
        // The fetched result is boxed in a Ref.ObjectRef and passed with the view to the
        // background task rather than used on this thread; the place argument is not read.
        val weatherRef = Ref.ObjectRef<Any?>()
        weatherRef.element = WidgetWeatherActivity.fetchWeather(WidgetWeatherActivity.prefs(context), null)
        if (weatherRef.element != null) {
            BackgroundExecutor.run(ViewBackgroundTask(this, weatherRef, 1))
            return
        }
        // Nothing was fetched: both nulls send updateViews to its not-available branch.
        updateViews(null, null)
    }

    fun updateViews(hoursVar: WeatherForecast?, dayVar: WeatherUpdate.WeatherPlace?) {
        // Local clock hour that labels the first slot; it advances once per written slot and wraps
        // from 23 to 0 on both fill paths.
        var hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        var hourlyFilled = false
        if (dayVar != null) {
            binding.weatherBg.setBackgroundResource(R.drawable.widget_weather_bg)

            binding.noDataView.visibility = View.GONE

            binding.weatherInfoLayout.visibility = View.VISIBLE
            binding.hourlyLayout.visibility = View.VISIBLE
            binding.weatherIcon.visibility = View.VISIBLE

            // Only a stored "unit" of exactly "C" picks Celsius; a missing key defaults to "F",
            // and any other value also means Fahrenheit.
            var tempDisplayUnit = if (WidgetWeatherActivity.prefs(context).getString("unit", "F")
                == "C") {
                if (!useCelsius)
                {
                    hourlyTempCache.clear()
                    useCelsius = true
                }
                "°C"
            } else {
                if (useCelsius)
                {
                    hourlyTempCache.clear()
                    useCelsius = false
                }
                "°F"
            }

            // Both "°C" and "°F" strip to "°", so slot texts read like "64°" with no letter.
            var tempDisplayUnitStripped = stripUnit(tempDisplayUnit)

            var weatherString = dayVar.description()
            // Compared against the old text before it is overwritten below, so a changed
            // description drops estimates made for the previous conditions.
            if (binding.weatherDesc.text != dayVar.description()) {
                hourlyTempCache.clear()
            }

            binding.weatherDesc.text = weatherString

            // Any throwable from looking up or setting the icon falls back to the generic weather
            // icon instead of leaving the previous one.
            try {
                binding.weatherIcon.setImageResource(dayVar.iconRes())
            } catch (e: Throwable) {
                binding.weatherIcon.setImageResource(R.mipmap.ic_weather)
            }

            // A null temperature throws here, before the high/low and hourly parts run.
            var temperature = stripUnit(dayVar.temperature()!!)
            binding.weatherTemp.text = temperature

            // For example "75°F" and "58°F" give "75°/58°"; as with the description, the old label
            // is read before it is replaced.
            val highLow = "${stripUnit(dayVar.highTemp())}/${stripUnit(dayVar.lowTemp())}"
            if (binding.weatherHighLow.text.toString() != highLow) {
                hourlyTempCache.clear()
            }
            binding.weatherHighLow.text = highLow

            var dateString: String? = dayVar.time()

            // The time view is set only when the binding holds one.
            if (binding.weatherTime != null) {
                binding.weatherTime.text = dateString
            }

            // Whole seconds since the epoch, the scale the comparison below assumes for forecast
            // timestamps.
            var currentTimeSeconds = System.currentTimeMillis() / 1000

            // Fills up to six slots from consecutive items, and the outer break stops after that
            // single run. If fewer than six items remain, the later slots keep their old content.
            // If no item is in the future, no slot is written, yet hourlyFilled still becomes
            // true, so estimation runs only when no forecast is passed.
            if (hoursVar != null) {
                // Fill the hourly slots starting at the first forecast entry that is still in the future
                for (i in 0 until hoursVar.dailyItems.size) {
                    if (currentTimeSeconds < hoursVar.dailyItems[i].timestamp) {
                        for (j in dailyHolders.indices) {
                            val index = i + j

                            if (index >= hoursVar.dailyItems.size) {
                                break
                            }

                            val hourItem = hoursVar.dailyItems[index]
                            val view = dailyHolders[j]

                            // Forecast temperatures are shown as received in Fahrenheit mode and
                            // passed through convertTemp in Celsius mode.
                            val hourTemp = if (useCelsius) WidgetWeatherActivity.convertTemp(hourItem.temp) else (hourItem.temp)
                            view.getTempText().text = "$hourTemp$tempDisplayUnitStripped"

                            var iconRes = hourItem.iconRes()

                            // -1 marks an item with no icon of its own, so the day's icon is used
                            // instead.
                            if (iconRes == -1) {
                                iconRes = dayVar.iconRes()
                            }

                            view.getIconView().setImageResource(iconRes)

                            // Labels come from the running clock hour, not from the item's
                            // timestamp; at 22:40 the six slots read 22:00, 23:00, 0:00, 1:00,
                            // 2:00, 3:00.
                            view.getTimeText().text = hour.toString() + ":00"

                            hour = hour + 1
                            if (hour == 24) {
                                hour = 0
                            }
                        }
                        break
                    }
                }
                hourlyFilled = true
            }

            if (!hourlyFilled) {
                var lowTemp = 0
                var highTemp = 0
                // Degree units are removed and whitespace is trimmed before parsing. A failure
                // keeps whatever was already parsed, so if only the high is malformed the low
                // survives and the high stays 0.
                try {
                    lowTemp = dayVar.lowTemp().replace("°C", "").replace("°F", "").trim { it <= ' ' }.toInt()
                    highTemp = dayVar.highTemp().replace("°C", "").replace("°F", "").trim { it <= ' ' }.toInt()
                } catch (e: Exception) {
                    // Unparsable values fall back to zero
                }

                // Estimate hourly temperatures between the daily low and high
                for (slot in dailyHolders.indices) {
                    // A cache hit reuses a value from an earlier call with the same unit,
                    // description and high/low; a miss recomputes the whole curve.
                    var normTime = hour % 24
                    var temp = hourlyTempCache.get(normTime)
                    if (temp == null) {
                        var tempDiff = highTemp - lowTemp
                        // The peak hours 14 and 15 and the trough hours 23, 0 and 1 are written
                        // only when the hour being looked up is one of them, while the other hours
                        // are rewritten on every miss. Together every hour from 0 to 23 is
                        // covered, so the lookup after the fill finds a value.
                        if (normTime == 14 || normTime == 15) {
                            hourlyTempCache.put(14, highTemp)
                            hourlyTempCache.put(15, highTemp)
                        }
                        if (normTime == 0 || normTime == 1 || normTime == 23) {
                            hourlyTempCache.put(0, lowTemp)
                            hourlyTempCache.put(1, lowTemp)
                            hourlyTempCache.put(23, lowTemp)
                        }
                        // Rising side: hours 2 to 7 add h-1 thirteenths of the spread and hours 8
                        // to 13 add h thirteenths, using ceil before 10 and floor from 10 on. With
                        // low 58 and high 71 the spread is 13, giving 59 at 2, 64 at 7, 66 at 8
                        // and 71 at 13; hour 13 is capped at the high.
                        hourlyTempCache.put(2, ceil((lowTemp.toFloat() + 1.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(3, ceil((lowTemp.toFloat() + 2.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(4, ceil((lowTemp.toFloat() + 3.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(5, ceil((lowTemp.toFloat() + 4.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(6, ceil((lowTemp.toFloat() + 5.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(7, ceil((lowTemp.toFloat() + 6.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(8, ceil((lowTemp.toFloat() + 8.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(9, ceil((lowTemp.toFloat() + 9.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(10, floor((lowTemp.toFloat() + 10.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(11, floor((lowTemp.toFloat() + 11.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(12, floor((lowTemp.toFloat() + 12.0f * (tempDiff.toFloat() / 13.0f))).toInt())
                        hourlyTempCache.put(13, min(highTemp.toFloat(), floor((lowTemp.toFloat() + 13 * (tempDiff.toFloat() / 13.0f)))).toInt())
                        val high = highTemp.toFloat()
                        // Falling side: hours 16 to 22 drop from the high by a seventh of the
                        // spread per hour, using floor through 18 and ceil after that. With the
                        // same 58 and 71, hour 16 gives 69 and hour 19 gives 64, and hour 22 is
                        // held at no less than the low.
                        var fallStep = tempDiff.toFloat() / 7.0f
                        hourlyTempCache.put(16, floor(high - (1.0f * fallStep)).toInt())
                        hourlyTempCache.put(17, floor(high - (2.0f * fallStep)).toInt())
                        hourlyTempCache.put(18, floor(high - (3.0f * fallStep)).toInt())
                        hourlyTempCache.put(19, ceil(high - (4.0f * fallStep)).toInt())
                        hourlyTempCache.put(20, ceil(high - (5.0f * fallStep)).toInt())
                        hourlyTempCache.put(21, ceil(high - (6.0f * fallStep)).toInt())
                        hourlyTempCache.put(22, max(lowTemp.toFloat(), ceil(high - (7 * fallStep))).toInt())
                        temp = hourlyTempCache.get(hour)
                    }

                    // Estimated values come straight from the parsed daily figures without
                    // convertTemp, and every slot shows the day's icon.
                    dailyHolders[slot].getTempText().text = "${temp!!}$tempDisplayUnitStripped"
                    dailyHolders[slot].getIconView().setImageResource(dayVar.iconRes())
                    dailyHolders[slot].getTimeText().text = hour.toString() + ":00"

                    hour = hour + 1
                    if (hour == 24) {
                        hour = 0
                    }
                }
            }

        } else {
            // No place: the texts and slot views are blanked and the no-data view is shown. The
            // layouts made visible by the other branch stay visible, and the estimate cache is
            // kept.
            binding.weatherDesc.text = resources.getString(R.string.not_available)
            binding.weatherTemp.text = ""
            binding.weatherHighLow.text = ""

            if (binding.weatherTime != null)
            {
                binding.weatherTime.text = ""
            }

            for (hourlyView in dailyHolders) {
                hourlyView.getTimeText().text = ""
                hourlyView.getIconView().setImageDrawable(null)
                hourlyView.getTempText().text = ""
            }

            binding.noDataView.visibility = View.VISIBLE
            binding.weatherIcon.visibility = View.GONE
        }
    }



    /**
     * Adds nothing to the parent's measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
