/*
 * Lists the kinds of item a home card can show. Each kind pairs a numeric index with the string
 * resource for its label, and the indexes run from 0 to 25 in declaration order.
 */
package app.homecard;

import com.caldeto.tc2.R;

public enum DeviceType {
    EVENTS(0, R.string.event),
    CAMERA(1, R.string.cameras),
    DEVICE(2, R.string.devices),
    BINARY_BULB(3, R.string.lights),
    BINARY_BUTTON(4, R.string.binary),
    BINARY_GARAGE(5, R.string.garage_doors),
    BINARY_SPRINKLE(6, R.string.sprinklers),
    BINARY_POOL(7, R.string.pools),
    BINARY_WATER_VALVE(8, R.string.water_valve),
    BINARY_SIREN(9, R.string.siren_strobes),
    /**
     * Shares the binary label with BINARY_BUTTON.
     */
    BINARY_NEW(10, R.string.binary),
    BINARY_FAN(11, R.string.fan),
    BLINDS(12, R.string.shades),
    THERMOSTATS(13, R.string.thermostats),
    LOCK(14, R.string.locks),
    WEATHER(15, R.string.weather),
    SCENE(16, R.string.scenes),
    OTHER(17, R.string.others),
    DIMMER_BULB(18, R.string.lights),
    AUGUST_LOCK(19, R.string.locks),
    GARAGE_DOOR(20, R.string.garage_door),
    VELDETRO(21, R.string.veldetro),
    THERMOSTAT_CARRIER(22, R.string.thermostats),
    RELAY(23, R.string.relay),
    TRIGGER(24, R.string.trigger),
    BINARY_FOG(25, R.string.fog);

    private final int index;
    /**
     * Not unique across types: BINARY_BULB and DIMMER_BULB both use lights, and LOCK and
     * AUGUST_LOCK both use locks, so a resource ID cannot be mapped back to a single type.
     */
    private final int resourceId;

    DeviceType(int index, int resourceId) {
        this.index = index;
        this.resourceId = resourceId;
    }

    /**
     * Use this index rather than ordinal(). It equals the type's position in values(), which
     * HomeWidgetAdapter reads a view type back as.
     */
    public final int getIndex() {
        return this.index;
    }

    public final int getResourceId() {
        return this.resourceId;
    }
}
