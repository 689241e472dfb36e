/*
 * Fetches a JSON array from the server, parses it with Gson into DataNoticias items and lists them
 * in a ListView under a header row. init wires up the views, the adapter, pull-to-refresh and item
 * clicks, then calls initModel for the first load, and each pull calls it again. The callback
 * swaps in the parsed list and refills the adapter. Clicks read dados by position, so the adapter
 * and dados must keep the same order. The options menu opens the Notificacoes activity.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.androidquery.callback.AjaxCallback
import com.androidquery.callback.AjaxStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataNoticias
import com.dorlabex.rilionpe.model.HTTP
import com.dorlabex.rilionpe.modules.notificacoes.Notificacoes

import rallarel.BaseFragment

import org.json.JSONArray

class Noticias : BaseFragment() {

    /**
     * Starts out as the list handed to the adapter; each successful load points it at the newly
     * parsed list.
     */
    internal var dados = ArrayList<DataNoticias>()
    lateinit var list: ListView
    lateinit var adapter: NoticiasAdp

    lateinit var pull: SwipeRefreshLayout

    init {
        title = "Notícias"
        layout = R.layout.noticias
    }

    override fun init() {
        list = cachedView.findViewById(R.id.noticias_list)
        pull = cachedView.findViewById(R.id.swipe)

        val head = View.inflate(context, R.layout.topo_titulo, null)
        list.addHeaderView(head)
        head.findViewById<TextView>(R.id.titulo).text = "Noticias"

        adapter = NoticiasAdp(activity!!, 0, dados)
        list.adapter = adapter
        pull.setOnRefreshListener { initModel() }

        // position 0 is the header view, so items start at 1
        list.setOnItemClickListener { parent, view, position, id ->
            if (position < 1) return@setOnItemClickListener
            NoticiasInterna2.TITULO_TOPO = "Notícia"
            // The header sits at position 0, so a tap at position 3 opens dados[2]. The adapter
            // was filled from dados in the same order, so the tapped row and the opened entry
            // match.
            mFragmentNavigation.pushFragment(NoticiasInterna2.newInstance(0, "Notícia", dados[position - 1].titulo, dados[position - 1].link))
        }


        initModel()

    }


    /**
     * Shows a progress dialog and posts the stored id to the list endpoint; the result arrives
     * later, in the callback.
     */
    fun initModel() {
        val dialog = ProgressDialog(activity!!).apply {
            setMessage("Buscando... ;)")
            show()
        }

        val param = HashMap<String, Any>()
        param["id"] = HTTP.ID
        App.APP.aq.ajax(HTTP.SERVER_NOTICIA, param, JSONArray::class.java, object : AjaxCallback<JSONArray>() {
            override fun callback(url: String?, json: JSONArray?, status: AjaxStatus?) {
                // The refresh spinner and the dialog are cleared before parsing, so they close
                // even when the request fails or the body cannot be parsed.
                pull.isRefreshing = false
                dialog.dismiss()
                try
                {
                    // A null body throws here, and the catch only logs it, leaving the shown list
                    // as it was.
                    Log.e("NOTICIAS", json!!.toString())

                    val myType = object : TypeToken<ArrayList<DataNoticias>>() {}.type
                    dados = Gson().fromJson(json.toString(), myType)
                    adapter.clear()
                    adapter.addAll(dados)
                    adapter.notifyDataSetChanged()
                }
                catch (Ex: Exception)
                {
                    Log.e("NOTICIAS", Ex.message)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, menuInflater: MenuInflater?) {
        menuInflater!!.inflate(R.menu.notificacao, menu)
        menu!!.findItem(R.id.notificacao).setOnMenuItemClickListener {
            val intent = Intent(activity!!, Notificacoes::class.java)
            activity!!.startActivity(intent)
            true;
        }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    companion object {
        fun newInstance(instance: Int): Noticias {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = Noticias()
            fragment.arguments = args
            return fragment
        }
    }
}
