/*
 * Saves a downloaded brand logo as a string preference under key_sub_brand_logo_bitmap, using the
 * context of the owning MainFragment; a failed download leaves the preference as it was.
 */
package com.caldeto.tc2.core.view;

import android.graphics.Bitmap;

import com.caldeto.tc2.core.utils.BitmapUtils;
import com.caldeto.tc2.core.utils.ImageDownloader;
import com.caldeto.tc2.core.utils.PreferenceHelper;

public final class BrandLogoCallback implements ImageDownloader.ImageDownloadListener {

    public final MainFragment fragment;

    public BrandLogoCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public final void onImageLoaded(Bitmap content, int responseCode) {
        // The response code is not checked, so any bitmap that is delivered is converted with
        // BitmapUtils.bitmapToString and written under the same key.
        String bitmapAsString = BitmapUtils.bitmapToString(content);

        PreferenceHelper.putStringPref(fragment.context, "key_sub_brand_logo_bitmap", bitmapAsString);

    }

    @Override
    public final void onImageError(int errorCode) {

    }
}
