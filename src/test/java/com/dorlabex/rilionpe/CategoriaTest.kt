/*
 * Robolectric tests of one category's detail pager. The setup serves a category with three match
 * dates, current position 1 and a grouped classification, opens tab 1 of Main, and clicks the
 * first category row. It then keeps the pager so that each test can pull out the table page or the
 * classification page.
 */
package com.dorlabex.rilionpe

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.dorlabex.rilionpe.modules.categorias.CategoriaClassificacao
import com.dorlabex.rilionpe.modules.categorias.CategoriaTabela
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.modules.noticias.CategoriasInterna
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CategoriaTest : Servidor() {

    lateinit var pager: ViewPager
    lateinit var controller: ActivityController<Main>

    @Before
    fun abrirCategoria() {
        // "tabela_posicao_atual" 1 picks "14/03" from "datas_tabela", and two games share that
        // date. The second group has an empty title, and the third group has no "lista" at all.
        dados("categorias", """[{"titulo":"Sub-15","categorias":[{
            "datas_tabela":["07/03","14/03","21/03"], "tabela_posicao_atual":1,
            "tabela":[{"data":"07/03","campo1":"A","campo2":"1x0","campo3":"B","campo4":"9h"},
                      {"data":"14/03","campo1":"C","campo2":"2x2","campo3":"D","campo4":"10h"},
                      {"data":"14/03","campo1":"E","campo2":"0x1","campo3":"F","campo4":"11h"},
                      {"data":"21/03","campo1":"G","campo2":"-","campo3":"H","campo4":"9h"}],
            "classificacao":{"titulo":"Classificação","campos":"P,J,V",
              "campos_classificacao":[{"sigla":"P","titulo":"Pontos"},{"sigla":"J","titulo":"Jogos"}],
              "lista":[{"titulo":"Grupo A","lista":[{"titulo":"Náutico","posicao":"1","campo":"6,2,2"},
                                                    {"titulo":"Sport","posicao":"2","campo":"3,2,1"}]},
                       {"titulo":"","lista":[{"titulo":"Central","posicao":"3","campo":"0,2,0"}]},
                       {"titulo":"Grupo vazio"}]}}]}]""")
        DataConfiguracao.init(JSONObject("{}"))
        controller = Robolectric.buildActivity(Main::class.java).setup()
        val main = controller.get()
        main.aba(1)
        val lista = main.atual().view!!.findViewById<ListView>(R.id.categoria_list)
        // Row 0 is the list header, so position 1 is the first category.
        esperarLinhas(lista, 1)
        lista.performItemClick(null, 1, 0)
        pager = main.atual().view!!.findViewById(R.id.pager)
    }

    /**
     * Instantiates every page the adapter holds and returns the first one of type T, since the
     * pages are the views themselves.
     */
    private inline fun <reified T : View> pagina(): T = (0 until pager.adapter!!.count)
            .map { pager.adapter!!.instantiateItem(pager as ViewGroup, it) }.filterIsInstance<T>().first()

    @Test
    fun tableShowsCurrentDateAndArrowsStopAtBothEnds() {
        val tabela = pagina<CategoriaTabela>()
        val data = tabela.findViewById<TextView>(R.id.jogos_data2)
        val lista = tabela.findViewById<ListView>(R.id.tabela_list)
        fun linhas() = (0 until lista.adapter.count).map { linha(lista, it) }

        // The table opens on the current date and lists only the games whose "data" matches it,
        // each shown as campo1|campo2|campo3|campo4.
        assertEquals("14/03", data.text.toString())
        assertEquals(listOf("C|2x2|D|10h", "E|0x1|F|11h"), linhas())
        // From 14/03 the first left tap reaches 07/03 and the second changes nothing, because the
        // first date is the lower bound.
        repeat(2) { tabela.findViewById<View>(R.id.seta_esq).performClick() }
        assertEquals("07/03", data.text.toString())
        assertEquals(listOf("A|1x0|B|9h"), linhas())
        // From 07/03 the taps go to 14/03 and then 21/03, and the third tap stays put at the last
        // date.
        repeat(3) { tabela.findViewById<View>(R.id.seta_dir).performClick() }
        assertEquals("21/03", data.text.toString())
        assertEquals(listOf("G|-|H|9h"), linhas())
    }

    @Test
    fun classificationShowsGroupsRankedRowsHeaderAndLegend() {
        val classificacao = pagina<CategoriaClassificacao>()
        val lista = classificacao.findViewById<ListView>(R.id.classificacao_list)
        assertEquals("Classificação", classificacao.findViewById<TextView>(R.id.classificados_titulo).text.toString())
        // The fields fill the header from c1 in reverse; the layout lays c1 out last, so they read in order.
        assertEquals(listOf("V", "J", "P", ""), listOf(R.id.c1, R.id.c2, R.id.c3, R.id.c4).map {
            classificacao.findViewById<TextView>(it).text.toString()
        })
        // Only "Grupo A" gets a title row. The empty-titled group adds rows without a title, and
        // the group without a list adds nothing. Each row is "posicao ∙ titulo" followed by
        // "campo" split on commas, so "6,2,2" becomes |6|2|2.
        assertEquals(listOf("Grupo A", "1 ∙ Náutico|6|2|2", "2 ∙ Sport|3|2|1", "3 ∙ Central|0|2|0"),
                (0 until lista.adapter.count - 1).map { linha(lista, it) })
        // The last row is the legend, built as "sigla = titulo / " for each entry of
        // campos_classificacao, keeping the trailing separator.
        assertEquals("P = Pontos / J = Jogos / ", linha(lista, lista.adapter.count - 1))
    }

    @Test
    fun categoryComesBackAfterProcessDeath() {
        val estado = Bundle()
        // Only the saved Bundle carries the open category into the rebuilt activity.
        controller.saveInstanceState(estado)
        // A new process holds only the first values of the statics.
        DataConfiguracao.INSTANCE = DataConfiguracao()
        // The static INSTANCE field is cleared by reflection, so the restored title "Sub-15" and
        // date "14/03" can only come from the saved state or a new load.
        CategoriasInterna.TITLE = ""
        CategoriasInterna::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        val main = Robolectric.buildActivity(Main::class.java).setup(estado).get()
        assertEquals("Sub-15", main.mTitle.text.toString())
        assertEquals("14/03", main.atual().view!!.findViewById<TextView>(R.id.jogos_data2).text.toString())
    }
}
