/*
 * Settings view model with no rows or selection: both lookups return -1, and load and select do
 * nothing. resultLiveData holds untyped results, such as the firmware update call's.
 */
package app.settings

import androidx.lifecycle.MutableLiveData
import com.caldeto.tc2.core.data.model.Result

class NoOpSettingsViewModel : BaseSettingsViewModel() {
    val resultLiveData = MutableLiveData<Result<Any>>()
    override fun getSelectedValue() = -1

    override fun getIndexFor(id: Int) = -1

    override fun load() {
        // no-op
    }

    override fun select(id: Int, value: Int) {
        // no-op
    }
}
