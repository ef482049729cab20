/*
 * Stand-in for org.kobjects.base64.Base64, the base64 codec that ships with ksoap2 (served by no
 * package registry): binary SOAP values are sent as base64 text.
 */
package org.kobjects.base64;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
