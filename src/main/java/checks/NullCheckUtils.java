package checks;

import kotlin.jvm.internal.Intrinsics;

/** The null checks that Kotlin-style Java code makes, handed on to Kotlin's own {@link Intrinsics}. */
public final class NullCheckUtils {
    private NullCheckUtils() {
    }

    /** Throws NullPointerException naming the parameter when the value is null. */
    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws NullPointerException when the value is null. */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws UninitializedPropertyAccessException for a lateinit property read before it is set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
