/*
 * Holds one ICE server's settings as Gson fills them, mapping only the fields marked Expose under
 * their JSON names. Each field is typed Object, so the JSON value may be of any shape, and getUrls
 * turns the urls value into a list.
 */
package app.camera.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IceServer {

    @Expose
    @SerializedName("credential")
    private Object credential;

    @Expose
    @SerializedName("urls")
    private Object urls;

    @Expose
    @SerializedName("username")
    private Object username;

    public final Object getCredential() {
        return this.credential;
    }

    // The "urls" field may hold a single URL string or a list of them
    public final List<String> getUrls() {
        if (this.urls instanceof String) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add((String) this.urls);
            return arrayList;
        }
        // Any other value is cast to List as is, so a null urls returns null and a non-list value
        // throws ClassCastException.
        return (List) this.urls;
    }

    public final Object getUsername() {
        return this.username;
    }
}
