/*
 * Shows a pull-to-refresh list of announcements fetched from the server as a JSON array, and opens
 * a tapped one in a detail fragment. init builds the header, adapter and listeners, then calls
 * initModel, which is also the refresh handler. Each load shows a progress dialog, posts the
 * stored ID and, in the callback, turns the JSON into DataComunicados objects and refills the
 * adapter. The click handler indexes dados by list position, so it depends on dados matching the
 * adapter's rows.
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
import com.dorlabex.rilionpe.model.DataComunicados
import com.dorlabex.rilionpe.model.HTTP
import com.dorlabex.rilionpe.modules.comunicados.ComunicadosAdp
import com.dorlabex.rilionpe.modules.notificacoes.Notificacoes
import rallarel.BaseFragment

class Comunicados : BaseFragment() {

    lateinit var adapter: ComunicadosAdp
    lateinit var pull: SwipeRefreshLayout
    lateinit var list: ListView
    /**
     * Backing data for the rows. initModel replaces this reference on each successful load, so the
     * click handler reads the most recently parsed response.
     */
    internal var dados = ArrayList<DataComunicados>()

    init {
        title = "Comunicados"
        layout = R.layout.comunicados
    }

    override fun init() {

        list = cachedView.findViewById(R.id.comunicados_list)
        pull = cachedView.findViewById(R.id.swipe)

        val topo = View.inflate(context, R.layout.topo_titulo, null)
        list.addHeaderView(topo)
        val titulo = topo.findViewById<TextView>(R.id.titulo)
        titulo.text = "Comunicados"
        // The adapter is built over the dados list as it is now. Later loads change it through
        // clear and addAll rather than replacing the adapter.
        adapter = ComunicadosAdp(activity!!, 0, dados)
        list.adapter = adapter

        pull.setOnRefreshListener { initModel() }

        // position 0 is the header view, so items are shifted by one
        list.setOnItemClickListener { _, _, position, _ ->
            if (position < 1) return@setOnItemClickListener
            // The header text is a static field on NoticiasInterna2, so it is set just before
            // pushing the new fragment.
            NoticiasInterna2.TITULO_TOPO = "Comunicado"
            mFragmentNavigation.pushFragment(NoticiasInterna2.newInstance(0, "Notícia", dados[position - 1].titulo, dados[position - 1].link))
        }

        // The first load runs on every init, without showing cached data first.
        initModel()

    }

    fun initModel() {

        // A new dialog is created on each call, so a pull-to-refresh shows it alongside the swipe
        // spinner.
        val progressDialog = ProgressDialog(activity!!)
        progressDialog.setMessage("Buscando... ;)")
        progressDialog.show()


        val params = HashMap<String, Any>()
        params["id"] = HTTP.ID

        App.APP.aq
                .ajax(HTTP.SERVER_COMUNICADOS, params, org.json.JSONArray::class.java, object : AjaxCallback<org.json.JSONArray>() {

                    override fun callback(url: String?, json: org.json.JSONArray?, status: AjaxStatus?) {

                        // The spinner and dialog are stopped before parsing, so they close even
                        // when the response fails to parse.
                        pull.setRefreshing(false)
                        progressDialog.dismiss()

                        try {

                            val gson = Gson()
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds DataComunicados items rather than generic maps.
                            val listType = object : TypeToken<java.util.ArrayList<DataComunicados>>() {

                            }.type
                            // The JSONArray is turned back into its string form and parsed again
                            // by Gson. An exception in this block is only logged, and the items
                            // already shown stay on screen.
                            dados = gson.fromJson<ArrayList<DataComunicados>>("$json", listType)
                            adapter.clear()
                            adapter.addAll(dados)
                            adapter.notifyDataSetChanged()

                        } catch (e: Exception) {
                            Log.e("COMUNICADOS", e.message ?: e.toString())
                        }
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notificacao, menu)

        val not = menu!!.findItem(R.id.notificacao)
        not.setOnMenuItemClickListener {
            val intent = Intent(activity!!, Notificacoes::class.java)
            activity!!.startActivity(intent)
            true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {

        fun newInstance(instance: Int): Comunicados {
            val f = Comunicados()
            val args = Bundle()
            // The instance number goes into the arguments under a fixed key. Nothing in this class
            // reads it back.
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            f.arguments = args
            return f
        }
    }
}
