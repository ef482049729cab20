package json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Reads JSON text into model objects with Gson; text that is null or not valid JSON gives null.
 */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public <T> T parse(Class<T> type, String json) {
        return fromJson(type, json);
    }
}
