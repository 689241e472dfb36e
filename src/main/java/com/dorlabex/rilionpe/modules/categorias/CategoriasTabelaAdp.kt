/*
 * Adapts DataCategoriaTabela items into four-column rows, copying campo1 to campo4 into c1 to c4
 * in order. It inflates a row and caches its TextViews in a Holder stored in the view tag, and
 * reuses them for recycled rows.
 */
package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoriaTabela

class CategoriasTabelaAdp(context: Context, resource: Int, objects: List<DataCategoriaTabela>)
    : ArrayAdapter<DataCategoriaTabela>(context, resource, objects)
{

    private var inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        // Any convertView handed back must have been inflated by this adapter, because its tag is
        // cast to Holder without a check.
        val (view, holder) = convertView?.let { it to (it.tag as Holder) } ?: run {
            val newView = inflater.inflate(R.layout.tabela_item, null)
            val newHolder = Holder().apply {
                c1 = newView.findViewById<TextView>(R.id.c1)
                c2 = newView.findViewById<TextView>(R.id.c2)
                c3 = newView.findViewById<TextView>(R.id.c3)
                c4 = newView.findViewById<TextView>(R.id.c4)
            }
            newView.tag = newHolder
            newView to newHolder
        }

        // All four texts are overwritten on every call, so a recycled row never keeps values from
        // its previous item.
        holder.c1.text = item.campo1
        holder.c2.text = item.campo2
        holder.c3.text = item.campo3
        holder.c4.text = item.campo4

        return view
    }

    /**
     * The four references are filled right after inflation and stay tied to that one row view for
     * its lifetime.
     */
    inner class Holder{
        internal lateinit var c1: TextView
        internal lateinit var c2: TextView
        internal lateinit var c3: TextView
        internal lateinit var c4: TextView
    }
}
