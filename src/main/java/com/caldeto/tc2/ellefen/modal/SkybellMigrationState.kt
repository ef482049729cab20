/*
 * Enumerates Skybell migration states, each paired with a state string, and parcels them by
 * constant name.
 */
package com.caldeto.tc2.ellefen.modal

import android.os.Parcel
import android.os.Parcelable

enum class SkybellMigrationState(val state: String) : Parcelable {
    NotInitiated("NULL"),
    Initiated("MIGRATION_INITIATED"),
    Failed("MIGRATION_FAILED");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, such as Failed, not its state string; createFromParcel relies
        // on this because valueOf accepts only constant names.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SkybellMigrationState> = MigrationStateCreator()
    }

    class MigrationStateCreator : Parcelable.Creator<SkybellMigrationState> {
        override fun createFromParcel(source: Parcel): SkybellMigrationState {
            return SkybellMigrationState.valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<SkybellMigrationState?> {
            return arrayOfNulls(size)
        }
    }
}
