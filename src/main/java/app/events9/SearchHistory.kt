/*
 * Stores each user's recent search queries in SharedPreferences as a JSON list of strings under a
 * per-user key, newest first and capped at five. One shared instance is created lazily with
 * double-checked locking on the application context. saveQuery reads the current list through
 * getHistory, moves the query to the front and writes the result back.
 */
package app.events9

import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchHistory(context: Context) {
    companion object {
        /**
         * Volatile makes an instance assigned on one thread visible to the unsynchronized first
         * check on others.
         */
        @Volatile
        var instance: SearchHistory? = null

        fun getInstance(context: Context): SearchHistory =
            instance ?: synchronized(this) {
                // The application context is kept so the instance does not hold on to an Activity.
                instance ?: SearchHistory(context.applicationContext).also { instance = it }
            }
    }

    val prefs: SharedPreferences = context.getSharedPreferences("clips_search_history", Context.MODE_PRIVATE)
    val json = Gson()

    /**
     * Subclassing TypeToken keeps the List<String> type argument at runtime so Gson can
     * deserialize into it.
     */
    class SearchHistoryListType : TypeToken<List<String>>()

    fun saveQuery(userId: String, query: String) {
        // Surrounding spaces are dropped, so "  cats " is stored as "cats", and a blank query
        // saves nothing.
        val q = query.trim()
        if (q.isEmpty()) return
        val key = "search_history_$userId"
        val current = getHistory(userId).toMutableList()
        // An existing entry moves to the top instead of being duplicated: with [a, b, c], saving b
        // gives [b, a, c].
        current.remove(q) // remove duplicate if exists
        current.add(0, q) // add to top

        // A sixth distinct query pushes out the oldest one.
        val limited = current.take(5) // keep only 5 latest
        val encoded = json.toJson(limited)
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
        // immediate getHistory sees the new list.
        prefs.edit().putString(key, encoded).apply()
    }

    fun getHistory(userId: String): List<String> {
        val key = "search_history_$userId"
        val json = this.json
        // A user with nothing saved gets an empty list.
        val historyJson = prefs.getString(key, null) ?: return emptyList()
        val type: Type = SearchHistoryListType().type
        return try {
            // Malformed stored JSON or a null result also yields an empty list, and the next save
            // overwrites the stored value.
            json.fromJson<List<String>>(historyJson, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
