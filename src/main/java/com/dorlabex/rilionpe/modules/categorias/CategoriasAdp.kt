/*
 * Binds each DataCategoria's titulo into a categoria_item row with a bold font. Each row keeps a
 * Holder in its tag, so a recycled row reuses its TextView without another findViewById.
 */
package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoria

import rallarel.Fonts

class CategoriasAdp(context: Context, resource: Int, objects: List<DataCategoria>) : ArrayAdapter<DataCategoria>(context, resource, objects) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A row is inflated only when convertView is null; otherwise the Holder stored in its tag at
     * creation is read back.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val dado = getItem(position)
        val holder: Holder
        if (view == null) {
            view = inflater.inflate(R.layout.categoria_item, null)
            holder = Holder()
            holder.txtTitulo = view.findViewById<TextView>(R.id.categotia_item_texto)
            view.tag = holder
        } else {
            holder = view.tag as Holder
        }

        holder.txtTitulo.text = dado.titulo
        // Runs on every bind, for both new and recycled rows.
        Fonts.addFontBold(context, holder.txtTitulo)

        return view
    }


    inner class Holder {
        internal lateinit var txtTitulo: TextView
    }

}
