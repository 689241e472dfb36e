/*
 * Checks that JsonUtils.isString returns the string stored under a key, and an empty string for a
 * key the object lacks.
 */
package com.dorlabex.rilionpe

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import rallarel.JsonUtils

class JsonUtilsTest {

    @Test
    fun isStringGivesTheValueOrEmptyWhenMissing() {
        val json = JSONObject("""{"titulo":"Final"}""")
        assertEquals("Final", JsonUtils.isString("titulo", json))
        assertEquals("", JsonUtils.isString("texto", json))
    }
}
