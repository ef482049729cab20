/*
 * Response model that carries a bitmap with a timestamp and passes 28 to the base constructor.
 */
package com.caldeto.tc2.home.data.model.response;

import android.graphics.Bitmap;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class BitmapResponseModel extends BaseResponseModel {

    public Bitmap bitmap;
    public long timestamp;

    public BitmapResponseModel() {
        super(28);
    }
}
