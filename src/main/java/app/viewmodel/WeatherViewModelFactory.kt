/*
 * An AndroidViewModel that holds the given LocationStore alongside the application and adds no
 * methods.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.locations.DeviceInfo2 as LocationStore

class WeatherViewModelFactory(
    val repository: LocationStore,
    application: Application
) :
    AndroidViewModel(application) {
}
