/*
 * Deprecated abstract base that declares nothing beyond Glide's Target for its resource type.
 */
package app.request8;

import com.bumptech.glide.request.target.Target;

@Deprecated
public abstract class ResourceTarget<ResourceT> implements Target<ResourceT> {
}
