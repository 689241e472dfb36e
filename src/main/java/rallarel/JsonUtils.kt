/*
 * Returns a JSON object's value for key as a string, or an empty string if getString throws.
 */
package rallarel

import org.json.JSONObject

class JsonUtils {

    companion object {
        fun isString(key: String, json: JSONObject): String {
            return try {
                json.getString(key)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
