/*
 * Adapts a list of DataCategoriaClassificacaoLista items into rows that are either a group header
 * or a table row. A table row shows a numbered title and up to eight column values. getView builds
 * a row layout and its Holder once, stores the Holder in the view tag and reuses both when the
 * list recycles the row. Each call resets the visible container and the texts it shows.
 */
package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoriaClassificacaoLista

class CategoriasClassificacaoAdp(context: Context, resource: Int, objects: List<DataCategoriaClassificacaoLista>)
    : ArrayAdapter<DataCategoriaClassificacaoLista>(context, resource, objects)
{

    private var inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        // A recycled convertView must carry a Holder in its tag, since the cast has no fallback;
        // this holds for every view this adapter inflates.
        val (view, holder) = convertView?.let { it to (it.tag as Holder) } ?: run {
            val newView = inflater.inflate(R.layout.classificacao_item, null)
            val newHolder = Holder().apply {
                txtTitulo   = newView.findViewById<TextView>(R.id.tabela_item_nome)
                c1 = newView.findViewById<TextView>(R.id.c1)
                c2 = newView.findViewById<TextView>(R.id.c2)
                c3 = newView.findViewById<TextView>(R.id.c3)
                c4 = newView.findViewById<TextView>(R.id.c4)
                c5 = newView.findViewById<TextView>(R.id.c5)
                c6 = newView.findViewById<TextView>(R.id.c6)
                c7 = newView.findViewById<TextView>(R.id.c7)
                c8 = newView.findViewById<TextView>(R.id.c8)
                txtGrupo   = newView.findViewById<TextView>(R.id.nome_grupo)
                containerGrupo  = newView.findViewById<RelativeLayout>(R.id.containerGrupo)
                containerTabela = newView.findViewById<RelativeLayout>(R.id.containerTabela)
            }
            newView.tag = newHolder
            newView to newHolder
        }

        // Both containers are hidden before the type test, so a recycled row never shows both
        // sections at once.
        holder.containerGrupo.visibility    = View.GONE
        holder.containerTabela.visibility   = View.GONE

        // Only the exact value "cell" selects the group-header branch; any other tipo, including
        // an empty one, renders as a table row.
        if (item.tipo != "cell"){
            holder.containerGrupo.visibility    = View.GONE
            holder.containerTabela.visibility   = View.VISIBLE

            // For example, posicao 3 and titulo "Liga" give "3 ∙ Liga".
            holder.txtTitulo.text   = "${item.posicao} \u2219 ${item.titulo}"

            // Comma-separated fields fill the columns in reverse order; fields beyond the eighth are ignored
            var i = 0
            val c = arrayListOf(holder.c1, holder.c2, holder.c3, holder.c4, holder.c5, holder.c6, holder.c7, holder.c8)
            // A recycled row is cleared first, so columns without a field show nothing.
            c.forEach { it.text = "" }
            // For "a,b,c", c1 shows "c", c2 "b", c3 "a" and c4 to c8 stay empty. With ten fields,
            // the reversal means the first two in the string are the ones dropped, once the index
            // past c8 throws. An empty campo yields one empty field.
            item.campo.split(",").reversed().forEach {
                try {
                    c[i].text   = it
                    i++
                }catch (ex: Exception){

                }
            }
        }else{
            holder.containerGrupo.visibility    = View.VISIBLE
            holder.containerTabela.visibility   = View.GONE

            // Only the group text is updated here; stale title and column texts stay in the hidden
            // table container until the row is reused as a table row.
            holder.txtGrupo.text    = item.titulo
        }

        return view
    }

    /**
     * Fields are set once when a row is inflated; reading one before that would throw, since they
     * are lateinit.
     */
    inner class Holder{
        internal lateinit var txtTitulo: TextView
        lateinit var c1: TextView
        lateinit var c2: TextView
        lateinit var c3: TextView
        lateinit var c4: TextView
        lateinit var c5: TextView
        lateinit var c6: TextView
        lateinit var c7: TextView
        lateinit var c8: TextView
        internal lateinit var txtGrupo: TextView
        internal lateinit var containerGrupo: RelativeLayout
        internal lateinit var containerTabela: RelativeLayout
    }
}
