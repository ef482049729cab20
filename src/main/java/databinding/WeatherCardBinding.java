/*
 * Gathers the weather card's views into final fields. These include the loading progress, the
 * error layout and the current weather panel with its icon, temperature, humidity, info and
 * location texts. They also include the forecast list, the two dividers and the weatherAccuweather
 * image. Unlike the other view bindings here, it has a public constructor and no inflate or bind,
 * so the caller looks up each view and passes it in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldeto.tc2.customviews.TCTextView;

/**
 * View binding of fragment_weather_card: the views the weather card looks up, held by field.
 */
public final class WeatherCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout cardLoadingProgress;
    @NonNull
    public final RelativeLayout errorLayout;
    @NonNull
    public final RelativeLayout forecastWeatherTemperatureLayout;
    @NonNull
    public final RelativeLayout panelWeatherLayout;
    @NonNull
    public final LinearLayout temperatureLayout;
    @NonNull
    public final View titleDivider;
    @NonNull
    public final View titleDividerError;
    @NonNull
    public final ImageView weatherAccuweather;
    @NonNull
    public final RecyclerView weatherForecastView;
    @NonNull
    public final TCTextView weatherHumidity;
    @NonNull
    public final ImageView weatherIcon;
    @NonNull
    public final TCTextView weatherInfo;
    @NonNull
    public final TCTextView weatherStatusLocation;
    /**
     * The field keeps the spelling weatherTemperture, so code that reads it must use that name.
     */
    @NonNull
    public final TCTextView weatherTemperture;

    /**
     * After rootView, the arguments follow the alphabetical order of the field names. Many share a
     * type (four TCTextView, three RelativeLayout), so a swapped pair still compiles but fills the
     * wrong field.
     */
    public WeatherCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLoadingProgress,
                              @NonNull RelativeLayout errorLayout, @NonNull RelativeLayout forecastWeatherTemperatureLayout,
                              @NonNull RelativeLayout panelWeatherLayout, @NonNull LinearLayout temperatureLayout,
                              @NonNull View titleDivider, @NonNull View titleDividerError, @NonNull ImageView weatherAccuweather,
                              @NonNull RecyclerView weatherForecastView, @NonNull TCTextView weatherHumidity,
                              @NonNull ImageView weatherIcon, @NonNull TCTextView weatherInfo,
                              @NonNull TCTextView weatherStatusLocation, @NonNull TCTextView weatherTemperture) {
        this.rootView = rootView;
        this.cardLoadingProgress = cardLoadingProgress;
        this.errorLayout = errorLayout;
        this.forecastWeatherTemperatureLayout = forecastWeatherTemperatureLayout;
        this.panelWeatherLayout = panelWeatherLayout;
        this.temperatureLayout = temperatureLayout;
        this.titleDivider = titleDivider;
        this.titleDividerError = titleDividerError;
        this.weatherAccuweather = weatherAccuweather;
        this.weatherForecastView = weatherForecastView;
        this.weatherHumidity = weatherHumidity;
        this.weatherIcon = weatherIcon;
        this.weatherInfo = weatherInfo;
        this.weatherStatusLocation = weatherStatusLocation;
        this.weatherTemperture = weatherTemperture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
