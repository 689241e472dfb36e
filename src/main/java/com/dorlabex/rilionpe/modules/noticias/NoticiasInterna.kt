/*
 * Shows one DataNoticias entry in full: title, date, HTML-rendered text and photo, taken from the
 * Serializable that newInstance puts in the arguments. init must run before the share menu item is
 * used, because the message reads data. The share item builds a plain-text message from the title
 * and hands it to the system chooser.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.widget.TextView

import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataNoticias

import rallarel.BaseFragment
import rallarel.Imagem

class NoticiasInterna : BaseFragment() {
    lateinit var data: DataNoticias

    init {
        title = "Notícia"
        layout = R.layout.noticias_interna
    }

    override fun init() {
        // Throws if the arguments are null; if the data key is missing, getSerializable yields
        // null and the cast to the non-null type fails.
        data = arguments!!.getSerializable("data") as DataNoticias
        cachedView.findViewById<TextView>(R.id.noticia_item_titulo).text = data.titulo
        // texto is parsed as HTML, so its tags become styled text instead of showing as literal
        // markup.
        cachedView.findViewById<TextView>(R.id.noticia_item_texto).text = Html.fromHtml(data.texto)
        cachedView.findViewById<TextView>(R.id.noticia_item_data).text = data.data

        Imagem.load(context, cachedView.findViewById(R.id.noticia_item_foto), data.foto)
    }

    override fun onCreateOptionsMenu(menu: Menu?, menuInflater: MenuInflater?) {
        menuInflater!!.inflate(R.menu.shared, menu)
        menu!!.findItem(R.id.shared).setOnMenuItemClickListener {
            // The message is a fixed prefix, then the title, then a fixed closing line with a
            // store link.
            val msg = "Notícias via App FPFS.\n\n" +
                    data.titulo +
                    "\n\nConfira através do app oficial https://play.google.com/store/apps/details?id=com.dorlabex.fpfs&hl=en_US"

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg)
            activity!!.startActivity(Intent.createChooser(shareIntent, "Compartilhar"))
            true
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    companion object {
        fun newInstance(instance: Int, data: DataNoticias): NoticiasInterna {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            args.putSerializable("data", data)
            val fragment = NoticiasInterna()
            fragment.arguments = args
            return fragment
        }
    }
}
