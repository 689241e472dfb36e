/*
 * Checks the two splash screens, Patrocinio and Apoio: each loads its picture from the backend,
 * waits six seconds, then starts the next activity. Patrocinio goes to Apoio when apoio_fotos is
 * not empty. Without supporters, and from Apoio, the target depends on the "cadastro" preference:
 * Cadastro1 without "OK", Main with it.
 */
package com.dorlabex.rilionpe

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.modules.autenticacao.Apoio
import com.dorlabex.rilionpe.modules.autenticacao.Cadastro1
import com.dorlabex.rilionpe.modules.autenticacao.Patrocinio
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest : Servidor() {

    /**
     * apoio is pasted into the JSON array as it stands, so "" gives an empty list and one quoted
     * URL gives one supporter. Call this once per test, since copyTo throws when fotos/f.png
     * already exists.
     */
    private fun configurar(apoio: String, cadastrado: Boolean) {
        File(pasta.root, "fotos").mkdirs()
        File("stubs/data/fotos/logo.png").copyTo(File(pasta.root, "fotos/f.png"))
        DataConfiguracao.init(JSONObject("""{"patrocinio_foto":"${backend.base}fotos/f.png","apoio_fotos":[$apoio]}"""))
        if (cadastrado) App.APP.pref.addCommitPreferences("cadastro", "OK")
    }

    /** Opens the splash screen, checks that it shows its picture and opens nothing before 6 s. */
    private fun aposSeisSegundos(classe: Class<out Activity>, foto: Int): String {
        val activity = Robolectric.buildActivity(classe).setup().get()
        esperar { activity.findViewById<ImageView>(foto).drawable != null }
        // Idling 5900 ms and then 100 ms brackets the six-second delay: nothing is started just
        // before it, and one activity is started right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900))
        assertNull(shadowOf(activity).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun patrocinioOpensApoioWhenThereAreSupporters() {
        configurar("\"${backend.base}fotos/f.png\"", cadastrado = true)
        assertEquals(Apoio::class.java.name, aposSeisSegundos(Patrocinio::class.java, R.id.patrocinio_logo))
    }

    @Test
    fun patrocinioWithoutSupportersRoutesOnRegistration() {
        configurar("", cadastrado = false)
        assertEquals(Cadastro1::class.java.name, aposSeisSegundos(Patrocinio::class.java, R.id.patrocinio_logo))
        // The flag is set here, and a fresh Patrocinio is opened to check the other route.
        App.APP.pref.addCommitPreferences("cadastro", "OK")
        assertEquals(Main::class.java.name, aposSeisSegundos(Patrocinio::class.java, R.id.patrocinio_logo))
    }

    @Test
    fun apoioShowsFirstSupporterAndRoutesOnRegistration() {
        configurar("\"${backend.base}fotos/f.png\"", cadastrado = false)
        assertEquals(Cadastro1::class.java.name, aposSeisSegundos(Apoio::class.java, R.id.apoio2_logo))
        App.APP.pref.addCommitPreferences("cadastro", "OK")
        assertEquals(Main::class.java.name, aposSeisSegundos(Apoio::class.java, R.id.apoio2_logo))
    }
}
