/*
 * Stand-in for the partner camera SDK's com.edimax.honlivesdk.JsonUtils (no registry serves the
 * SDK): turns the SDK's request objects into the JSON strings that LiveManager takes, with Gson.
 */
package com.edimax.honlivesdk;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    /** One string field of a request made by jsonFromObject, or null. */
    static String field(String json, String name) {
        try {
            JsonElement element = GSON.fromJson(json, JsonElement.class);
            if (element instanceof JsonObject && ((JsonObject) element).has(name)) {
                return ((JsonObject) element).get(name).getAsString();
            }
        } catch (RuntimeException ignored) {
            // not an object request: no device id
        }
        return null;
    }
}
