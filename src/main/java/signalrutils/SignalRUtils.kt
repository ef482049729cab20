package signalrutils

import app.helper.AppHelper
import com.caldeto.tc2.network.signalr.models.SignalREventResponse

/**
 * Whether a relay (remote output) event can be applied to the device list: always on a panel
 * without partitions; on a partitioned panel only when the event names its partition.
 */
fun isMultiPartitionSupported(event: SignalREventResponse): Boolean =
    !AppHelper.isMultiPartitionSupported() || event.payload?.partitionId != null
