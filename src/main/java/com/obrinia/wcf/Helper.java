package com.obrinia.wcf;

import android.util.Base64;

/**
 * Reads binary SOAP values: base64 text (a SoapPrimitive or a String) becomes its bytes.
 */
public class Helper {

    /**
     * Null for a null or empty value; bytes pass through; anything else is decoded from its
     * base64 text. isSwaRef is kept for the callers' signature: attachments are never referenced.
     */
    public static byte[] getBinary(Object value, boolean isSwaRef) {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            return (byte[]) value;
        }
        String text = value.toString();
        if (text == null || text.isEmpty()) {
            return null;
        }
        return Base64.decode(text, Base64.DEFAULT);
    }
}
