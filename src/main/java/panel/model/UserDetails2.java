package panel.model;

import java.util.List;

/**
 * Holds the LocationList key from a UserDetailsEx object.
 */
public class UserDetails2 {


    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("LocationList")
    private List<LocationModel> locationList = null;


    /**
     * Get the list of locations
     * @return the list of locations or null
     */
    public final List<LocationModel> getLocationList() {
        return locationList;
    }


}
