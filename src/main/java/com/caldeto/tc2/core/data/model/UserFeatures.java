package com.caldeto.tc2.core.data.model;

/**
 * The signed-in user's feature set, kept with the session in CommonCache.
 */
public class UserFeatures {
}
