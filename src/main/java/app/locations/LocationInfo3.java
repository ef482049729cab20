/*
 * Mutable location holder. Level starts at -1, strings start empty, and enabled starts true.
 */
package app.locations;

public final class LocationInfo3 {
    public long id;
    public String name = "";
    public int level = -1;
    public String address = "";
    public String city = "";
    public boolean enabled = true;
}
