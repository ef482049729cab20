/*
 * Holds two LiveData slots, one for an OmahaFeatureGetResponse and one for a ZoneCache; both start
 * with no value, and as a ViewModel they survive configuration changes.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse;

import app.device2.ZoneCache;

public final class HomeViewModel extends ViewModel {
    public final MutableLiveData<OmahaFeatureGetResponse> responseData;
    public final MutableLiveData<ZoneCache> stateData;

    public HomeViewModel() {
        this.stateData = new MutableLiveData<>();
        this.responseData = new MutableLiveData<>();
    }
}
