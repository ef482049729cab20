package app.lock;

import oo.a_2;
import oo.c_2;

/**
 * objectType has no getter and is read only by toString.
 */
public class LockStatus {

    @c_2("ObjectType")
    @a_2
    private String objectType;
    @c_2("ObjectValue")
    @a_2
    private LockStatusValue objectValue;

    /**
     * May return null.
     */
    public final LockStatusValue getObjectValue() {
        return objectValue;
    }

    @Override
    public final String toString() {
        return "LockStatus{" +
                "objectType='" + objectType + '\'' +
                ", objectValue=" + objectValue +
                '}';
    }
}
