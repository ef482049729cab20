/*
 * Static, stateless helpers. One pair provides AES-CBC encryption that puts a random 16-byte IV in
 * front of the ciphertext, and decryption that expects that layout. The others compute a
 * four-digit hex CRC-16 of a string and parse a newline-separated scan result into sorted Network
 * entries. encryptAes and decryptAes reverse each other when given the same key bytes.
 */
package util.security;

import android.text.TextUtils;

import wifi.ConnectionQuality;
import wifi.WifiBand;
import wifi.WifiSecurityType;

import com.caldeto.tc2.network.diy.model.wifi.Network;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class NetworkCodec {

	private static final byte newline = 10;
	
	public static byte[] encryptAes(byte[] password, byte[] dataToEncrypt)
			throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecureRandom secureRandom = new SecureRandom();
		// A fresh random IV on every call means encrypting the same data twice gives different
		// output. The IV itself is stored unencrypted as the first 16 bytes of the result.
		byte[] iv = new byte[16]; // 128-bit IV
		secureRandom.nextBytes(iv);
		// The key length selects the AES variant: 16, 24 or 32 bytes. Any other length makes init
		// throw InvalidKeyException.
		SecretKeySpec secretKey = new SecretKeySpec(password, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

		byte[] encryptedData = cipher.doFinal(dataToEncrypt);
		// The output is the IV followed by the ciphertext. For example, 20 bytes of input pad to
		// 32, giving 48 bytes in total.
		byte[] ivWithEncryptedData = new byte[iv.length + encryptedData.length];
		System.arraycopy(iv, 0, ivWithEncryptedData, 0, iv.length);
		System.arraycopy(encryptedData, 0, ivWithEncryptedData, iv.length,
				encryptedData.length);
		return ivWithEncryptedData;
	}

	public static byte[] decryptAes(byte[] password, byte[] encryptedDataWithIv)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Input shorter than 16 bytes makes the second copyOfRange throw IllegalArgumentException,
		// because its start would exceed its end.
		byte[] iv = Arrays.copyOfRange(encryptedDataWithIv, 0, 16);
		byte[] encryptedData = Arrays.copyOfRange(encryptedDataWithIv, 16,
				encryptedDataWithIv.length);
		SecretKeySpec secretKey = new SecretKeySpec(password, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
		// doFinal checks the padding, so a wrong key or corrupted data normally ends in
		// BadPaddingException.
		byte[] decryptedData = cipher.doFinal(encryptedData);
		return decryptedData;
	}

	// CRC-16 (polynomial 0x8005) over the low 8 bits of each upper-cased character,
	// most significant bit first, returned as four upper-case hex digits.
	public static String crc16Hex(final String data) {
		int crc = 0x0000;
		char[] dataUpperCase = data.toUpperCase().toCharArray();
		int position = 0;
		int mask = 0x80;
		// Processes 8 bits per character, so a character above 0xFF contributes only its low byte.
		// An empty string skips the loop and gives 0000.
		int length = dataUpperCase.length * 8;
		for (int i = 0; i < length; i++) {
			// bit is the CRC's top bit before the shift, and c07 is the current input bit. When
			// they differ, the shifted CRC is XORed with 0x8004 and its low bit is set. Because
			// the shift leaves bit 0 clear, this equals XOR with 0x8005.
			final boolean bit = (crc & 0x8000) != 0;
			final boolean c07 = (dataUpperCase[position] & mask) != 0;
			crc <<= 1;
			if (bit ^ c07)
				crc = (crc ^ 0x8004 | 0x01);
			mask >>= 1;
			if (mask == 0) {
				mask = 0x80;
				position++;
			}
		}
		// The shifts let crc grow past 16 bits, but bits above bit 15 never feed back into the
		// result, so masking them off here is enough. For example, a final value of 0x1F is padded
		// to 001F.
		crc &= 0xffff;
		String result = Integer.toHexString(crc).toUpperCase();
		StringBuilder stringBuilder = new StringBuilder(result);
		while (stringBuilder.length() < 4) {
			stringBuilder.insert(0, "0");
		}
		return stringBuilder.toString();
	}

	/**
	 * Each record is one line ending in byte 10. Byte 0 is the signal value, byte 1 the security
	 * code, byte 2 the band, and the remaining bytes up to the newline are the SSID.
	 */
	public static ArrayList<Network> parseNetworkList(final byte[] earr) {
		int earrLength = earr.length;
		ArrayList<Network> networks = new ArrayList<Network>();
		// Input under 4 bytes cannot hold three header bytes plus a non-empty SSID, so an empty
		// list is returned.
		if (earrLength < 4)
			return networks;
		int i = 0;
		int j;
		while (i < earrLength) {
			j = i;
			while (j < earrLength && earr[j] != newline)
				j++;
			// Lines shorter than 3 bytes, including empty lines between consecutive newlines, are
			// skipped. A last line without a trailing newline is still parsed, because j stops at
			// the array end.
			if (j - i < 3) {
				i = j + 1;
				continue;
			}

			Network network = new Network();

			// RSSI
			int rssi = earr[i] & 0xFF;
			// The signal byte is read unsigned. For example, 45 gives EXCELLENT, 35 VERY_GOOD, 25
			// GOOD and 10 POOR.
			if (rssi >= 40)
				network.signalStrength = ConnectionQuality.EXCELLENT;
			else if (rssi >= 30)
				network.signalStrength = ConnectionQuality.VERY_GOOD;
			else if (rssi >= 20)
				network.signalStrength = ConnectionQuality.GOOD;
			else
				network.signalStrength = ConnectionQuality.POOR;

			// encryption
			byte encryption = earr[1 + i];
			// band
			int band = earr[2 + i] & 0xFF;
			if (band == 0x01) {
				network.band = WifiBand.SMALL_BAND;
			}else if (band == 0x02) {
				network.band = WifiBand.LARGE_BAND;
			}else {
				// Any band code other than 1 or 2 maps to BOTH_BAND.
				network.band = WifiBand.BOTH_BAND;
			}
			//Channel
			network.channel = band;

			// encryption is a signed byte, so codes 128 to 255 read as negative. Like codes 9 to
			// 127, they leave securityType unset.
			if (encryption >= 0 && encryption <= 8) {
				switch (encryption) {
				case 0:
					network.securityType = WifiSecurityType.OPEN;
					break;

				case 1:
					network.securityType = WifiSecurityType.WEP_SHARED;
					break;

				case 2:
					network.securityType = WifiSecurityType.WPA_PERSONAL_TKIP;
					break;

				case 3:
					network.securityType = WifiSecurityType.WPA_PERSONAL_AES;
					break;

				case 4:
					network.securityType = WifiSecurityType.WPA2_PERSONAL_AES;
					break;

				case 5:
					network.securityType = WifiSecurityType.WPA2_PERSONAL_TKIP;
					break;

				case 6:
					network.securityType = WifiSecurityType.WPA2_PERSONAL_MIXED;
					break;
					
				case 7:
					network.securityType = WifiSecurityType.WPA;
					break;

				case 8:
					network.securityType = WifiSecurityType.WPA3_SAE;
					break;
				}
			}

			// SSID
			StringBuilder sb = new StringBuilder("");
			for (int k = i + 3; k < j; k++) {
				// Casting a byte to char sign-extends it, so bytes 0x80 to 0xFF become chars
				// U+FF80 to U+FFFF. Each byte yields exactly one char.
				sb = sb.append(Character.valueOf((char) earr[k]));
			}
			network.ssid = sb.toString();
			network.bssid = sb.toString();

			// A record with exactly 3 bytes has an empty SSID and is dropped.
			if (!TextUtils.isEmpty(sb)) {
				networks.add(network);
			}

			i = j + 1;
		}
		// Sorting uses Network's natural ordering, so Network must be Comparable. Duplicate
		// entries are kept.
		Collections.sort(networks);
		return networks;
	}

}
