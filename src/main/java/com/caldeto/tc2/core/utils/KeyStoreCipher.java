/*
 * Decrypts Base64 text with an AES key held in the Android Keystore under the alias "Crypkey",
 * using AES/GCM/NoPadding with a 128-bit tag. The constructor loads the keystore and creates the
 * key when it is absent. decrypt then reads the Base64 IV stored in preferences under the caller's
 * alias and uses that key. If loading fails in the constructor, keyStore may be left null.
 */
package com.caldeto.tc2.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import java.security.KeyStore;
import java.util.Calendar;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import exception.MessageException;

public final class KeyStoreCipher {
    public final Context context;
    /**
     * Set again from the keystore on each decrypt call; cipherText holds the last decoded input.
     */
    public SecretKey secretKey;
    public KeyStore keyStore;
    public byte[] cipherText;

    public KeyStoreCipher(Context context) {
        Objects.toString(context);
        this.context = context;

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The AndroidKeyStore must be loaded, with null parameters, before aliases or keys can
            // be read.
            keyStore.load(null);
            createKey();
        } catch (Exception e) {
            // Keystore setup failed; the instance is left without a usable key store
        }
    }


    public void createKey() {
        try {
            // The key is generated only when the alias is absent, so later instances reuse the
            // same key.
            if (!keyStore.containsAlias("Crypkey")) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 10);

                KeyGenerator keyGenerator = KeyGenerator.getInstance(
                        KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder("Crypkey", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());

                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    @SuppressLint("GetInstance")
    public String decrypt(String status, String ALIAS_IV) {
        try {
            // Invalid Base64 throws here, outside the inner catch, and sneakyThrow rethrows it
            // unchanged.
            cipherText = Base64.decode(status, Base64.DEFAULT);
            String decryptedString = null;
            try {
                String string = PreferenceHelper.getStringPref(context, ALIAS_IV);
                // With no IV stored under that preference key, the method returns null without
                // decrypting.
                if (string != null) {
                    byte[] iv = Base64.decode(string, Base64.DEFAULT);
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    secretKey = (SecretKey) keyStore.getKey("Crypkey", null);
                    // GCM needs the same IV and the 128-bit tag length used for encryption; a tag
                    // mismatch makes doFinal throw.
                    GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec);
                    byte[] decodedData = cipher.doFinal(cipherText);
                    decryptedString = new String(decodedData, "UTF-8");
                    LogUtils.log("Keychain Access Attempted");
                }
            } catch (Exception e) {
                e.toString();
                LogUtils.log("Keychain Access Failure");
                // Any keystore or cipher failure is replaced by a MessageException, so the
                // original cause is not kept.
                throw new MessageException("Encryption Keydrop Exception");
            }
            return decryptedString;
        } catch (Throwable t) {
            // Rethrows the throwable as it is, even a checked one, without declaring it.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
