/*
 * Retrying callback for a weather request that reports into WeatherRepository.weatherLiveData. A
 * response with weather data becomes a Result.Success that wraps a WeatherUrlResponse, and
 * failures and messages become Result.Error. Because RetryCallback is used raw, onSuccess receives
 * an Object and casts it.
 */
package app.events.callback;

import com.caldeto.tc2.core.data.model.Result;

import apierror.ApiFailedException;

import app.network.RetryCallback;

import weather.data.WeatherUrlResponse;

public final class SecondaryResultCallback extends RetryCallback {

    public SecondaryResultCallback(int maxRetries, int... retryCodes) {
        super(maxRetries, retryCodes);
    }

    @Override
    public final void onSuccess(Object o) {
        // Any non-null object that is not a WeatherResponse throws ClassCastException here.
        WeatherResponse weatherResponse = (WeatherResponse) o;
        // If there is no response or no weather data, nothing is posted and observers keep their
        // last value.
        if ((weatherResponse != null ? weatherResponse.getWeatherData() : null) != null) {
            WeatherRepository unit = WeatherRepository.INSTANCE;
            String message = weatherResponse.getResultData();
            WeatherRepository.weatherLiveData.postValue(new Result.Success<>(new WeatherUrlResponse(weatherResponse)));
        }
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        WeatherRepository unit = WeatherRepository.INSTANCE;
        apiFailedException.toString();
        WeatherRepository.weatherLiveData.postValue(new Result.Error(apiFailedException));
    }

    @Override
    public final void onMessage(String message) {
        // The message text becomes the exception's message in the posted error.
        Exception exception = new Exception(message);
        WeatherRepository.weatherLiveData.postValue(new Result.Error(exception));
    }
}
