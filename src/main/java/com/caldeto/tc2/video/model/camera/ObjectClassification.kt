/*
 * Records which kinds of object a detection covers: person, animal, vehicle and plain motion. The
 * nested builder collects the animal and vehicle flags through chained calls and takes the person
 * flag only when build is called. Equality and hashing compare all four flags. The parcel stores
 * them as four 1-or-0 ints in declaration order, and CREATOR reads them back in that same order.
 */
package com.caldeto.tc2.video.model.camera

import android.os.Parcel
import android.os.Parcelable

class ObjectClassification(
        val person: Boolean,
        val animal: Boolean,
        val vehicle: Boolean,
        val motion: Boolean
) : Parcelable {

    /**
     * The builder is mutable and keeps its flags after build, so reusing one instance carries
     * earlier animal and vehicle settings into the next result.
     */
    class ObjectClassificationBuilder {
        var personFlag: Boolean = false
        var animalFlag: Boolean = false
        var vehicleFlag: Boolean = false

        fun isAnimal(animal: Boolean) = apply { animalFlag = animal }

        fun isVehicle(vehicle: Boolean) = apply { vehicleFlag = vehicle }

        /** Motion is kept on the zone itself, so the built classification leaves it false. */
        fun build(person: Boolean): ObjectClassification {
            // The person flag is also stored on the builder, so it stays set there after this
            // call.
            personFlag = person
            return ObjectClassification(personFlag, animalFlag, vehicleFlag, false)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is ObjectClassification)
            return false

        other.let {
            if (this.person != it.person) return false
            if (this.animal != it.animal) return false
            if (this.vehicle != it.vehicle) return false
            if (this.motion != it.motion) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Example: person and vehicle true, the others false, gives 1, then 31, then 962, then
        // 29822.
        var result = if (person) 1 else 0
        result = 31 * result + (if (animal) 1 else 0)
        result = 31 * result + (if (vehicle) 1 else 0)
        result = 31 * result + (if (motion) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ObjectClassification(" +
                "person=$person, " +
                "animal=$animal, " +
                "vehicle=$vehicle, " +
                "motion=$motion)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (person) 1 else 0)
            writeInt(if (animal) 1 else 0)
            writeInt(if (vehicle) 1 else 0)
            writeInt(if (motion) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectClassification> =
            object : Parcelable.Creator<ObjectClassification> {
                // Any stored int other than 1 reads back as false.
                override fun createFromParcel(source: Parcel): ObjectClassification =
                    with(source) {
                        ObjectClassification(
                                person = 1 == readInt(),
                                animal = 1 == readInt(),
                                vehicle = 1 == readInt(),
                                motion = 1 == readInt()
                        )
                    }

                override fun newArray(size: Int): Array<ObjectClassification?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
