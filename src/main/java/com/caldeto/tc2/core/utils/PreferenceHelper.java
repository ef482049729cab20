/*
 * Static helpers over four stores: default shared preferences, the encrypted "secure_prefs" file,
 * "analytics_pref", and "geofence_pref", whose entries are JSON LocationPoints keyed by numeric
 * id. Credentials go through the encrypted store, and the remember-me markers go through default
 * preferences. Most methods treat a null Context as a no-op or a null/false/0 result, while the
 * geofence methods require a non-null Context.
 */
package com.caldeto.tc2.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.ArraySet;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.maps.LocationPoint;

import com.caldeto.tc2.core.data.model.UserCredentials;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import json.JsonParser;

public final class PreferenceHelper {
    public static final int DEFAULT_VALUE = 0;

    public static void putBooleanPref(@Nullable Context context, String key, boolean value) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPref(@Nullable Context context, String key) {
        // Returns false both for a null Context and for a key never written.
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putIntPref(int value, @Nullable Context context, String key) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getIntPref(@Nullable Context context, String key) {
        if (context == null) return 0;
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putLongPref(@Nullable Context context, long value, String key) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putStringPref(@Nullable Context context, String key, String value) {
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    @Nullable
    public static String getStringPref(@Nullable Context context, String key) {
        // Returns null for a null Context and also when the key is absent.
        if (context == null || PreferenceManager.getDefaultSharedPreferences(context) == null) {
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putStringSetPref(@Nullable Context context, Set<String> set, String key) {
        if (context == null) return;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // An existing set under the key is removed first, and the new set is then written with a
        // separate apply.
        if (defaultSharedPreferences.contains(key)) {
            edit.remove(key);
            edit.apply();
        }
        edit.putStringSet(key, set).apply();
    }

    public static Set<String> getStringSetPref(@Nullable Context context, String key) {
        if (context == null) return null;
        // Returns an empty ArraySet when the key is absent, but null when the Context is null.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, new ArraySet<>());

    }

    /**
     * isRemember and lastLoggedInWithRememberMe are written to default preferences by
     * saveCredentials. removeSecureString also clears default preferences, which is what actually
     * removes those two.
     */
    public static void clearCredentials(@Nullable Context context) {
        if (context == null)
            return;

        removeSecureString(context, "userName");

        removeSecureString(context, "userPassword");

        removeSecureString(context, "isRemember");

        removeSecureString(context, "lastLoggedInWithRememberMe");
    }

    /**
     * Gets or creates the AES-256-GCM master key alias and opens "secure_prefs" with it, building
     * a new instance on every call. A key-store or file failure yields null, so callers must
     * handle an unavailable store.
     */
    public static SharedPreferences getEncryptedPrefs(@Nullable Context context) {
        if (context == null) return null;
        try {
            String masterKeyAlias = androidx.security.crypto.MasterKeys.getOrCreate(androidx.security.crypto.MasterKeys.AES256_GCM_SPEC);
            return androidx.security.crypto.EncryptedSharedPreferences.create("secure_prefs", masterKeyAlias, context, androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException exception) {
            exception.getMessage();
        } catch (IOException exception) {
            exception.getMessage();
        }
        return null;
    }

    public static void removeSecureString(@Nullable Context context, String key) {
        if (context == null) return;
        // If the encrypted store can't be opened, only the default-preference copy is removed.
        SharedPreferences encryptedPrefs = getEncryptedPrefs(context);
        if (encryptedPrefs != null) {
            SharedPreferences.Editor editor = encryptedPrefs.edit();
            editor.remove(key);
            editor.apply();
        }
        // removing a secured string will also need removing persisted string
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    @Nullable
    public static String getSecureString(@Nullable Context context, String key) {
        // A null Context or an unavailable store both yield null, the same result as a missing
        // key.
        SharedPreferences encryptedPrefs = getEncryptedPrefs(context);
        if (encryptedPrefs != null) {
            return encryptedPrefs.getString(key, null);
        }
        return null;
    }

    public static void putSecureString(Context context, String key, String token) {
        // The write is dropped without notice when the encrypted store can't be opened.
        SharedPreferences encryptedPrefs = getEncryptedPrefs(context);
        if (encryptedPrefs != null) {
            SharedPreferences.Editor editor = encryptedPrefs.edit();
            editor.putString(key, token);
            editor.apply();
        }
    }

    /**
     * Null fields are skipped, so a stored value from an earlier save stays in place. isRemember
     * is set true whatever isRememberMeState is, and the timestamp is recorded only when it is
     * true. The method returns true for any non-null Context, even if the encrypted writes were
     * dropped.
     */
    public static boolean saveCredentials(@Nullable Context context, @NonNull UserCredentials userCredentials, boolean isRememberMeState) {
        if (context == null) return false;
        if (userCredentials.getUserName() != null) {
            putSecureString(context, "userName", userCredentials.getUserName());
        }
        if (userCredentials.getPassword() != null) {
            putSecureString(context, "userPassword", userCredentials.getPassword());
        }
        putBooleanPref(context, "isRemember", true);
        if (isRememberMeState) {
            putLongPref(context,
                    new Date().getTime(),
                    "lastLoggedInWithRememberMe");
        }
        return true;
    }

    public static UserCredentials getUserCredentials(@Nullable Context context) {
        if (context == null) return null;
        String userName = getSecureString(context, "userName");
        String password = getSecureString(context, "userPassword");
        // Both parts must be stored; a username without a password returns null.
        if (userName != null && password != null) {
            return new UserCredentials(userName, password);
        }

        return null;
    }

    public static void putAnalyticsString(Context context, String key, String value) {
        if (context == null) return;

        // Mode 0 is MODE_PRIVATE, and this file is kept apart from default preferences.
        SharedPreferences sharedPref = context.getSharedPreferences("analytics_pref", 0);
        if (sharedPref != null) {
            sharedPref.edit().putString(key, value).apply();
        }
    }

    public static String getAnalyticsString(Context context, String key) {
        if (context == null) return null;
        SharedPreferences sharedPref = context.getSharedPreferences("analytics_pref", 0);
        if (sharedPref != null) {
            return sharedPref.getString(key, null);
        }
        return null;
    }

    /**
     * Each entry is parsed as LocationPoint JSON and stored under its key parsed as a long, so key
     * "42" maps to 42L. An entry with bad JSON or a non-numeric key is skipped by the catch
     * without affecting the others.
     */
    public static LongSparseArray<LocationPoint> getGeofences(Context context) {
        LongSparseArray<LocationPoint> geofences = new LongSparseArray<>();
        SharedPreferences geoFencePref = context.getSharedPreferences("geofence_pref", 0);
        if (geoFencePref != null) {
            Map<String, ?> geoFences = geoFencePref.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = geoFences.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                try {
                    String jsonString = entry.getValue().toString();
                    LocationPoint point = (LocationPoint) (new JsonParser()).fromJson(LocationPoint.class, jsonString);
                    Objects.toString(point);
                    Objects.toString(entry.getKey());
                    geofences.put(Long.parseLong(entry.getKey().toString()), point);
                } catch (Exception ignored) {
                }
            }
        }
        return geofences;
    }

    public static boolean isFabVoiceEnabled(Context context) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // An unset flag counts as enabled, while a null Context gives false.
            return preferences.getBoolean("fab_voice", true);
        }
        return false;
    }

    /**
     * Name matching ignores case, and only the first matching entry is removed because of the
     * break. Entries that fail to parse or have a null name throw inside the try and are skipped.
     */
    public static void removeGeofence(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("geofence_pref", 0);
        if (pref != null) {
            Map<String, ?> geofences = pref.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = geofences.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, ?> entry = iterator.next();
                try {
                    String jsonString = entry.getValue().toString();
                    LocationPoint point = (LocationPoint) (new JsonParser()).fromJson(LocationPoint.class, jsonString);
                    if (point.name.equalsIgnoreCase(name)) {
                        Long key = Long.parseLong(entry.getKey().toString());
                        SharedPreferences.Editor editor = context.getSharedPreferences("geofence_pref", 0).edit();
                        editor.remove("" + key);
                        editor.apply();
                        break;
                    }
                } catch (Exception ignored) {
                }
            }
        }

    }
}
