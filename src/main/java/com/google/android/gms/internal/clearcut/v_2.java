package com.google.android.gms.internal.clearcut;

/**
 * Copies a range of a byte array: the clearcut protobuf runtime's byte-array copier, which the
 * library keeps package-private, under the name app/util/AppHelper.kt implements.
 */
public interface v_2 {
    byte[] a(int offset, byte[] bytes, int length);
}
