/*
 * Drives Main's About and Contact tabs with the configuration handed to abrirMain, and checks what
 * they show and which intents their views start. Each test opens Main, picks a bottom tab by index
 * (3 for About, 4 for Contact) and reads the current fragment's views by id. The About test also
 * serves a picture from the temporary data folder through the backend, and waits for it to load
 * before it uses the toolbar menu.
 */
package com.dorlabex.rilionpe

import android.Manifest
import android.content.Intent
import android.support.v7.view.menu.MenuItemImpl
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorlabex.rilionpe.modules.noticias.Comunicados
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SobreContatoTest : Servidor() {

    /**
     * Looks ids up only in the view of the fragment now in the container, so it sees just the tab
     * last opened with aba.
     */
    private fun Main.view(id: Int) = atual().view!!.findViewById<View>(id)

    /**
     * Joins the texts with "|" so that one assertEquals checks several views in order; each id
     * must be a TextView, or the cast throws.
     */
    private fun Main.textos(vararg ids: Int) = ids.joinToString("|") { (view(it) as TextView).text.toString() }

    @Test
    fun aboutShowsBoardFromConfigurationAndMenuOpensComunicados() {
        File(pasta.root, "fotos").mkdirs()
        // The source path is relative to the working directory of the test run; copied under
        // fotos/, the picture is served at base + "fotos/p.png".
        File("stubs/data/fotos/presidente.png").copyTo(File(pasta.root, "fotos/p.png"))
        val main = abrirMain("""{"presidente":"Ana","vice":"Bia","diretores":"Caio","sobre":"Desde 1950",
            "foto_presidente":"${backend.base}fotos/p.png"}""")
        main.aba(3)
        assertEquals("Sobre|Ana|Bia|Caio|Desde 1950",
                main.textos(R.id.titulo, R.id.sobre_presidente, R.id.sobre_vice, R.id.sobre_diretores, R.id.sobre_texto))
        // The picture arrives over HTTP after the tab is shown, so the test runs the main looper
        // until the ImageView has a drawable.
        esperar { (main.view(R.id.sobre_foto) as ImageView).drawable != null }
        // invoke() runs the item as a tap would and returns true when the click was handled; after
        // it the container holds Comunicados.
        assertTrue((main.menu(R.id.notificacao) as MenuItemImpl).invoke())
        assertEquals(Comunicados::class.java, main.atual().javaClass)
    }

    @Test
    fun contactShowsLinksAndOpensThem() {
        val main = abrirMain("""{"email":"fed@x.org","telefone":"(81)3333-4444","endereco":"Rua A",
            "facebook":"http://fb/fed","instagram":"http://ig/fed","twitter":""}""")
        main.aba(4)
        // Just opening Contact requests CALL_PHONE, which the activity's shadow records as its
        // last permission request.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).lastRequestedPermission.requestedPermissions[0])
        assertEquals("Contato|fed@x.org|(81)3333-4444|Rua A",
                main.textos(R.id.titulo, R.id.contato_email, R.id.contato_telefone, R.id.contato_endereco))
        // An empty "twitter" value hides its button, as a key left out does in the next test.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE),
                listOf(R.id.contato_btn_facebook, R.id.contato_btn_twitter, R.id.contato_btn_inst).map { main.view(it).visibility })

        main.view(R.id.contato_telefone).performClick()
        val ligacao = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, ligacao.action)
        // "(81)3333-4444" is dialed as "tel:8133334444", with only its digits kept.
        assertEquals("tel:8133334444", ligacao.data.toString())
        main.view(R.id.contato_email).performClick()
        assertEquals("mailto:fed@x.org", shadowOf(main).nextStartedActivity.data.toString())
        main.view(R.id.contato_btn_facebook).performClick()
        assertEquals("http://fb/fed", shadowOf(main).nextStartedActivity.data.toString())
        main.view(R.id.contato_btn_inst).performClick()
        assertEquals("http://ig/fed", shadowOf(main).nextStartedActivity.data.toString())
    }

    @Test
    fun contactWithoutPhoneShowsDashAndHidesEmptyLinks() {
        val main = abrirMain("""{"twitter":"http://tw/fed"}""")
        main.aba(4)
        // With no "telefone" in the configuration, the field shows "-".
        assertEquals("-", main.textos(R.id.contato_telefone))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
                listOf(R.id.contato_btn_facebook, R.id.contato_btn_twitter, R.id.contato_btn_inst).map { main.view(it).visibility })
        main.view(R.id.contato_btn_twitter).performClick()
        assertEquals("http://tw/fed", shadowOf(main).nextStartedActivity.data.toString())
    }
}
