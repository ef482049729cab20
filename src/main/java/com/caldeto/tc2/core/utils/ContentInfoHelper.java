/*
 * Static one-call wrappers: build a ContentInfo from a clip and source, set its link URI or flags,
 * and read the top-right rounded corner from window insets.
 */
package com.caldeto.tc2.core.utils;

import android.content.ClipData;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class ContentInfoHelper {

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    /**
     * Android yields null here when no top-right rounded corner is reported.
     */
    public static RoundedCorner getRoundedCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
