/*
 * Binds DataNoticias items to rows of the noticias_item layout for a ListView, reusing row views
 * through a Holder kept in each view's tag. getView inflates the row and looks up its child views
 * only when no recycled view is passed in. It then fills in the title, date and image, and applies
 * fonts on every call.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataNoticias

import rallarel.Fonts
import rallarel.Imagem

class NoticiasAdp(context: Context, resource: Int, objects: List<DataNoticias>) : ArrayAdapter<DataNoticias>(context, resource, objects) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var vw = convertView
        val item = getItem(position)
        val holder: Holder
        // Recycled rows already carry a Holder in their tag, so findViewById runs once per row
        // view rather than once per bind.
        if (convertView == null) {
            vw = inflater.inflate(R.layout.noticias_item, null)
            holder = Holder().apply {
                txtTitulo = vw!!.findViewById(R.id.noticia_item_titulo)
                txtData = vw.findViewById(R.id.noticia_item_data)
                txtDescricao = vw.findViewById(R.id.noticia_item_texto)
                imagem = vw.findViewById(R.id.noticia_item_foto)
            }

            vw.tag = holder
        } else {
            holder = vw!!.tag as Holder
        }
        holder.txtTitulo.text = item.titulo
        holder.txtData.text = item.data
        Imagem.load(context, holder.imagem, item.foto)

        // Fonts are applied on every bind, to new and recycled rows alike.
        Fonts.addFontBold(context, holder.txtTitulo)
        Fonts.addFontRegular(context, holder.txtDescricao)
        Fonts.addFontRegular(context, holder.txtData)

        return vw
    }

    inner class Holder {
        internal lateinit var txtTitulo: TextView
        internal lateinit var txtData: TextView
        internal lateinit var txtDescricao: TextView
        internal lateinit var imagem: ImageView
    }
}
