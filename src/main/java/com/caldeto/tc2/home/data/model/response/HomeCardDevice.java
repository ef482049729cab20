/*
 * Describes one home-screen card: a type id, an order id and a list of HomeCardItemInfo entries,
 * filled by Gson or rebuilt from a Parcel that carries those three in that order. The id helpers
 * read the list's first entry and return -1 when the list doesn't fit their case.
 */
package com.caldeto.tc2.home.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class HomeCardDevice implements Parcelable
{
    @SerializedName("ItemTypeID")
    private int itemTypeId;

    @SerializedName("ItemOrderID")
    private int itemOrderId;

    @SerializedName("ItemInfo")
    private ArrayList<HomeCardItemInfo> itemInfo;

    public HomeCardDevice() {

    }

    /**
     * The list is created empty before readList fills it, so an unparcelled card never holds a
     * null list.
     */
    public HomeCardDevice(Parcel in) {
        itemTypeId = in.readInt();
        itemOrderId = in.readInt();
        itemInfo = new ArrayList();
        in.readList(itemInfo, HomeCardItemInfo.class.getClassLoader());
    }

    public static final Creator<HomeCardDevice> CREATOR = new Creator<HomeCardDevice>() {
        @Override
        public HomeCardDevice createFromParcel(Parcel in) {
            return new HomeCardDevice(in);
        }

        @Override
        public HomeCardDevice[] newArray(int size) {
            return new HomeCardDevice[size];
        }
    };

    /**
     * Needs at least one entry; a null or empty list gives -1. Example: entries with device ids 5
     * and 9 give 5.
     */
    public final long getFirstItemId() {
        long firstItemId;
        if (this.itemInfo != null && !this.itemInfo.isEmpty()) {
            firstItemId = ((HomeCardItemInfo)this.itemInfo.get(0)).getDeviceId();
        } else {
            firstItemId = -1L;
        }

        return firstItemId;
    }

    public final ArrayList<HomeCardItemInfo> getItemInfo() {
        return this.itemInfo;
    }

    public final int getItemOrderId() {
        return this.itemOrderId;
    }

    public final int getItemTypeId() {
        return this.itemTypeId;
    }

    @Override
    public final int describeContents() { return 0; }

    /**
     * Needs exactly one entry and returns its child item id, not its device id; two or more
     * entries give -1 as well.
     */
    public final long getSingleItemId() {
        long singleItemId;
        if (this.itemInfo != null && this.itemInfo.size() == 1) {
            singleItemId = ((HomeCardItemInfo)this.itemInfo.get(0)).getChildItemId();
        } else {
            singleItemId = -1L;
        }

        return singleItemId;
    }

    public final void setItemOrderId(int itemOrderId) {
        this.itemOrderId =itemOrderId;
    }

    public final void setItemTypeId(int itemTypeId) {
        this.itemTypeId = itemTypeId;
    }

    /**
     * Discards the current list, however many entries it had, and leaves exactly one entry built
     * from the three arguments.
     */
    public final void setSingleItem(long deviceId, long childItemId, long childItemType) {
        this.itemInfo = new ArrayList();
        HomeCardItemInfo item = new HomeCardItemInfo();
        item.setDeviceId(deviceId);
        item.setChildItemId(childItemId);
        item.setChildItemType(childItemType);
        item.resetChildItemOrderId();
        this.itemInfo.add(item);
    }

    @Override
    public final String toString() {
        return "HomeCardDevice{itemTypeID=" + this.itemTypeId + ", itemOrderID=" + this.itemOrderId + ", itemInfo=" + this.itemInfo + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemTypeId);
        dest.writeInt(itemOrderId);
        dest.writeList(itemInfo);
    }
}
