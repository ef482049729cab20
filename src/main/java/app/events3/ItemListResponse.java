/*
 * Response model that passes 117 to BaseResponseModel and holds a list of NotificationList items,
 * empty at first.
 */
package app.events3;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class ItemListResponse extends BaseResponseModel {
    public ArrayList<NotificationList> items = new ArrayList<>();

    public ItemListResponse() {
        super(117);
    }
}
