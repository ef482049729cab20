package com.caldeto.tc2.core.data.model;

/**
 * The account's module flags from the session details, kept with the session in CommonCache.
 */
public class ModuleFlags {
}
