/*
 * Builds a weather card that inflates its layout, looks up its child views by id and wraps them in
 * a WeatherCardBinding, throwing if any is absent. The companion's static helpers drive what the
 * card shows: showLoading, showContent and showError switch among the progress indicator, the
 * weather panel and the error layout, while bindCurrentWeather and bindForecast fill the panel
 * from a WeatherUrlResponse. On attach, the card observes its ForecastViewModel's LiveData through
 * handlers built around this view. The binding exists once a constructor returns; observing needs
 * the card's context to be a LifecycleOwner.
 */
package com.caldeto.tc2.home.card.weather.view

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.WeatherCardBinding
import app.helper.AppHelper
import app.weather.WeatherCardFailureHandler
import app.weather.WeatherCardResultHandler
import app.adapters.WeatherForecastAdapter
import cache.BitmapDecoder
import com.caldeto.tc2.R
import com.caldeto.tc2.core.utils.DeviceUtils
import com.caldeto.tc2.core.utils.TemperatureFormatter
import com.caldeto.tc2.core.utils.UIUtils
import com.caldeto.tc2.customviews.TCTextView
import kotlin.jvm.internal.FunctionAdapter
import viewutils.ViewFinder
import weather.ForecastViewModel
import weather.data.WeatherUrlResponse

@Suppress("UNCHECKED_CAST")
class WeatherCardView : RelativeLayout {
    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun bindingOf(view: WeatherCardView): WeatherCardBinding = view.binding

        @JvmStatic
        fun showError(view: WeatherCardView) {
            val errorLayout = bindingOf(view)!!.errorLayout
            errorLayout.visibility = View.VISIBLE
            val cardLoadingProgress = bindingOf(view)!!.cardLoadingProgress
            cardLoadingProgress.visibility = View.INVISIBLE
            val panelWeatherLayout = bindingOf(view)!!.panelWeatherLayout
            panelWeatherLayout.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun showContent(view: WeatherCardView) {
            if (view.binding.cardLoadingProgress.visibility == View.VISIBLE) {
                val cardLoadingProgress = bindingOf(view)!!.cardLoadingProgress
                cardLoadingProgress.visibility = View.INVISIBLE
                val panelWeatherLayout = bindingOf(view)!!.panelWeatherLayout
                panelWeatherLayout.visibility = View.VISIBLE
                val errorLayout = bindingOf(view)!!.errorLayout
                errorLayout.visibility = View.GONE
            }
        }

        @JvmStatic
        fun showLoading(view: WeatherCardView) {
            if (view.binding.cardLoadingProgress.visibility != View.VISIBLE) {
                val cardLoadingProgress = bindingOf(view)!!.cardLoadingProgress
                cardLoadingProgress.visibility = View.VISIBLE
                val panelWeatherLayout = bindingOf(view)!!.panelWeatherLayout
                panelWeatherLayout.visibility = View.INVISIBLE
                val errorLayout = bindingOf(view)!!.errorLayout
                errorLayout.visibility = View.GONE
            }
        }


        @JvmStatic
        fun bindCurrentWeather(view: WeatherCardView, cardResponse: WeatherUrlResponse) {
            // A response unit of 0 marks the temperature as Fahrenheit; any other value is treated
            // as Celsius.
            val isTempUnitFahrenheit = (cardResponse.weatherData?.unit == 0)
            // Throws NullPointerException when weatherData or its currentWeather is missing, so
            // callers must pass a response that carries current weather.
            val currentWeather= cardResponse.weatherData?.currentWeather!!
            val temperatureValue = currentWeather.temperature
            val current =view.context
            // When the location's temperatureUnit is 0, the degree_celsius suffix is used. A
            // response unit of 0 goes through fahrenheitToCelsius first, and the value is then
            // rounded.
            val temperatureWithUnit = if (AppHelper.getCurrentLocation()?.temperatureUnit==0) {
                val temperatureF = when {
                    isTempUnitFahrenheit -> TemperatureFormatter.fahrenheitToCelsius(temperatureValue)
                    else -> temperatureValue.toFloat()
                }
                Math.round(temperatureF).toString() + current.resources.getString(R.string.degree_celsius)
            } else {
                // Fahrenheit output: a Fahrenheit value passes through, while a Celsius one
                // becomes value × 1.8 + 32 and is rounded, e.g. 20 gives 68 and 21 gives 69.8,
                // shown as 70; the result is then shown as a whole number through toInt.
                val temperatureC = when {
                    isTempUnitFahrenheit -> temperatureValue
                    else -> Math.round((temperatureValue * 1.8 + 32.0).toFloat()).toFloat()
                }
                temperatureC.toInt().toString() +
                        current.resources.getString(R.string.degree_fahrenheit)
            }
            bindingOf(view)!!.weatherTemperture.text = temperatureWithUnit
            bindingOf(view)!!.weatherInfo.text = currentWeather.weatherText
            // UIUtils.setSmallerSpan is given the range of the final character of the formatted
            // text only, from length - 1 to length.
            val humidity = current.getString(R.string.humidity_percent).format(currentWeather.humidity)
            UIUtils.setSmallerSpan(humidity, humidity.length - 1, humidity.length, bindingOf(view)!!.weatherHumidity)
            val drawable = BitmapDecoder.decodeWeatherIcon(currentWeather.weatherIcon, view.context)
            bindingOf(view)!!.weatherIcon.setImageDrawable(drawable)
        }


        @JvmStatic
        fun bindForecast(view: WeatherCardView, cardResponse: WeatherUrlResponse?) {
            cardResponse?.let {
                bindingOf(view)!!.forecastWeatherTemperatureLayout.visibility = View.VISIBLE
                val forecastAdapter = WeatherForecastAdapter(view.context, cardResponse)
                bindingOf(view)!!.weatherForecastView.adapter = forecastAdapter
                forecastAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Set in onAttachedToWindow; reading it before the first attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    /**
     * The context the card was built with; the link click starts its activity through this one.
     */
    var mContext: Context? = null
    private lateinit var binding: WeatherCardBinding
    private val tag = WeatherCardView::class.java.simpleName

    /**
     * Created directly by NewInstanceFactory rather than through a ViewModelStore, so each card
     * has its own instance, tied to this view object and not kept across configuration changes.
     */
    private val viewModel: ForecastViewModel =
        ViewModelProvider.NewInstanceFactory().create(ForecastViewModel::class.java)

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrib: AttributeSet) : super(context, attrib) {
        initView(context)
    }

    constructor(context: Context, attrib: AttributeSet, defStyleAttr: Int) : super(context, attrib, defStyleAttr) {
        initView(context)
    }

    /**
     * Every constructor calls this, so each way of creating the card ends with a complete binding
     * or an exception.
     */
    private fun initView(context: Context) {
        this.mContext = context
        // Inflated with attachToRoot false and then added, so the root gets layout params
        // generated for this RelativeLayout before it becomes a child.
        val root: View = LayoutInflater.from(context).inflate(R.layout.fragment_weather_card, this, false)
        addView(root)

        // Look up every view of the layout; the first missing one is reported by its resource name
        var missingId = R.id.card_loading_progress
        // A do-while(false) acts as a block that break@lookup can leave: each lookup records its
        // id in missingId first, so when a cast lookup yields null the block is left and the throw
        // below uses exactly that id.
        lookup@ do {
            val cardLoadingProgress = ViewFinder.findChildViewById(root, missingId) as LinearLayout? ?: break@lookup
            missingId = R.id.current_weather_temperature_layout
            // Some views are only checked for presence and are not passed to the binding.
            ViewFinder.findChildViewById(root, missingId) as RelativeLayout? ?: break@lookup
            missingId = R.id.error_image
            ViewFinder.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.error_layout
            val errorLayout = ViewFinder.findChildViewById(root, missingId) as RelativeLayout? ?: break@lookup
            missingId = R.id.errorText
            ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.forecast_weather_temperature_layout
            val forecastWeatherTemperatureLayout =
                ViewFinder.findChildViewById(root, missingId) as RelativeLayout? ?: break@lookup
            missingId = R.id.handlerImg
            ViewFinder.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.panel_weather_layout
            val panelWeatherLayout = ViewFinder.findChildViewById(root, missingId) as RelativeLayout? ?: break@lookup
            missingId = R.id.temperature_layout
            val temperatureLayout = ViewFinder.findChildViewById(root, missingId) as LinearLayout? ?: break@lookup
            missingId = R.id.title_divider
            val titleDivider = ViewFinder.findChildViewById(root, missingId) ?: break@lookup
            missingId = R.id.title_divider_error
            val titleDividerError = ViewFinder.findChildViewById(root, missingId) ?: break@lookup
            missingId = R.id.weather_accuweather
            val weatherAccuweather = ViewFinder.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.weather_forecast_view
            val weatherForecastView = ViewFinder.findChildViewById(root, missingId) as RecyclerView? ?: break@lookup
            missingId = R.id.weather_humidity
            val weatherHumidity = ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.weather_icon
            val weatherIcon = ViewFinder.findChildViewById(root, missingId) as ImageView? ?: break@lookup
            missingId = R.id.weather_info
            val weatherInfo = ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.weather_status
            ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.weather_status_location
            val weatherStatusLocation = ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.weather_temperture
            val weatherTemperture = ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.weather_title
            ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup
            missingId = R.id.weather_title_error
            ViewFinder.findChildViewById(root, missingId) as TCTextView? ?: break@lookup

            // root is cast to LinearLayout, so a layout whose root is another type fails here with
            // ClassCastException.
            binding = WeatherCardBinding(
                root as LinearLayout, cardLoadingProgress, errorLayout, forecastWeatherTemperatureLayout,
                panelWeatherLayout, temperatureLayout, titleDivider, titleDividerError, weatherAccuweather,
                weatherForecastView, weatherHumidity, weatherIcon, weatherInfo, weatherStatusLocation,
                weatherTemperture
            )
            binding.weatherForecastView.setHasFixedSize(true)
            // Five spans of one item each, so items after the fifth wrap to a new row.
            val layoutManager = GridLayoutManager(context, 5)
            binding.weatherForecastView.layoutManager = layoutManager

            // Runs once at construction; without a current location or with an empty city, the
            // layout's own text stays.
            AppHelper.getCurrentLocation()?.city?.let { city ->
                if (city.isNotEmpty()) {
                    binding.weatherStatusLocation.text = String.format(context.getString(R.string.weather_location_gap), city)
                }
            }

            binding.weatherAccuweather.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.accuweather.com"))
                // Only activities that accept the default category count; the link is opened
                // only when one resolves, so nothing throws when no browser is there.
                val resolved = if (DeviceUtils.isTiramisuOrAbove()) {
                    context.packageManager.queryIntentActivities(
                        intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                    )
                } else {
                    context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                }
                if (resolved.isNotEmpty()) {
                    mContext?.startActivity(intent)
                }
            }
            // Reached only when every view was found, so the throw below runs only after a break.
            return
        } while (false)
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Observation starts on each attach; the card's context must be a LifecycleOwner, such as a
     * ComponentActivity, or attaching throws IllegalArgumentException. LiveData removes these
     * observers when that owner is destroyed.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lifecycle owner
        lifecycleOwner = context as? LifecycleOwner
                ?: throw IllegalArgumentException("Lifecycle owner not found")
        viewModel.forecastResult.observe(lifecycleOwner, WeatherCardResultHandler(this).toObserver())

        // The loading observer is registered only if the weatherUpdate feature is enabled at
        // attach time; otherwise the failure handler never runs.
        if(AppHelper.isFeatureEnabled("weatherUpdate"))
        viewModel.loadingResult.observe(lifecycleOwner, WeatherCardFailureHandler(this).toObserver())
    }


    /**
     * Adapts a Kotlin function to LiveData's Observer, and implements FunctionAdapter so equality
     * and hashCode follow the wrapped function: two wrappers around one function compare equal,
     * which matters where LiveData checks whether an observer was already added.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(data: T) {
            function.invoke(data)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (other !is Observer<*> || other !is FunctionAdapter) return false
            return function == other.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * Wraps a handler so it can be passed to observe.
     */
    private fun ((Any?) -> Unit).toObserver(): Observer<Any?> {
        return FunctionObserver(this)
    }

    /**
     * Both extensions have a Function1 receiver and return Observer, so on the JVM they would
     * share one signature; JvmName gives this one a distinct name so the class compiles.
     */
    @JvmName("toThrowableObserver")
    private fun ((Throwable) -> Unit).toObserver(): Observer<Throwable> {
        return FunctionObserver(this)
    }

}
