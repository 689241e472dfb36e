/*
 * Fills one list row for each DataComunicados item, showing only its titulo, and keeps a Holder in
 * each row's tag so that findViewById runs only when a row is first inflated.
 */
package com.dorlabex.rilionpe.modules.comunicados

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataComunicados

class ComunicadosAdp(context: Context, resource: Int, objects: MutableList<DataComunicados>) : ArrayAdapter<DataComunicados>(context, resource, objects) {
    private var inflater: LayoutInflater? = null

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: Holder
        val item = getItem(position)

        // A recycled row already carries its Holder in the tag, so the lookup is skipped, while a
        // new row is inflated and tagged once.
        if (convertView == null) {
            convertView = inflater!!.inflate(R.layout.comunicados_item, null)
            holder = Holder()
            holder.txtTitulo = convertView.findViewById<TextView>(R.id.comunicados_texto)

            convertView.setTag(holder)
        } else {
            holder = convertView.tag as Holder
        }

        // Runs for new and recycled rows alike, so a reused row always shows the title of the item
        // now at this position.
        holder.txtTitulo.text = item!!.titulo

        return convertView
    }

    inner class Holder {
        internal lateinit var txtTitulo: TextView
    }
}
