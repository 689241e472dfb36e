package rallarel

import android.content.Context

class Preference(context: Context) {

    private val prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    /**
     * Returns an empty string when the key was never stored.
     */
    fun getStringPreferences(key: String): String {
        return prefs.getString(key, "") ?: ""
    }

    fun addCommitPreferences(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }
}
