package com.vendor.sdk.core.api.data.model.user;

import java.io.Serializable;

/**
 * The user's preferences as UserDetails carries them; it travels through a Parcel by Java
 * serialization, so it stays Serializable.
 */
public class UserSettings implements Serializable {
    private static final long serialVersionUID = 1L;
}
