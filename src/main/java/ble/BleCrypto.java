/*
 * Provides the crypto helpers for the BLE exchange. Payloads are AES-CBC encrypted with a random
 * 16-byte IV that is prepended to the ciphertext, and decrypt expects that same layout. Session
 * keys come from ECDH, either hashed and truncated to 16 bytes or mixed with a salt and folded
 * down to 16 bytes. Public keys travel as raw 64-byte X and Y coordinates, which encodePublicKey
 * produces and decodePublicKey reads back for 32-byte fields.
 */
package ble;

import app.ble3.HexUtils;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public final class BleCrypto {

    /**
     * Splits data into IV (bytes 0 to 15) and ciphertext (the rest). Input shorter than 16 bytes
     * makes copyOfRange throw IllegalArgumentException before the try. Cipher failures such as a
     * bad key or bad padding come back as CryptoException.
     */
    public static byte[] decrypt(byte[] key, byte[] data) {

            byte[] iv = Arrays.copyOfRange(data, 0, 16);
            HexUtils.printHex(iv);
            byte[] encryptedMessage = Arrays.copyOfRange(data, 16, data.length);
            SecretKeySpec aesKey = new SecretKeySpec(key, "AES_128");

            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, aesKey, ivParameterSpec);
                return cipher.doFinal(encryptedMessage);

            } catch (Exception exception) {
                throw new CryptoException("Decryption exception : " + exception.getMessage());

            }

    }

    /**
     * Each call draws a new IV, so the same plaintext gives different output. For example, a
     * 20-byte input pads to 32 bytes of ciphertext, and the result is 16 + 32 = 48 bytes.
     */
    public static byte[] encrypt(byte[] key, byte[] data) {

            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES_128");

            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
                byte[] encryptedData = cipher.doFinal(data);

                byte[] result = new byte[encryptedData.length + 16];
                HexUtils.printHex(iv);
                System.arraycopy(iv, 0, result, 0, 16);
                System.arraycopy(encryptedData, 0, result, 16, encryptedData.length);
                return result;

            } catch (Exception exception) {
                exception.printStackTrace();
                throw new CryptoException("Encryption exception : " + exception.getMessage());

            }

    }

    public static void printHex(byte[] bytes) {
        if (bytes != null) {
            StringBuilder hexString = new StringBuilder(bytes.length * 2);
            for (byte aByte : bytes) {
                hexString.append(String.format("%02x", aByte & 0xFF));
            }
        }
    }

    /**
     * The coordinate size comes from the bit length of the curve order. For a 256-bit order it is
     * 32, so X is read from bytes 0 to 31 and Y from bytes 32 to 63, both as unsigned values.
     */
    public static ECPublicKey decodePublicKey(ECParameterSpec parameterSpec, byte[] data) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Get the size of the field in bytes
        int size = parameterSpec.getOrder().bitLength() / Byte.SIZE;
        // Get X coordinate
        BigInteger x = new BigInteger(1, Arrays.copyOfRange(data, 0, size));
        // Get Y coordinate
        BigInteger y = new BigInteger(1, Arrays.copyOfRange(data, size, 2 * size));
        // Create the curve point from x and y
        ECPoint ecPoint = new ECPoint(x, y);
        // Create public key spec from the point and parameters
        ECPublicKeySpec publicKeySpec = new ECPublicKeySpec(ecPoint, parameterSpec);
        // Get elliptic curve algorithm instance
        KeyFactory curve = KeyFactory.getInstance("EC");
        // Return the key
        return (ECPublicKey) curve.generatePublic(publicKeySpec);

    }

    /**
     * BigInteger.toByteArray is two's complement, so a coordinate can come out as 33 bytes with a
     * leading 0x00 sign byte, or shorter than 32. Each coordinate is right-aligned into 32 bytes.
     * A 33-byte array keeps its last 32 bytes, and a 31-byte array gets one leading zero. The
     * result is always 64 bytes, X then Y.
     */
    public static byte[] encodePublicKey(ECPublicKey publicKey) {
        byte[] bytes;

        byte[] xArray = publicKey.getW().getAffineX().toByteArray();
        byte[] yArray = publicKey.getW().getAffineY().toByteArray();

        if (yArray.length != 32) {
            byte[] arrayPadding;
            arrayPadding = new byte[32];
            int yLen = Math.min(yArray.length, 32);
            System.arraycopy(yArray, yArray.length - yLen, arrayPadding, 32 - yLen, yLen);
            yArray = arrayPadding;
        }

        if (xArray.length != 32) {
            byte[] xArrayPadding;
            xArrayPadding = new byte[32];
            int xLen = Math.min(xArray.length, 32);
            System.arraycopy(xArray, xArray.length - xLen, xArrayPadding, 32 - xLen, xLen);
            xArray = xArrayPadding;
        }

        bytes = new byte[xArray.length + yArray.length];
        System.arraycopy(xArray, 0, bytes, 0, xArray.length);
        System.arraycopy(yArray, 0, bytes, xArray.length, yArray.length);
        printHex(bytes);
        return bytes;
    }

    /**
     * Hashes the ECDH secret followed by the salt with SHA-256, XORs the 32-byte digest with hash,
     * then XORs the first 16 bytes with the last 16 to give a 16-byte key.
     */
    public static byte[] deriveKeyMaterial(PublicKey publicKey, ECPrivateKey privateKey, byte[] salt, byte[] hash) throws NoSuchAlgorithmException {

            byte[] sharedSecret = new byte[0];

            try {
                KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
                keyAgreement.init(privateKey);
                keyAgreement.doPhase(publicKey, true);
                sharedSecret = keyAgreement.generateSecret();
            } catch (InvalidKeyException e) {
                throw new IllegalStateException("Key agreement failed", e);
            }

            if (sharedSecret == null) {
                throw new IllegalStateException("sharedSecret key is null");
            }

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // hash is read as a signed value. An empty array makes the BigInteger constructor
            // throw NumberFormatException.
            BigInteger hBigInt = new BigInteger(hash);
            byte[] dataToDigest = new byte[sharedSecret.length + salt.length];
            System.arraycopy(sharedSecret, 0, dataToDigest, 0, sharedSecret.length);
            System.arraycopy(salt, 0, dataToDigest, sharedSecret.length, salt.length);

            byte[] hashModK = messageDigest.digest(dataToDigest);
            // BigInteger drops leading zero or 0xFF bytes, so toFixedLength restores the result to
            // the digest length of 32 before it is split into halves.
            byte[] hashBytes = toFixedLength(new BigInteger(hashModK).xor(hBigInt), hashModK.length);

            byte[] leBytes = new byte[16];
            System.arraycopy(hashBytes, 0, leBytes, 0, 16);

            byte[] heBytes = new byte[16];
            System.arraycopy(hashBytes, hashBytes.length - 16, heBytes, 0, 16);

            // The XOR of the two halves is padded back to exactly 16 bytes for the same reason.
            return toFixedLength(new BigInteger(leBytes).xor(new BigInteger(heBytes)), 16);

    }

    /**
     * Uses plain ECDH followed by SHA-256 of the secret alone, with no salt or extra mixing.
     */
    public static byte[] deriveSharedKey(ECPublicKey publicKey, ECPrivateKey privateKey) throws NoSuchAlgorithmException {

        byte[] sharedSecret = new byte[0];

        try {
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            keyAgreement.init(privateKey);
            keyAgreement.doPhase(publicKey, true);
            sharedSecret = keyAgreement.generateSecret();
        } catch (InvalidKeyException e) {
            throw new IllegalStateException("Key agreement failed", e);
        }
        if (sharedSecret == null) {
            throw new IllegalStateException("sharedSecret key is null");
        }

        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(sharedSecret, 0, sharedSecret.length);
        byte[] v = messageDigest.digest();

        // SHA-256 always yields 32 bytes, so this branch runs and returns the first 16 bytes as an
        // AES-128 key.
        if (v.length > 16) {
            byte[] returnData = new byte[16];
            System.arraycopy(v, 0, returnData, 0, 16);
            return returnData;
        }

        return v;
    }

    /**
     * Reads two hex digits per byte. For example, "0aff" gives {0x0a, (byte) 0xff}. An odd-length
     * string throws StringIndexOutOfBoundsException on its last character.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            int digit = Character.digit(hex.charAt(i), 16) << 4;
            digit += Character.digit(hex.charAt(i + 1), 16);
            data[i / 2] = (byte) digit;
        }
        return data;
    }

    /**
     * Right-aligns the two's-complement bytes into length bytes and keeps the low-order bytes when
     * raw is longer. The fill value is 0xFF for negative values so the sign is kept. For example,
     * -1 with length 4 gives FF FF FF FF.
     */
    private static byte[] toFixedLength(BigInteger value, int length) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[length];
        Arrays.fill(out, value.signum() < 0 ? (byte) 0xFF : (byte) 0);
        int n = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - n, out, length - n, n);
        return out;
    }

    /**
     * Unchecked, so encrypt and decrypt can throw it without callers declaring it.
     */
    public static final class CryptoException extends RuntimeException {
        public CryptoException(String message) {
            super(message);
        }

    }

}
