/*
 * Request parameters carrying a single "storageId" string, which may be null.
 */
package settings.payload

import com.google.gson.annotations.SerializedName

class StorageIdRequest(@SerializedName("storageId") private val storageId: String?) : RequestParameters()
