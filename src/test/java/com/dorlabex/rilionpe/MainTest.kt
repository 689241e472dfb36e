package com.dorlabex.rilionpe

import com.dorlabex.rilionpe.model.DataConfiguracao
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainTest : Servidor() {

    @Test
    fun opensOnNoticias() {
        DataConfiguracao.init(JSONObject("{}"))
        dados("noticias", """[{"titulo":"Final","link":"http://x/1"}]""")
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        esperar { main.supportFragmentManager.fragments.size == 1 }
        assertEquals("Notícias", main.mTitle.text.toString())
    }
}
