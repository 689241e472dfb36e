/*
 * Shows the DataCategoriaTabela rows for one date at a time, with arrow buttons that step through
 * the dates. On construction it inflates the tabela layout into itself. It then reads the full row
 * list, the date list and the starting index from CategoriasInterna.INSTANCE. The shown date
 * string is passed to onGet, which filters the full list into the rows bound through
 * CategoriasTabelaAdp. Each arrow click moves currentData within the date list, refills the
 * adapter and updates the date label.
 */
package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidquery.AQuery
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoriaTabela
import com.dorlabex.rilionpe.modules.noticias.CategoriasInterna

class CategoriaTabela(context: Context) : RelativeLayout(context) {
    // Views
    lateinit var txtData: TextView
    lateinit var list: ListView
    lateinit var cachedView: View
    /**
     * Index into datas_tabela of the date on screen; the arrow handlers keep it between 0 and size
     * - 1.
     */
    var currentData = 0
    lateinit var aq: AQuery
    lateinit var adapter: CategoriasTabelaAdp
    // Dados
    internal var dados = ArrayList<DataCategoriaTabela>()
    internal var dadosAtual = ArrayList<DataCategoriaTabela>()

    init {
        // Must run at construction so every lateinit view field is assigned before inicialize or a
        // click touches it.
        this.inflate()
    }

    private fun inflate() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true the inflater returns this layout itself, so cachedView and AQuery
        // search the inflated children through this view.
        this.cachedView = inflater.inflate(R.layout.tabela, this, true)
        this.aq = AQuery(this.cachedView)
        this.inicialize()
    }

    fun inicialize() {
        this.txtData = cachedView.findViewById<TextView>(R.id.jogos_data2)
        this.list = cachedView.findViewById<ListView>(R.id.tabela_list)
        this.dados = CategoriasInterna.INSTANCE.tabela
        this.currentData = CategoriasInterna.INSTANCE.tabela_posicao_atual
        // If datas_tabela has no entry at currentData, the exception is swallowed and the label
        // keeps its layout text, which then becomes the filter passed to onGet below.
        try {
            this.txtData.text = CategoriasInterna.INSTANCE.datas_tabela[currentData]
        } catch (ex: Exception) {
        }


        dadosAtual = onGet(txtData.text.toString())
        adapter = CategoriasTabelaAdp(context, 0, dadosAtual)
        list.adapter = adapter

        val setaDir = cachedView.findViewById<ImageButton>(R.id.seta_dir)
        setaDir.setOnClickListener {
            try {
                // Example: with three dates and currentData at 2, a right click keeps it at 2 and
                // reloads the same date's rows.
                if (currentData >= CategoriasInterna.INSTANCE.datas_tabela.size - 1) {
                    // Mantém na última data
                    currentData = CategoriasInterna.INSTANCE.datas_tabela.size - 1
                } else {
                    currentData++
                }
                dadosAtual.clear()
                dadosAtual = onGet(CategoriasInterna.INSTANCE.datas_tabela[currentData])
                // Clearing and then adding replaces the adapter's contents with the new date's
                // rows before the list is told to redraw.
                adapter.clear()
                adapter.addAll(dadosAtual)
                adapter.notifyDataSetChanged()
                txtData.text = CategoriasInterna.INSTANCE.datas_tabela[currentData]
            } catch (ex: Exception) {
            }
        }
        val setaEsq = cachedView.findViewById<ImageButton>(R.id.seta_esq)
        setaEsq.setOnClickListener {
            try {
                if (currentData <= 0) {
                    // Mantém na primeira data
                    currentData = 0
                } else {
                    currentData--
                }
                dadosAtual.clear()
                dadosAtual = onGet(CategoriasInterna.INSTANCE.datas_tabela[currentData])
                adapter.clear()
                adapter.addAll(dadosAtual)
                adapter.notifyDataSetChanged()
                txtData.text = CategoriasInterna.INSTANCE.datas_tabela[currentData]
                list.adapter = adapter
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Builds a new list holding every row of dados whose data equals the given string exactly, in
     * dados order, and returns an empty list if none match. It also empties dadosAtual, so callers
     * assign the result back to it.
     */
    fun onGet(data: String): ArrayList<DataCategoriaTabela> {
        // Limpa dados atual
        dadosAtual.clear()
        val atual = ArrayList<DataCategoriaTabela>()
        for (tabela in dados) {
            if (data == tabela.data) {
                atual.add(tabela)
            }
        }
        return atual
    }
}
