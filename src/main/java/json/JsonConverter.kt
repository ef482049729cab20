package json

import com.google.gson.Gson

/** Writes maps and objects as JSON text. */
class JsonConverter {

    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)
}
