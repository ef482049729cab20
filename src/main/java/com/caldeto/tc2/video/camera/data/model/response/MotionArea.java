/*
 * Describes one motion detection region: its id, top-left start point, width, height, sensitivity
 * and shape, which defaults to a rectangle. Gson maps these from snake_case and lowercase JSON
 * keys. Besides plain getters and setters there are alias methods for a detection-area page, and
 * they all write the same fields. getZone returns the object itself, so edits made through it
 * change this instance. It is Parcelable, and the Parcel constructor and writeToParcel share one
 * fixed field order.
 */
package com.caldeto.tc2.video.camera.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess"})
public class MotionArea implements Parcelable {
    public static final Creator<MotionArea> CREATOR = new Creator<MotionArea>() {
        @Override
        public MotionArea createFromParcel(Parcel in) {
            return new MotionArea(in);
        }

        @Override
        public MotionArea[] newArray(int size) {
            return new MotionArea[size];
        }
    };

    @SerializedName("height")
    private int height;
    @SerializedName("sensitivity")
    private int sensitivity;
    @SerializedName("width")
    private int width;
    @SerializedName("start_y")
    private int startY;
    // Gson calls the no-argument constructor, so a response without a shape key keeps "rectangle".
    // The Parcel constructor instead takes whatever string was written, which may be null.
    @SerializedName("shape")
    private String shape = "rectangle";
    @SerializedName("start_x")
    private int startX;
    @SerializedName("id")
    private int id;

    public MotionArea() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Read order must match writeToParcel: height, sensitivity, width, start y, shape, start x, id.
    public MotionArea(Parcel in) {
        height = in.readInt();
        sensitivity = in.readInt();
        width = in.readInt();
        startY = in.readInt();
        shape = in.readString();
        startX = in.readInt();
        id = in.readInt();
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getShape() {
        return shape;
    }

    // getX and getY expose startX and startY under shorter names, and setX and setY write those
    // same fields.
    public int getX() {
        return startX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setX(int startX) {
        this.startX = startX;
    }

    public void setY(int startY) {
        this.startY = startY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // The id is left out of this text, so two areas that differ only by id print the same.
        return "ClassPojo [height = " + height + ", mSensitivity = " + sensitivity + ", width = " + width + ", mStart_y = " + startY + ", mShape = " + shape + ", mStart_x = " + startX + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(height);
        dest.writeInt(sensitivity);
        dest.writeInt(width);
        dest.writeInt(startY);
        dest.writeString(shape);
        dest.writeInt(startX);
        dest.writeInt(id);
    }

    /** The area itself, as the detection-area page names the area it edits. */
    public MotionArea getZone() {
        // Returns this instance, not a copy, so the region and offset setters called on the result
        // act on this area.
        return this;
    }

    /** The area's width (the page's region size across). */
    public void setRegionX(int width) {
        setWidth(width);
    }

    /** The area's height (the page's region size down). */
    public void setRegionY(int height) {
        setHeight(height);
    }

    /** The area's left edge (the page's offset across). */
    public void setOffsetX(int x) {
        setX(x);
    }

    /** The area's top edge (the page's offset down). */
    public void setOffsetY(int y) {
        setY(y);
    }
}
