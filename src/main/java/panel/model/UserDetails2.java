package panel.model;

import java.util.List;

/**
 * Holds the LocationList key from a UserDetailsEx object.
 */
public class UserDetails2 {


    @oo.a_2
    @oo.c_2("LocationList")
    private List<LocationModel> locationList = null;


    /**
     * Get the list of locations
     * @return the list of locations or null
     */
    public final List<LocationModel> getLocationList() {
        return locationList;
    }


}
