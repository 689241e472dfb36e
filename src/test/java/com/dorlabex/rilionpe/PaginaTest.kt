/*
 * Robolectric tests of the detail pages pushed into Main: the web page, the news detail and the
 * comunicado detail. They check the fields each page shows, the web page's loading indicator, and
 * the text that the share item hands to the chooser.
 */
package com.dorlabex.rilionpe

import android.content.Intent
import android.support.v7.view.menu.MenuItemImpl
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.dorlabex.rilionpe.model.DataComunicados
import com.dorlabex.rilionpe.model.DataNoticias
import com.dorlabex.rilionpe.modules.noticias.ComunicadosInterna
import com.dorlabex.rilionpe.modules.noticias.NoticiasInterna
import com.dorlabex.rilionpe.modules.noticias.NoticiasInterna2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PaginaTest : Servidor() {

    /**
     * Invokes the share item and returns the text of the intent wrapped inside the chooser that it
     * started.
     */
    private fun Main.textoCompartilhado(): String {
        assertTrue((menu(R.id.shared) as MenuItemImpl).invoke())
        val chooser = shadowOf(this).nextStartedActivity
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    private fun Main.texto(id: Int) = atual().view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun webPageLoadsItsUrlAndSharesTitleWithAppName() {
        val main = abrirMain()
        // The top title is a static that is set before the page is pushed.
        NoticiasInterna2.TITULO_TOPO = "Notícia"
        main.pushFragment(NoticiasInterna2.newInstance(0, "Notícia", "Final do estadual", "http://x/final"))
        val web = main.atual().view!!.findViewById<WebView>(R.id.webView)
        assertEquals("http://x/final", shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        // The loader stays up while a page finished event names a URL other than the last one
        // loaded. Finishing "final" after the move to "outra" keeps it visible, and finishing
        // "outra" hides it.
        client.onPageStarted(web, "http://x/final", null)
        client.shouldOverrideUrlLoading(web, "http://x/outra")
        assertEquals("http://x/outra", shadowOf(web).lastLoadedUrl)
        client.onPageFinished(web, "http://x/final")
        assertEquals(View.VISIBLE, main.atual().view!!.findViewById<View>(R.id.load).visibility)
        client.onPageFinished(web, "http://x/outra")
        assertEquals(View.GONE, main.atual().view!!.findViewById<View>(R.id.load).visibility)

        val texto = main.textoCompartilhado()
        // Shared text opens with "Notícias via App <app name>." and then the page title, each
        // followed by a blank line.
        assertTrue(texto, texto.startsWith("Notícias via App ${main.getString(R.string.app_name)}.\n\nFinal do estadual\n\n"))
    }

    @Test
    fun newsDetailShowsItsFieldsAndShares() {
        // The photo is copied into the backend's folder so that the foto URL resolves, and the
        // test waits for the drawable because it loads asynchronously.
        File(pasta.root, "fotos").mkdirs()
        File("stubs/data/fotos/noticia.png").copyTo(File(pasta.root, "fotos/n.png"))
        val main = abrirMain()
        main.pushFragment(NoticiasInterna.newInstance(0, DataNoticias().apply {
            titulo = "Final"
            texto = "<b>Campeão</b> invicto"
            data = "10/03/2026"
            foto = backend.base + "fotos/n.png"
        }))
        // HTML in "texto" is rendered rather than shown, so "<b>Campeão</b> invicto" reads
        // "Campeão invicto".
        assertEquals("Final|Campeão invicto|10/03/2026",
                listOf(R.id.noticia_item_titulo, R.id.noticia_item_texto, R.id.noticia_item_data).joinToString("|") { main.texto(it) })
        esperar { main.atual().view!!.findViewById<ImageView>(R.id.noticia_item_foto).drawable != null }
        // This check spells out the app name as a literal string instead of reading
        // R.string.app_name.
        assertTrue(main.textoCompartilhado().startsWith("Notícias via App FPFS.\n\nFinal\n\n"))
    }

    @Test
    fun comunicadoDetailShowsItsFields() {
        val main = abrirMain()
        main.pushFragment(ComunicadosInterna.newInstance(0, DataComunicados().apply {
            titulo = "Calendário"
            texto = "Datas do ano"
            data = "02/01/2026"
        }))
        // A comunicado detail sets the top title to "Comunicado" and shows its title, text and
        // date.
        assertEquals("Comunicado", main.mTitle.text.toString())
        assertEquals("Calendário|Datas do ano|02/01/2026",
                listOf(R.id.comunicados_item_titulo, R.id.comunicados_item_texto, R.id.comunicados_item_data).joinToString("|") { main.texto(it) })
    }
}
