/*
 * Serializable map point with a name, coordinates, a radius and an active flag, compared by value.
 * equals and hashCode both treat the name without regard to case and compare latitude, longitude
 * and radius exactly, leaving active out, so two points that differ only in active or in name case
 * are equal and hash the same.
 */
package app.maps;

import java.io.Serializable;

public final class LocationPoint implements Serializable {
    public String name;
    public boolean active;
    public double latitude;
    public double longitude;
    public float radius;

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj.getClass() == LocationPoint.class) {
            if (obj == this) {
                return true;
            }
            LocationPoint locationPoint = (LocationPoint) obj;
            if (this.name.equalsIgnoreCase(locationPoint.name) && Double.compare(this.latitude, locationPoint.latitude) == 0 && Double.compare(this.longitude, locationPoint.longitude) == 0 && Float.compare(this.radius, locationPoint.radius) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        if (this.name != null) {
            for (int i = 0; i < this.name.length(); i++) {
                // Each character is folded to upper and then lower case, so names equal under
                // equalsIgnoreCase hash alike; for example, "Home" and "HOME" both hash as "home".
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(this.name.charAt(i)));
            }
        }
        // The boxed hashes match the Double.compare and Float.compare tests in equals, so equal
        // points always share a hash.
        result = 31 * result + Double.valueOf(this.latitude).hashCode();
        result = 31 * result + Double.valueOf(this.longitude).hashCode();
        result = 31 * result + Float.valueOf(this.radius).hashCode();
        return result;
    }
}
