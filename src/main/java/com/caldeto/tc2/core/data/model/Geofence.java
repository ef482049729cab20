/*
 * Holds one geofence: radius limits, default and current radius, an id, centre coordinates and a
 * maximum device count, and passes them as a Parcelable. Seven key-name constants with getters
 * give other code the property names. The Parcel constructor and writeToParcel share one field
 * order.
 */
package com.caldeto.tc2.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Geofence implements Parcelable {

    /**
     * Each key is the name of the field it labels, so keyRadius is "Radius" for field Radius; they
     * are instance fields read through the getKey getters.
     */
    private final String keyMinRadius = "MinRadius";
    private final String keyMaxRadius = "MaxRadius";
    private final String keyDefaultRadius = "DefaultRadius";
    private final String keyGeofenceID = "GeofenceID";
    private final String keyLatitude = "Latitude";
    private final String keyLongitude = "Longitude";
    private final String keyRadius = "Radius";
    /**
     * The only data field with no key constant among the seven.
     */
    private int MaxDeviceSupported;
    /**
     * Each setter stores its argument as given, with no comparison between the radius fields.
     */
    private float MinRadius;
    private float MaxRadius;
    private float DefaultRadius;
    private String GeofenceID;
    /**
     * Boxed Double, so it stays null on an instance from the no-argument constructor until a
     * setter or the Parcel constructor assigns it.
     */
    private Double Latitude;
    private Double Longitude;

    private float Radius;

    public int getMaxDeviceSupported() {
        return MaxDeviceSupported;
    }


    public float getMinRadius() {
        return MinRadius;
    }

    public float getMaxRadius() {
        return MaxRadius;
    }

    public float getDefaultRadius() {
        return DefaultRadius;
    }

    public float getRadius() {
        return Radius;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public String getGeofenceID() {
        return GeofenceID;
    }

    public String getKeyRadius() {
        return keyRadius;
    }

    public String getKeyLatitude() {
        return keyLatitude;
    }

    public String getKeyLongitude() {
        return keyLongitude;
    }

    public String getKeyMinRadius() {
        return keyMinRadius;
    }

    public String getKeyMaxRadius() {
        return keyMaxRadius;
    }

    public String getKeyDefaultRadius() {
        return keyDefaultRadius;
    }

    public String getKeyGeofenceID() {
        return keyGeofenceID;
    }

    public void setMaxDeviceSupported(int maxDeviceSupported) {
        MaxDeviceSupported = maxDeviceSupported;
    }

    public void setMinRadius(float minRadius) {
        this.MinRadius = minRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.MaxRadius = maxRadius;
    }

    public void setDefaultRadius(float defaultRadius) {
        this.DefaultRadius = defaultRadius;
    }

    /**
     * The primitive argument is boxed, so once called the getter no longer returns null.
     */
    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setRadius(float Radius) {
        this.Radius = Radius;
    }

    public void setGeofenceID(String geofenceID) {
        GeofenceID = geofenceID;
    }

    /**
     * Reads count, min, max, default, id, latitude, longitude, radius: the exact order
     * writeToParcel writes.
     */
    private Geofence(Parcel in) {
        this.MaxDeviceSupported = in.readInt();
        this.MinRadius = in.readFloat();
        this.MaxRadius = in.readFloat();
        this.DefaultRadius = in.readFloat();
        this.GeofenceID = in.readString();
        this.Latitude = in.readDouble();
        this.Longitude = in.readDouble();
        this.Radius = in.readFloat();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
        @Override
        public Geofence createFromParcel(Parcel in) {
            return new Geofence(in);
        }

        @Override
        public Geofence[] newArray(int size) {
            return new Geofence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Geofence{" +
                ", MaxDeviceSupported=" + MaxDeviceSupported +
                ", MinRadius=" + MinRadius +
                ", MaxRadius=" + MaxRadius +
                ", DefaultRadius=" + DefaultRadius +
                ", GeofenceID='" + GeofenceID + '\'' +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", Radius=" + Radius +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.MaxDeviceSupported);
        dest.writeFloat(this.MinRadius);
        dest.writeFloat(this.MaxRadius);
        dest.writeFloat(this.DefaultRadius);
        dest.writeString(this.GeofenceID);
        dest.writeDouble(this.Latitude);
        dest.writeDouble(this.Longitude);
        dest.writeFloat(this.Radius);

    }

    /**
     * Leaves the numeric fields at zero, the id null and the coordinates null.
     */
    public Geofence() {
    }
}
