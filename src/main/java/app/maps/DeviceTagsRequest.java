/*
 * Request model with api key 43 that carries a label, notes and a list of tags.
 */
package app.maps;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class DeviceTagsRequest extends BaseRequestModel {
    public final String label;
    public final ArrayList<String> tags;
    public final String notes;

    public DeviceTagsRequest(String label, String notes, ArrayList tags) {
        super(43);
        this.label = label;
        // The tags list is stored as passed, not copied.
        this.tags = tags;
        this.notes = notes;
    }
}
