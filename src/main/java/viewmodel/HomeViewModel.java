package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.c0_2;

import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse;

import app.device2.ZoneCache;

/**
 * Both fields are final and set once here, so all callers share the same two instances.
 */
public final class HomeViewModel extends ViewModel {
    public final c0_2<OmahaFeatureGetResponse> responseData;
    public final c0_2<ZoneCache> stateData;

    public HomeViewModel() {
        this.stateData = new c0_2<>();
        this.responseData = new c0_2<>();
    }
}
