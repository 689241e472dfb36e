/*
 * Displays one announcement's title, text and date, taken from a serialized DataComunicados in the
 * fragment arguments. The fragment has to be created through newInstance, because init reads the
 * "data" argument and fails with an exception when it is absent.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.os.Bundle
import android.widget.TextView
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataComunicados
import rallarel.BaseFragment

class ComunicadosInterna  : BaseFragment(){

    init {
        title = "Comunicado"
        layout = R.layout.comunicados_interna
    }

    override fun init() {

        val dados = arguments!!.getSerializable("data") as DataComunicados

        cachedView.findViewById<TextView>(R.id.comunicados_item_titulo).text = dados.titulo
        cachedView.findViewById<TextView>(R.id.comunicados_item_texto).text = dados.texto
        cachedView.findViewById<TextView>(R.id.comunicados_item_data).text = dados.data


    }

    companion object {

        fun newInstance(instance: Int, data : DataComunicados): ComunicadosInterna {
            val f = ComunicadosInterna()
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            // This is stored under the same "data" key that init reads back and casts to
            // DataComunicados.
            args.putSerializable("data", data)
            f.arguments = args
            return f
        }
    }
}
