/*
 * Builds a standings-style page from the shared CategoriasInterna.INSTANCE.classificacao data when
 * it is constructed. The layout is inflated into this RelativeLayout, the rows are flattened into
 * one list for CategoriasClassificacaoAdp, and the title, footer legend and eight header cells are
 * filled. All of this is read once in the constructor, so later changes to the shared
 * classification are not reflected here.
 */
package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.androidquery.AQuery
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoriaClassificacaoLista
import com.dorlabex.rilionpe.modules.noticias.CategoriasInterna

class CategoriaClassificacao(context: Context) : RelativeLayout(context) {

    lateinit var cachedView: View
    lateinit var list: ListView
    lateinit var aq: AQuery
    lateinit var adapter: CategoriasClassificacaoAdp
    lateinit var c1: TextView
    lateinit var c2: TextView
    lateinit var c3: TextView
    lateinit var c4: TextView
    lateinit var c5: TextView
    lateinit var c6: TextView
    lateinit var c7: TextView
    lateinit var c8: TextView
    lateinit var arrayTxts: ArrayList<TextView>

    internal var dados: ArrayList<DataCategoriaClassificacaoLista> = ArrayList()

    init {
        inflate()
    }

    private fun inflate() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching with true returns this layout itself as cachedView, so the findViewById calls
        // below search the inflated children.
        cachedView = inflater.inflate(R.layout.classificacao, this, true)
        aq = AQuery(cachedView)
        inicialize()
    }

    fun inicialize() {
        list = cachedView.findViewById<ListView>(R.id.classificacao_list)

        c1 = cachedView.findViewById<TextView>(R.id.c1)
        c2 = cachedView.findViewById<TextView>(R.id.c2)
        c3 = cachedView.findViewById<TextView>(R.id.c3)
        c4 = cachedView.findViewById<TextView>(R.id.c4)
        c5 = cachedView.findViewById<TextView>(R.id.c5)
        c6 = cachedView.findViewById<TextView>(R.id.c6)
        c7 = cachedView.findViewById<TextView>(R.id.c7)
        c8 = cachedView.findViewById<TextView>(R.id.c8)

        arrayTxts = ArrayList<TextView>()
        arrayTxts.add(c1)
        arrayTxts.add(c2)
        arrayTxts.add(c3)
        arrayTxts.add(c4)
        arrayTxts.add(c5)
        arrayTxts.add(c6)
        arrayTxts.add(c7)
        arrayTxts.add(c8)

        val footer = View.inflate(context, R.layout.classificacao_baixo, null)
        // The footer is added before the adapter is set, which older ListView versions require.
        list.addFooterView(footer)

        // Must run before the adapter is built, because onRenderList replaces dados with a new
        // list and an adapter made earlier would keep the old empty one.
        onRenderList()

        adapter = CategoriasClassificacaoAdp(context, 0, dados)
        list.adapter = adapter

        cachedView.findViewById<TextView>(R.id.classificados_titulo).text = CategoriasInterna.INSTANCE.classificacao.titulo
        var string = ""
        CategoriasInterna.INSTANCE.classificacao.campos_classificacao.forEach {
            // Fields with siglas A and B and titles x and y give "A = x / B = y / ", keeping the
            // trailing separator.
            string += it.sigla + " = " + it.titulo + " / "
        }

        val textview = footer.findViewById<TextView>(R.id.titulo)
        textview.text = string

        // Header cells are filled with the field names in reverse order, up to the eight available
        var i = 0
        CategoriasInterna.INSTANCE.classificacao.campos.split(",").reversed().forEach {
            // With campos "P,J,V" the cells become c1 = V, c2 = J and c3 = P. Cells beyond the
            // split count keep their layout text, and an empty campos sets c1 to an empty string.
            if (i < 8) {
                arrayTxts.get(i).setText(it)
            }

            i = i + 1
        }

    }

    /**
     * A group with a non-empty titulo and at least one child is added tagged "cell", followed by
     * each of its children tagged "title". Children of untitled groups still appear, but without a
     * heading row. The tipo of the shared objects is overwritten in place.
     */
    private fun onRenderList() {
        dados = ArrayList<DataCategoriaClassificacaoLista>()

        CategoriasInterna.INSTANCE.classificacao.lista.forEach {
            if (!it.titulo.equals("") && it.lista.size > 0) {
                it.tipo = "cell"
                dados.add(it)
            }

            it.lista.forEach {
                it.tipo = "title"
                dados.add(it)
            }
        }
    }
}
