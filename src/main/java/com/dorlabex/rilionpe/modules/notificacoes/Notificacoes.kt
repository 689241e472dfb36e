/*
 * Shows the user's notifications in a pull-to-refresh list. onCreate binds the list to an adapter
 * over dados, and initModel loads data at start and on each swipe. initModel sends HTTP.ID as the
 * id parameter to HTTP.SERVER_NOTIFICACOES; its callback parses the returned JSON array with Gson
 * and replaces the adapter's contents, so the list changes only after a successful response.
 */
package com.dorlabex.rilionpe.modules.notificacoes

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.widget.ListView

import com.androidquery.callback.AjaxCallback
import com.androidquery.callback.AjaxStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataNotificacoes
import com.dorlabex.rilionpe.model.HTTP

import rallarel.Ac

import org.json.JSONArray

class  Notificacoes : Ac() {


    lateinit var adapter: NotificacaoAdp
    lateinit var list: ListView
    lateinit var pull:  SwipeRefreshLayout
    /**
     * The adapter keeps this original list as its backing store; after a successful response dados
     * names a separate, freshly parsed list.
     */
    internal var dados = ArrayList<DataNotificacoes>()


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.notificacoes)

        initTopo("Notificações")

        list= findViewById<ListView>(R.id.notificacao_list)
        pull = findViewById<SwipeRefreshLayout>(R.id.swipe)

        initModel()
        adapter = NotificacaoAdp(this, 0, dados)
        list.adapter =adapter


        pull.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initModel()
            }
        })

        list.setOnItemClickListener { _, _, _, _ -> }
        initModel()
    }


    fun initModel() {
        var progress= ProgressDialog(this)
        progress.setMessage("Buscando... ;)")
        progress.show()

        var map = HashMap<String, Any>()
        map.put("id", HTTP.ID)

        App.APP.aq.ajax(HTTP.SERVER_NOTIFICACOES, map, JSONArray::class.java, object : AjaxCallback<JSONArray>() {
            override fun callback(url: String?, json: JSONArray?, status: AjaxStatus?) {
                // Both the swipe spinner and the dialog close before parsing, so they close even
                // when the response is null or malformed.
                pull.setRefreshing(false)
                progress.dismiss()
                try {
                    Log.e("NOTICIAS", json!!.toString())
                    val tipo = object : TypeToken<ArrayList<DataNotificacoes>>() {

                    }.type
                    dados = Gson().fromJson<ArrayList<DataNotificacoes>>(json.toString(), tipo)
                    adapter.clear()
                    adapter.addAll(dados)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Log.e("NOTICIAS", e.message ?: e.toString())
                }
            }

        })

    }
}
