/*
 * Robolectric tests of Main's navigation. Each of its five tabs keeps its own stack of fragments.
 * A tab root shows the logo and no Up arrow, while a pushed page shows its title and the arrow.
 * Back, Up and reselecting a tab pop within the current stack, and both the stacks and the
 * selected tab survive recreation.
 */
package com.dorlabex.rilionpe

import android.content.Intent
import android.support.v7.app.ActionBar
import android.view.View
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.model.DataNoticias
import com.dorlabex.rilionpe.modules.noticias.Categorias
import com.dorlabex.rilionpe.modules.noticias.Comunicados
import com.dorlabex.rilionpe.modules.noticias.Contato
import com.dorlabex.rilionpe.modules.noticias.Noticias
import com.dorlabex.rilionpe.modules.noticias.NoticiasInterna
import com.dorlabex.rilionpe.modules.noticias.Sobre
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class MainTest : Servidor() {

    /**
     * The Up arrow counts as shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's
     * display options.
     */
    private fun Main.setaVisivel() = supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

    /**
     * Root mode means the logo is visible and the title is gone, not merely hidden.
     */
    private fun Main.mostraLogo() = mLogo.visibility == View.VISIBLE && mTitle.visibility == View.GONE

    private fun noticia() = NoticiasInterna.newInstance(0, DataNoticias().apply { titulo = "Final" })

    @Test
    fun fiveTabsEachWithItsRoot() {
        val main = abrirMain()
        val raizes = listOf(Noticias::class.java, Categorias::class.java, Comunicados::class.java, Sobre::class.java, Contato::class.java)
        // Going from tab 4 down to tab 0 ends on the first tab, so the title text checked
        // afterwards is the first tab's "Notícias".
        for (i in 4 downTo 0) {
            main.aba(i)
            assertEquals(raizes[i], main.atual().javaClass)
            assertTrue(main.mostraLogo())
            assertFalse(main.setaVisivel())
        }
        assertEquals("Notícias", main.mTitle.text.toString())
    }

    @Test
    fun eachTabKeepsItsStackAndBackPopsWithinIt() {
        val main = abrirMain()
        main.pushFragment(noticia())
        assertEquals("Notícia", main.mTitle.text.toString())
        assertFalse(main.mostraLogo())
        assertTrue(main.setaVisivel())
        // Switching away and back keeps the page pushed on tab 0, and that page stays on top.
        main.aba(3)
        assertTrue(main.mostraLogo())
        main.aba(0)
        assertEquals(NoticiasInterna::class.java, main.atual().javaClass)
        main.onBackPressed()
        assertEquals(Noticias::class.java, main.atual().javaClass)
        assertTrue(main.mostraLogo())
        assertFalse(main.setaVisivel())
        assertNull(shadowOf(main).nextStartedActivity)
        // Back on a tab root starts the home screen rather than finishing Main.
        main.onBackPressed()
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)
    }

    @Test
    fun upArrowPopsAndReselectingReturnsToRoot() {
        val main = abrirMain()
        main.pushFragment(noticia())
        main.pushFragment(noticia())
        // Up pops exactly one of the two pushed pages.
        main.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertEquals(NoticiasInterna::class.java, main.atual().javaClass)
        main.pushFragment(noticia())
        // Reselecting the current tab pops straight to its root, and the fragment manager is left
        // holding only that root.
        main.aba(0)
        assertEquals(Noticias::class.java, main.atual().javaClass)
        assertEquals(1, main.supportFragmentManager.fragments.size)
        assertTrue(main.mostraLogo())
    }

    @Test
    fun stacksSurviveRecreation() {
        DataConfiguracao.init(JSONObject("{}"))
        val controller = Robolectric.buildActivity(Main::class.java).setup()
        controller.get().pushFragment(noticia())
        controller.get().aba(3)
        // After recreation, Sobre on tab 3 is still selected, and tab 0 still has its pushed page
        // above Noticias.
        val main = controller.recreate().get()
        assertEquals(Sobre::class.java, main.atual().javaClass)
        assertTrue(main.mostraLogo())
        main.aba(0)
        assertEquals(NoticiasInterna::class.java, main.atual().javaClass)
        main.onBackPressed()
        assertEquals(Noticias::class.java, main.atual().javaClass)
    }

    @Test
    fun pushTagWaitsForTheSdkWithoutStoppingMain() {
        // Opening Main adds exactly one task to OneSignal's queue of tasks waiting for
        // initialisation, and the first tab still opens normally.
        val antes = OneSignal.taskQueueWaitingForInit.size
        val main = abrirMain()
        assertEquals(antes + 1, OneSignal.taskQueueWaitingForInit.size)
        assertEquals(Noticias::class.java, main.atual().javaClass)
    }
}
