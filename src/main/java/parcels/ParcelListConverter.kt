package parcels

import android.os.Parcelable
import messages.MessagePayload

object ParcelListConverter {

    /** The payload's items as a list a Bundle can hold; none for a null payload. */
    @JvmStatic
    fun toParcelableList(payload: MessagePayload?): ArrayList<Parcelable> = ArrayList(payload?.items ?: emptyList())
}
