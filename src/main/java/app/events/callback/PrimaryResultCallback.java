/*
 * Retrying callback for a weather request that reports into
 * WeatherRepository.currentWeatherLiveData. A response with weather data becomes a Result.Success
 * that wraps a WeatherUrlResponse, and failures and text messages become Result.Error. Values are
 * set with postValue, so these callbacks may run on a background thread.
 */
package app.events.callback;

import com.caldeto.tc2.core.data.model.Result;

import apierror.ApiFailedException;

import app.network.RetryCallback;

import weather.data.WeatherUrlResponse;

public final class PrimaryResultCallback extends RetryCallback<WeatherResponse> {

    public PrimaryResultCallback(int maxRetries, int... retryCodes) {
        super(maxRetries, retryCodes);
    }

    @Override
    public final void onSuccess(WeatherResponse weatherResponse) {
        // A null response, or one with no weather data, posts nothing, so observers keep their
        // last value.
        if ((weatherResponse != null ? weatherResponse.getWeatherData() : null) != null) {
            WeatherRepository unit = WeatherRepository.INSTANCE;
            String message = weatherResponse.getResultData();
            WeatherRepository.currentWeatherLiveData.postValue(new Result.Success<>(new WeatherUrlResponse(weatherResponse)));
        }
    }

    @Override
    public final void onFailure(ApiFailedException apiFailedException) {
        WeatherRepository unit = WeatherRepository.INSTANCE;
        apiFailedException.toString();
        WeatherRepository.currentWeatherLiveData.postValue(new Result.Error(apiFailedException));
    }

    @Override
    public final void onMessage(String message) {
        // A text message is wrapped in a plain Exception so that observers handle it like any
        // other error.
        Exception exception = new Exception(message);
        WeatherRepository.currentWeatherLiveData.postValue(new Result.Error(exception));
    }
}
