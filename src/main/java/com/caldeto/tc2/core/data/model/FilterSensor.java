package com.caldeto.tc2.core.data.model;

/**
 * One row of the sensor-list filter: its label, the filter code it applies (0 all sensors, 2
 * faulted, 3 troubled, 4 alarms, 5 bypassed, 6 low battery, 7 tampered, 8 communication failure)
 * and whether it is the filter in use.
 */
public class FilterSensor {

    private final String name;
    private final int value;
    private final boolean selected;

    public FilterSensor(String name, int value, boolean selected) {
        this.name = name;
        this.value = value;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }
}
