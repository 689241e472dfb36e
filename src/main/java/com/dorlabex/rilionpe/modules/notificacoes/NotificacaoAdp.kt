/*
 * Renders each notification as a list row with its title and text. getView either inflates a fresh
 * row and caches its two TextViews in a Holder stored as the view's tag, or reuses a recycled row
 * and that tag, then writes the item's texts.
 */
package com.dorlabex.rilionpe.modules.notificacoes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataNotificacoes

class NotificacaoAdp(context: Context, resource: Int, objects: MutableList<DataNotificacoes>) : ArrayAdapter<DataNotificacoes>(context, resource, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view: View
        var holder: Holder
        val item = getItem(position)


        // Only fresh rows get a Holder; the else branch casts this tag back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.notificacoes_item, null)
            holder = Holder()


            holder.txtTitulo = view.findViewById<TextView>(R.id.notificacao_t1)
            holder.txtTexto = view.findViewById<TextView>(R.id.notificacao_t2)

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as Holder
        }

        holder.txtTitulo.text = item!!.titulo
        holder.txtTexto.text = item.texto
        return view
    }

    inner class Holder {
        internal lateinit var txtTitulo: TextView
        internal lateinit var txtTexto: TextView
    }

    /**
     * Obtained once in init from the constructor's context and shared by every getView call.
     */
    private val inflater: LayoutInflater

    init {
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
