/*
 * Starts the launcher Inicio against the backend. When configuracao.json is in the data folder, it
 * loads DataConfiguracao and opens Patrocinio. Without that file, it shows the no-connection toast
 * and starts nothing.
 */
package com.dorlabex.rilionpe

import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.modules.autenticacao.Inicio
import com.dorlabex.rilionpe.modules.autenticacao.Patrocinio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartTest : Servidor() {

    @Test
    fun launcherLoadsConfigurationAndOpensPatrocinio() {
        // dados writes 1/configuracao.json, so the app's request must carry id 1. The backend
        // replaces "{base}" with its own address, as the apoio_fotos assertion checks.
        dados("configuracao", """{"email":"fed@x.org","apoio_fotos":["{base}fotos/a.png"]}""")
        val inicio = Robolectric.buildActivity(Inicio::class.java).setup().get()
        esperar { shadowOf(inicio).peekNextStartedActivity() != null }
        assertEquals(Patrocinio::class.java.name, shadowOf(inicio).nextStartedActivity.component!!.className)
        assertEquals("fed@x.org", DataConfiguracao.INSTANCE.email)
        assertEquals(backend.base + "fotos/a.png", DataConfiguracao.INSTANCE.apoio_fotos[0])
        assertEquals(App.APP, inicio.application)
        // Loading must log nothing under the tag "ERRO".
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("ERRO"))
    }

    @Test
    fun launcherWithoutConfigurationSaysSoAndOpensNothing() {
        val inicio = Robolectric.buildActivity(Inicio::class.java).setup().get()
        // With no file, the backend answers 404, and the test waits until the toast appears.
        esperar { ShadowToast.getLatestToast() != null }
        assertEquals(inicio.getString(R.string.semConexao), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(inicio).nextStartedActivity)
    }
}
