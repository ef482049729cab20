/*
 * Describes one row of a settings list as a Parcelable set of fields, in which the int type
 * selects the kind of row and each constructor sets a different subset of fields. Only type,
 * titleId, title, description, checked, iconRes, enabled and data pass through a Parcel. Every
 * other field comes back at its default after unparcelling, so writeToParcel and CREATOR must keep
 * the same field order.
 */
package com.caldeto.tc2.core.settings

import android.os.Parcel
import android.os.Parcelable

open class SettingsItem : Parcelable {
  /**
   * This is the kind of row: the no-argument constructor sets 6, the data constructor sets 7, and
   * the subclasses shown use 16 and 17.
   */
  var type = 0
  var titleId = 0
  var title: String? = null
  var description: String? = null
  var checked = false
  var data: ByteArray? = null
  var iconRes = 0
  var enabled = true
  var extraValue = 0
  var min = 0
  var max = 0
  var hidden = false
  /** An LED row (type 3) that shows its colour (iconRes). */
  var showColor = false
  /**
   * A value of -1 means no option is selected.
   */
  var selectedIndex = -1
  var options = arrayOf<String>()
  /** The format arguments of the titleId string (description rows). */
  var titleArguments = arrayOf<Any>()

  constructor() {
    type = 6
  }

  constructor(description: String?, type: Int, titleId: Int, checked: Boolean) {
    this.type = type
    this.titleId = titleId
    this.description = description
    this.checked = checked
  }

  constructor(description: String?, type: Int, titleId: Int, checked: Boolean, enabled: Boolean) : this(description, type, titleId, checked) {
    this.enabled = enabled
  }

  /**
   * Delegates to the four-argument constructor that takes the description first, then sets
   * extraValue, even though here the type comes first.
   */
  constructor(type: Int, titleId: Int, description: String?, checked: Boolean, extraValue: Int) : this(description, type, titleId, checked) {
    this.extraValue = extraValue
  }

  /**
   * Sets the same fields as the five-argument type-first constructor plus enabled, and assigns
   * them directly rather than by delegation.
   */
  constructor(type: Int, titleId: Int, description: String?, checked: Boolean, extraValue: Int, enabled: Boolean) {
    this.type = type
    this.titleId = titleId
    this.description = description
    this.checked = checked
    this.extraValue = extraValue
    this.enabled = enabled
  }

  // Constructor with a title and extra value; the selected index is -1
  constructor(type: Int, title: String?, checked: Boolean, extraValue: Int) : this(type, extraValue, -1, title, "", checked)

  // Constructor that also sets the selected index
  constructor(type: Int, extraValue: Int, titleId: Int, title: String?, description: String?, checked: Boolean) {
    this.type = type
    this.title = title
    this.description = description
    this.checked = checked
    this.extraValue = extraValue
    // The parameter named titleId is stored in selectedIndex, while titleId keeps its default of
    // 0.
    this.selectedIndex = titleId
  }

  constructor(type: Int, titleId: Int) {
    this.type = type
    this.titleId = titleId
  }

  constructor(type: Int, titleId: Int, enabled: Boolean) {
    this.type = type
    this.titleId = titleId
    this.enabled = enabled
  }

  constructor(type: Int, titleId: Int, iconRes: Int, checked: Boolean) {
    this.type = type
    this.titleId = titleId
    // An iconRes of -1 means no icon, so the row is disabled and iconRes stays 0; for example, (5,
    // t, -1, true) gives enabled false and iconRes 0.
    if (iconRes != -1) {
      this.iconRes = iconRes
    } else {
      this.enabled = false
    }
    this.checked = checked
  }

  /**
   * Builds a type 7 row with a byte payload and a min/max range, and the parameters list max
   * before min.
   */
  constructor(enabled: Boolean, data: ByteArray?, hidden: Boolean, max: Int, min: Int) {
    type = 7
    this.enabled = enabled
    this.data = data
    this.hidden = hidden
    this.min = min
    this.max = max
  }

  /**
   * Reads nothing itself, because CREATOR fills the parcelled fields after construction.
   */
  constructor(`in`: Parcel) {}

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(type)
    out.writeInt(titleId)
    out.writeString(title)
    out.writeString(description)
    // Each Boolean is written as one byte, 1 or 0, and any nonzero byte is read back as true.
    out.writeByte((if (checked) 1 else 0).toByte())
    out.writeInt(iconRes)
    out.writeByte((if (enabled) 1 else 0).toByte())
    // The size is always written, as createFromParcel always reads it
    data?.let {
      out.writeInt(it.size)
      out.writeByteArray(it)

    } ?: out.writeInt(0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SettingsItem> = object : Parcelable.Creator<SettingsItem> {
      override fun createFromParcel(`in`: Parcel): SettingsItem {
        val settingsItem = SettingsItem(`in`)
        settingsItem.type = `in`.readInt()
        settingsItem.titleId = `in`.readInt()
        settingsItem.title = `in`.readString()
        settingsItem.description = `in`.readString()
        settingsItem.checked = `in`.readByte().toInt() != 0
        settingsItem.iconRes = `in`.readInt()
        settingsItem.enabled = `in`.readByte().toInt() != 0
        val size = `in`.readInt()
        // A size of 0 leaves data null, so an empty array that is written out comes back as null.
        if (size > 0) {
          val data = ByteArray(size)
          `in`.readByteArray(data)
          settingsItem.data = data
        }

        return settingsItem
      }

      // Returns a null-filled array of the requested size for the Parcelable framework.
      override fun newArray(size: Int): Array<SettingsItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}
