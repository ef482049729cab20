/*
 * ViewModel scoped to the Application that only holds a LocationInfo3 reference, which stays null
 * until assigned.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.locations.LocationInfo3;

public final class AppViewModel extends AndroidViewModel {

    public LocationInfo3 repository;

    public AppViewModel(Application application) {
        super(application);
    }
}
