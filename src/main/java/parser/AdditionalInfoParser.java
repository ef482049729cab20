package parser;

import android.content.Context;
import android.util.SparseArray;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.network.partition.Partitions;

import java.util.ArrayList;

import app.helper.AppHelper;

/**
 * Partition helpers of the camera screens.
 */
public final class AdditionalInfoParser {

    private AdditionalInfoParser() {
    }

    /**
     * The partitions of the selected location, in id order, each with its id and name; empty when
     * no location is selected or it has no partition names.
     */
    public static ArrayList<Partitions> getPartitionList(Context context) {
        ArrayList<Partitions> partitions = new ArrayList<>();
        Location location = AppHelper.getCurrentLocation();
        if (location == null) {
            return partitions;
        }
        SparseArray<String> names = location.getPartitionNameMap();
        for (int i = 0; i < names.size(); i++) {
            Partitions partition = new Partitions();
            partition.setPartitionId(names.keyAt(i));
            partition.setPartitionName(names.valueAt(i));
            partitions.add(partition);
        }
        return partitions;
    }
}
