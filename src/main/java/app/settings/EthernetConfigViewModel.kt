package app.settings

import androidx.lifecycle.ViewModel
import app.camera.setup.BleWriteStatus
import app.camera.setup.CameraEnrolmentRepository
import com.caldeto.tc2.core.data.model.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EthernetConfigViewModel(private val ethernetDetails: EthernetConfigForm) : ViewModel() {

    val ethernetState: CameraEnrolmentRepository = CameraEnrolmentRepository()
    private val loadJob: Job?

    lateinit var bleCompletionHandler: (Boolean) -> Unit

    init {
        // The collector runs on Main so that bleCompletionHandler is called on the main thread.
        // This scope is not tied to the ViewModel, so only onCleared stops it.
        loadJob = CoroutineScope(Dispatchers.Default).launch(Dispatchers.Main) {
            ethernetState.resultFlow
                .collect { result ->
                    if ((result is Result.Success<*>)){
                        val response = result.data
                        if (response is BleWriteStatus) {
                            // bleCompletionHandler is lateinit and must be assigned before the
                            // first BleWriteStatus arrives.
                            bleCompletionHandler(response.status)
                        }
                    }

                }
        }
    }

    override fun onCleared() {
        loadJob?.cancel(CancellationException("ViewModel is getting cleared"))
    }
}
