package com.dorlabex.rilionpe

import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import backend.Backend
import com.dorlabex.rilionpe.model.DataConfiguracao
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the backend stand-in on the test's own data folder and points HTTP at it.
 */
abstract class Servidor {

    @get:Rule
    val pasta = TemporaryFolder()
    lateinit var backend: Backend

    @Before
    fun iniciarServidor() {
        backend = Backend(pasta.root, 0)
        System.setProperty("rilionpe.server", backend.base)
    }

    @After
    fun pararServidor() {
        backend.stop()
    }

    fun dados(nome: String, json: String) {
        File(pasta.root, "1").mkdirs()
        File(pasta.root, "1/$nome.json").writeText(json)
    }

    /**
     * Runs the main looper until the condition holds, while AQuery's requests finish.
     */
    fun esperar(condicao: () -> Boolean) {
        val fim = System.currentTimeMillis() + 10000
        while (!condicao()) {
            check(System.currentTimeMillis() < fim) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun abrirMain(configuracao: String = "{}"): Main {
        DataConfiguracao.init(JSONObject(configuracao))
        return Robolectric.buildActivity(Main::class.java).setup().get()
    }

    fun Main.aba(indice: Int) {
        menuBaixo.getChildAt(indice).performClick()
    }

    /** The item of the options menu that the toolbar shows. */
    fun Main.menu(id: Int): MenuItem? {
        shadowOf(Looper.getMainLooper()).idle()
        return findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)
    }

    fun Main.atual(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    /** The texts that the row at position shows, joined by "|". */
    fun linha(list: ListView, position: Int) = textos(list.adapter.getView(position, null, list))

    fun textos(view: View): String = when {
        view.visibility != View.VISIBLE -> ""
        view is TextView -> view.text.toString()
        view is ViewGroup -> (0 until view.childCount).map { textos(view.getChildAt(it)) }.filter { it != "" }.joinToString("|")
        else -> ""
    }

    /** Pulls to refresh, as the user's swipe does. */
    fun puxar(swipe: SwipeRefreshLayout) {
        val campo = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        campo.isAccessible = true
        (campo.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Waits for the list to hold count rows besides its header. */
    fun esperarLinhas(list: ListView, count: Int) = esperar { list.adapter != null && list.adapter.count == count + list.headerViewsCount + list.footerViewsCount }
}
