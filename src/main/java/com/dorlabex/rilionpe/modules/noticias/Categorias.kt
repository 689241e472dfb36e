/*
 * Shows the categories fetched from the server as a list under a header row, and opens an inner
 * categories screen when a row is tapped. init binds the views, sets the adapter over dados and
 * starts the first load, and swipe-to-refresh repeats the same load. initModel posts HTTP.ID to
 * the category endpoint, parses the JSON array with Gson and replaces the adapter's rows. A tap
 * stores the chosen category's first entry and its title in CategoriasInterna's companion fields
 * before pushing that screen, because newInstance copies those fields into its arguments.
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
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.androidquery.callback.AjaxCallback
import com.androidquery.callback.AjaxStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoria
import com.dorlabex.rilionpe.model.HTTP
import com.dorlabex.rilionpe.modules.categorias.CategoriasAdp
import com.dorlabex.rilionpe.modules.notificacoes.Notificacoes

import rallarel.BaseFragment

import org.json.JSONArray

/**
 * Categorias of Rilion pe
 *
 * @see BaseFragment
 */
class Categorias : BaseFragment() {

    lateinit var adapter: CategoriasAdp
    lateinit var list: ListView
    lateinit var pull: SwipeRefreshLayout
    /**
     * Replaced after each successful parse. The tap handler indexes into it, and it stays in step
     * with the adapter because both are filled from the same rows.
     */
    internal var dados = ArrayList<DataCategoria>()

    init {
        title = "Aulas"
        setLayout(R.layout.categorias)
    }

    companion object {

        /**
         * Returns a new instance of this fragment for the given instance
         * number.
         */
        fun newInstance(instance: Int): Categorias {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)

            val fragment = Categorias()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * @see BaseFragment.init
     */
    override fun init() {
        list = cachedView.findViewById<ListView>(R.id.categoria_list)
        pull = cachedView.findViewById<SwipeRefreshLayout>(R.id.swipe)

        //CRIA HEADER
        val v = View.inflate(context, R.layout.topo_titulo, null)

        // Added before the adapter is set, which older Android versions require for header views.
        // It shifts every data row down one position.
        list.addHeaderView(v)

        v.findViewById<TextView>(R.id.titulo).text = "Aulas"

        // Wraps the still-empty dados, so the list shows nothing until the first load fills it.
        adapter = CategoriasAdp(activity!!, 0, dados)

        list.adapter = adapter

        // A swipe reruns the whole load, which also shows a fresh progress dialog.
        pull.setOnRefreshListener { this.initModel() }

        // Call model for search
        initModel()

        list.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // position 0 is the header view
            val pos = position - 1
            if (pos < 0) return@OnItemClickListener
            // Example: tapping list position 3 selects dados[2] and passes only the first entry of
            // its categorias, so that list needs at least one entry.
            CategoriasInterna.INSTANCE = dados[pos].categorias[0]
            CategoriasInterna.TITLE = dados[pos].titulo
            mFragmentNavigation.pushFragment(CategoriasInterna.newInstance(0))
        }
    }

    /**
     * Search all data on server
     */
    fun initModel() {
        // A new dialog is created for each call and is dismissed in the callback.
        val progressDialog = ProgressDialog(activity!!)
        progressDialog.setMessage("Buscando... ;)")
        progressDialog.show()

        val post = HashMap<String, String>()
        // The request body carries only the id field.
        post["id"] = HTTP.ID

        App.APP.aq.ajax(HTTP.SERVER_CATEGORIA, post, JSONArray::class.java, object : AjaxCallback<JSONArray>() {
            override fun callback(url: String?, json: JSONArray?, status: AjaxStatus?) {
                // Both indicators are cleared before parsing, so they stop whether the response
                // parses or not.
                pull.isRefreshing = false
                progressDialog.dismiss()

                try {
                    val tipo = object : TypeToken<ArrayList<DataCategoria>>() {

                    }.type

                    // When json is null or does not parse, the exception is logged and the old rows
                    // stay.
                    dados = Gson().fromJson<ArrayList<DataCategoria>>(json.toString(), tipo)

                    // Clearing before addAll replaces the rows instead of appending to them, and
                    // notifyDataSetChanged then redraws the list.
                    adapter.clear()
                    adapter.addAll(dados)
                    adapter.notifyDataSetChanged()

                } catch (e: Exception) {
                    Log.e("CATEGORIAS", e.message ?: e.toString())
                }

            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notificacao, menu)

        menu!!.findItem(R.id.notificacao).setOnMenuItemClickListener { item ->
            val i = Intent(activity!!, Notificacoes::class.java)
            activity!!.startActivity(i)
            // Returning true marks the click as handled.
            true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }


}
