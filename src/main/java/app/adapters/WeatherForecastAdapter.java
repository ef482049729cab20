/*
 * Shows one card per daily forecast in a RecyclerView, using the weather response passed to the
 * constructor. The response is held by reference, so getItemCount and onBindViewHolder both read
 * its current forecast list on every call. Each card gets the high and low temperatures formatted
 * in the response's unit, a translated weekday name and an icon decoded from the forecast's icon
 * value.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.TemperatureFormatter;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.home.data.model.response.DailyForecast;

import app.automation.adapters.MapBuilder;
import cache.BitmapDecoder;
import weather.data.WeatherData;
import weather.data.WeatherUrlResponse;
import weather.data.WeekDay;

public final class WeatherForecastAdapter extends RecyclerView.Adapter {

    public final WeatherUrlResponse weatherResponse;

    public final Context context;

    /**
     * Looks up the four views of one card row once, when the row is created, so that binding does
     * not search the view tree again.
     */
    public static final class WeatherViewHolder extends RecyclerView.ViewHolder {

        public final TCTextView maxTemperatureView;

        public final TCTextView minTemperatureView;

        public final ImageView weatherIconView;

        public final TCTextView dayView;

        public WeatherViewHolder(View view) {
            super(view);
            this.maxTemperatureView = (TCTextView) view.findViewById(R.id.weather_max_temperature);
            this.minTemperatureView = (TCTextView) view.findViewById(R.id.weather_min_temperature);
            this.dayView = (TCTextView) view.findViewById(R.id.day);
            this.weatherIconView = (ImageView) view.findViewById(R.id.weather_icon);
        }
    }

    public WeatherForecastAdapter(Context context, WeatherUrlResponse weatherUrlResponse) {
        this.weatherResponse = weatherUrlResponse;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // The item count is the length of the forecast list, so one card is shown per forecast
        // entry.
        return this.weatherResponse.weatherData.getForecastWeatherList().size();
    }

    /**
     * position must be below the size returned by getItemCount(). Both temperatures use the single unit of
     * the response.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WeatherViewHolder weatherViewHolder = (WeatherViewHolder) viewHolder;
        // The position indexes the forecast list directly, and each element is cast to
        // DailyForecast.
        DailyForecast dailyForecast = (DailyForecast) this.weatherResponse.weatherData.getForecastWeatherList().get(position);
        WeatherData weatherData = this.weatherResponse.weatherData;
        weatherViewHolder.maxTemperatureView.setText(TemperatureFormatter.formatTemperature(weatherData.getUnit(), dailyForecast.getHighTemperature()));
        weatherViewHolder.minTemperatureView.setText(TemperatureFormatter.formatTemperature(weatherData.getUnit(), dailyForecast.getLowTemperature()));
        TCTextView tCTextView = weatherViewHolder.dayView;
        // The day code is lowercased before the weekday lookup, and the Integer returned is
        // unboxed before it is passed to setText.
        tCTextView.setText(WeekDay.getTranslatedValue(dailyForecast.getDayCode().toLowerCase()).intValue());
        weatherViewHolder.weatherIconView.setImageDrawable(BitmapDecoder.decodeDrawable(dailyForecast.getWeatherIcon(), this.context));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same card layout, because viewType is never read.
        return new WeatherViewHolder(MapBuilder.inflate(parent, R.layout.weather_card_item_row, parent, false));
    }
}
