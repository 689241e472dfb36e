/*
 * Robolectric tests of the list screens. The news, categories and comunicados lists each open
 * under a header row at position 0, so item i sits at row i+1. The Notificacoes activity has no
 * header row. Each test serves list data through dados, waits for the rows to load, and then
 * checks swipe refresh, item clicks and the pages they push into Main.
 */
package com.dorlabex.rilionpe

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.view.menu.MenuItemImpl
import android.support.v7.widget.Toolbar
import android.widget.ListView
import com.dorlabex.rilionpe.modules.noticias.Noticias
import com.dorlabex.rilionpe.modules.noticias.CategoriasInterna
import com.dorlabex.rilionpe.modules.noticias.NoticiasInterna2
import com.dorlabex.rilionpe.modules.notificacoes.Notificacoes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListasTest : Servidor() {

    /**
     * Finds a list inside the fragment currently on top of Main's selected tab.
     */
    private fun Main.lista(id: Int) = atual().view!!.findViewById<ListView>(id)

    @Test
    fun newsListUnderHeaderRefreshesAndOpensLink() {
        // With the header at row 0, the second news item "Copa" appears at row 2 as title|date.
        dados("noticias", """[{"titulo":"Final","data":"10/03","link":"http://x/final"},{"titulo":"Copa","data":"11/03","link":"http://x/copa"}]""")
        val main = abrirMain()
        val lista = main.lista(R.id.noticias_list)
        esperarLinhas(lista, 2)
        assertEquals("Noticias", linha(lista, 0))
        assertEquals("Copa|11/03", linha(lista, 2))

        // New data followed by a pull replaces the rows with the single new item and ends the
        // refreshing spinner.
        dados("noticias", """[{"titulo":"Nova","link":"http://x/nova"}]""")
        val swipe = main.atual().view!!.findViewById<SwipeRefreshLayout>(R.id.swipe)
        puxar(swipe)
        esperarLinhas(lista, 1)
        assertFalse(swipe.isRefreshing)

        // Clicking the header row keeps Noticias on top. Row 1 pushes a web page titled "Notícia"
        // that carries the item's link and uses its title as the share text.
        lista.performItemClick(null, 0, 0)
        assertEquals(Noticias::class.java, main.atual().javaClass)
        lista.performItemClick(null, 1, 0)
        val pagina = main.atual() as NoticiasInterna2
        assertEquals("Notícia", pagina.title)
        assertEquals("http://x/nova", pagina.url)
        assertEquals("Nova", pagina.titulo_share)
    }

    @Test
    fun categoriesOpenTheirTablesWithTitle() {
        // The first category has no "datas_tabela"; the second has one date, which becomes
        // CategoriasInterna.INSTANCE.datas_tabela when row 2 is opened.
        dados("categorias", """[{"titulo":"Sub-15","categorias":[{"titulo":"Sub-15"}]},{"titulo":"Sub-17","categorias":[{"titulo":"Sub-17","datas_tabela":["01/04"]}]}]""")
        val main = abrirMain()
        main.aba(1)
        val lista = main.lista(R.id.categoria_list)
        esperarLinhas(lista, 2)
        assertEquals("Aulas", linha(lista, 0))
        assertEquals("Sub-17", linha(lista, 2))
        lista.performItemClick(null, 2, 0)
        assertEquals("Sub-17", (main.atual() as CategoriasInterna).title)
        assertEquals("Sub-17", main.mTitle.text.toString())
        assertEquals(listOf("01/04"), CategoriasInterna.INSTANCE.datas_tabela)
    }

    @Test
    fun comunicadosOpenTheirLinkWithoutShare() {
        dados("comunicados", """[{"titulo":"Calendário","link":"http://x/cal"}]""")
        val main = abrirMain()
        main.aba(2)
        val lista = main.lista(R.id.comunicados_list)
        esperarLinhas(lista, 1)
        // The comunicados list follows the same layout, with a "Comunicados" header at row 0 and
        // the item at row 1.
        assertEquals("Comunicados|Calendário", linha(lista, 0) + "|" + linha(lista, 1))
        lista.performItemClick(null, 0, 0)
        lista.performItemClick(null, 1, 0)
        val pagina = main.atual() as NoticiasInterna2
        assertEquals("Comunicado", pagina.title)
        assertEquals("http://x/cal", pagina.url)
        // A comunicado page either has no share item or keeps it hidden.
        assertTrue(main.menu(R.id.shared)?.isVisible != true)
    }

    @Test
    fun notificationsOpenFromMenuAndListTheirItems() {
        dados("notificacoes", """[{"titulo":"Jogo adiado","texto":"Sábado"}]""")
        val main = abrirMain()
        // On each of tabs 0, 1, 2 and 4, the notification item is visible and invoking it starts
        // Notificacoes.
        for (aba in listOf(0, 1, 2, 4)) {
            main.aba(aba)
            main.menu(R.id.notificacao)!!.let { assertTrue(it.isVisible && (it as MenuItemImpl).invoke()) }
            assertEquals(Notificacoes::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        val tela = Robolectric.buildActivity(Notificacoes::class.java).setup().get()
        val lista = tela.findViewById<ListView>(R.id.notificacao_list)
        esperarLinhas(lista, 1)
        assertEquals("Jogo adiado|Sábado", linha(lista, 0))
        assertEquals("Notificações", tela.findViewById<Toolbar>(R.id.toolbar).title)

        // After an empty reply and a pull, the list holds no rows, and Up finishes the activity.
        dados("notificacoes", "[]")
        puxar(tela.findViewById(R.id.swipe))
        esperarLinhas(lista, 0)
        shadowOf(tela).clickMenuItem(android.R.id.home)
        assertTrue(tela.isFinishing)
    }
}
