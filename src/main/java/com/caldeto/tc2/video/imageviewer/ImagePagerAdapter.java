/*
 * Pager adapter that turns each image URI from DeviceUtils.getImageUris into one page holding the
 * bitmap, a date caption and a save button. The page count is fixed at construction, so later
 * changes to the image list are not picked up. Each page's save button gets a
 * SaveImageClickListener, which reads this adapter's URI list, context and callback and reports
 * through that callback.
 */
package com.caldeto.tc2.video.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.viewpager.widget.PagerAdapter;

public final class ImagePagerAdapter extends PagerAdapter {

    public final int count;
    public final Context context;
    public final String date;
    public final ImageSaveCallback callback;
    public final ArrayList<Uri> imageUris;

    public ImagePagerAdapter(final Context context, String date) {
        this.context = context;
        // The context must implement ImageSaveCallback or this cast throws ClassCastException;
        // ImagePageViewerActivity does implement it.
        callback = (ImageSaveCallback) context;
        imageUris = DeviceUtils.getImageUris(context);
        // With no images the callback is told at once, during construction, and count ends up 0.
        if (imageUris.isEmpty()) {
            callback.onSaveEmpty();
        } else {
            final File[] imageFiles = new File[imageUris.size()];
            for (int i = 0; i < imageUris.size(); i++) {
                imageFiles[i] = new File(imageUris.get(i).getPath());
            }
            if (imageFiles.length > 1) {
                Arrays.sort(imageFiles, (first, second) -> first.getName().compareTo(second.getName()));
            }
        }
        count = imageUris.size();
        this.date = date;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of the row layout to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = this.context;
        final View view = LayoutInflater.from(context).inflate(R.layout.image_view_item_row, container, false);
        final ImageView imageView = view.findViewById(R.id.image);
        final TextView textView = view.findViewById(R.id.date);
        final TextView saveImageView = view.findViewById(R.id.download);
        final String imageCaptionDate = date;
        if (imageCaptionDate != null) {
            textView.setText(imageCaptionDate);
        }
        final Bitmap myImage = DeviceUtils.loadBitmap(context, imageUris.get(position));
        // The page is attached to the container only when the bitmap decodes; the save listener is
        // set either way.
        if (myImage != null) {
            imageView.setImageBitmap(myImage);
            container.addView(view);
        }
        saveImageView.setOnClickListener(new SaveImageClickListener(this, position));
        return view;
    }

    public interface ImageSaveCallback {
        void onSaveSucceeded();
        void onSaveEmpty();
        void onSaveFailed();
    }
}
