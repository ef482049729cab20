/*
 * Suspends while SkybellGen5Repository checks whether the account is already linked. It then
 * delivers the answer to the listener on the main thread through a new MainScope coroutine.
 */
package app.camera2

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ellefen.repository.SkybellGen5Repository

class SkybellLinkCheck {

    private val listener: CamerasManager.BoolResultListener;
    constructor(listener: CamerasManager.BoolResultListener) {
        this.listener = listener
    }

    suspend fun checkSkybellAccountAlreadyLinked() {
        val isLinked = SkybellGen5Repository.checkAccountAlreadyLinked();
        MainScope().launch {
            this@SkybellLinkCheck.listener?.onResult(isLinked)
        }
    }
}
