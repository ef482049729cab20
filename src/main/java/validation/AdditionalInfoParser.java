package validation;

import android.text.TextUtils;

/**
 * Checks the Wi-Fi credentials form of the panel set-up. The security type indexes
 * {@code R.array.edimax_security_list} (0 None, 1 WEP, 2 WPA-PSK, 3 WPA2-PSK; higher values are
 * enterprise types, which also take a user name).
 */
public final class AdditionalInfoParser {
    public final int mode;

    public AdditionalInfoParser(int mode) {
        this.mode = mode;
    }

    /** True when the network name is set and the password (and user name) fit the security type. */
    public boolean validate(CharSequence password, int securityType, String networkName, String userName) {
        if (TextUtils.isEmpty(networkName) || networkName.trim().isEmpty()) {
            return false;
        }
        int length = password == null ? 0 : password.length();
        switch (securityType) {
            case 0:
                return true;
            case 1:
                // WEP keys: 5 or 13 characters, or 10 or 26 hex digits.
                return length == 5 || length == 13 || length == 10 || length == 26;
            case 2:
            case 3:
                return length >= 8 && length <= 63;
            default:
                return length > 0 && !TextUtils.isEmpty(userName);
        }
    }
}
