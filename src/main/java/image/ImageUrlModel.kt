package image

import com.bumptech.glide.load.model.GlideUrl

/**
 * The address of a notification's picture (an event snapshot), as Glide loads it.
 */
class ImageUrlModel(url: String) : GlideUrl(url)
