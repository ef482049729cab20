package messages

import android.os.Parcelable

/** The items of a message, each one parcelable. */
class MessagePayload(val items: List<Parcelable>)
