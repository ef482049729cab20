/*
 * Request model whose timestamp is taken from the selected location id and whose stream id is
 * widened to Long.
 */
package app.request5

import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.BaseRequestModel

class SessionRequest(streamId: Int) : BaseRequestModel(86) {

    val timestamp:Long
    val streamId : Long


    init {

        this.timestamp = AppHelper.getSelectedLocationId().toLong()
        this.streamId = streamId.toLong()
    }


}
