/*
 * Detected object kinds, each pairing a fixed index from 0 to 4 with an API string. Other maps to
 * "NotDetermined".
 */
package app.video.layout;

import java.util.NoSuchElementException;

public enum DetectedObjectType {
    Person(0, "Person"),
    Package(1, "Package"),
    Vehicle(2, "Vehicle"),
    Animal(3, "Animal"),
    Other(4, "NotDetermined");
    public static final ObjectTypeCompanion Companion = new ObjectTypeCompanion();
    private final int index;
    private final String objectApiValue;

    DetectedObjectType(int i, String str) {
        objectApiValue = str;
        index = i;
    }

    public final int getIndex() {
        return index;
    }

    public final String getObjectApiValue() {
        return objectApiValue;
    }

    public static final class ObjectTypeCompanion {

        /**
         * Linear search over values(): apiValueForIndex(2) returns "Vehicle". An index outside 0
         * to 4 throws NoSuchElementException rather than returning null.
         */
        public static String apiValueForIndex(int index) {
            for (DetectedObjectType detectedObjectType : DetectedObjectType.values()) {
                if (detectedObjectType.getIndex() == index) {
                    return detectedObjectType.getObjectApiValue();
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
}
