/*
 * Shows the about page, filled from the shared DataConfiguracao.INSTANCE: the president's photo
 * goes through Imagem.load and the directors, president, text and vice fields go into their
 * TextViews. Its menu has a notification item that switches Main's bottom bar to another tab.
 * DataConfiguracao.INSTANCE must already be filled before init runs.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.widget.TextView

import com.dorlabex.rilionpe.Main
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataConfiguracao

import rallarel.BaseFragment
import rallarel.Imagem

class Sobre : BaseFragment() {


    init {

        title = "Sobre"
        setLayout(R.layout.sobre)
    }

    override fun init() {

        // The image loads with Main.INSTANCE as its context, not this fragment's activity.
        Imagem.load(Main.INSTANCE, cachedView.findViewById(R.id.sobre_foto), DataConfiguracao.INSTANCE.foto_presidente)

        cachedView.findViewById<TextView>(R.id.sobre_diretores).text = DataConfiguracao.INSTANCE.diretores
        cachedView.findViewById<TextView>(R.id.sobre_presidente).text = DataConfiguracao.INSTANCE.presidente
        cachedView.findViewById<TextView>(R.id.sobre_texto).text = DataConfiguracao.INSTANCE.sobre
        cachedView.findViewById<TextView>(R.id.sobre_vice).text = DataConfiguracao.INSTANCE.vice
        cachedView.findViewById<TextView>(R.id.titulo).text = "Sobre"

    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notificacao, menu)

        val notificacaoItem = menu!!.findItem(R.id.notificacao)

        // This moves to the tab at Main.INSTANCE.INDEX_3 rather than opening a screen from here.
        notificacaoItem.setOnMenuItemClickListener { item ->
            Main.INSTANCE.menuBaixo.selectTabAtPosition(Main.INSTANCE.INDEX_3)
            true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {

        fun newInstance(instance: Int): Sobre = Sobre().apply {
            val bundle = Bundle()
            // Only the instance number is stored, because all displayed content comes from
            // DataConfiguracao.
            bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
            arguments = bundle
        }
    }
}
