/*
 * Shows a news page inside a WebView, with a progress dialog while pages load and a menu item to
 * share it. newInstance packs the title, share title and URL into the arguments bundle, and init
 * reads them back, sets up the WebView and loads the URL. The WebViewClient counts loads in flight
 * so the dialog and the load view are hidden only when the count returns to zero. TITULO_TOPO in
 * the companion is shared by every instance and must be set before construction, since the init
 * block and the sharing checks read it.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.androidquery.AQuery
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.HTTP

import rallarel.BaseFragment

class NoticiasInterna2 : BaseFragment() {

    lateinit var web: WebView
    lateinit var progressDialog: ProgressDialog
    var titulo = ""
    var titulo_share = ""
    var url = ""

    init {
        // Read once here, so changing TITULO_TOPO later does not change this fragment's title.
        title = TITULO_TOPO
        setLayout(R.layout.noticias_interna2)
    }

    override fun init() {

        aq = AQuery(cachedView)

        if(TITULO_TOPO=="Comunicado")
        {
            setHasOptionsMenu(false)
        }

        titulo = arguments!!.getString("titulo")
        titulo_share = arguments!!.getString("titulo_share")
        url = arguments!!.getString("url")

        web = cachedView.findViewById<WebView>(R.id.webView)

        web.clearCache(true)
        web.settings.javaScriptEnabled = true
        web.settings.allowContentAccess = true
        web.settings.allowFileAccess = true
        web.settings.allowFileAccessFromFileURLs = false
        web.settings.domStorageEnabled = true
        web.settings.allowUniversalAccessFromFileURLs = false
        web.settings.pluginState = WebSettings.PluginState.ON

        progressDialog = ProgressDialog(activity!!)
        progressDialog.setMessage("Buscando...")

        web.webViewClient = object : WebViewClient() {

            // Number of page loads still pending, raised by redirects and lowered by each finished
            // page.
            private var running = 0

            // Returning true keeps navigation inside this WebView; the count goes up first so the
            // next onPageFinished does not hide the dialog too early.
            override fun shouldOverrideUrlLoading(webView: WebView, urlNewString: String): Boolean {
                running++
                webView.loadUrl(urlNewString)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The first loadUrl does not pass through shouldOverrideUrlLoading, so this lifts
                // 0 to 1; after a clicked link the count is already 1 and stays 1.
                running = Math.max(running, 1) // First request move it to 1.
                progressDialog.show()
            }

            override fun onPageFinished(view: WebView, url: String) {
                // For example, the first load goes from 1 to 0 and hides the dialog, while a
                // redirect mid-load leaves 1 and keeps it shown.
                running--
                if (running == 0) {
                    progressDialog.dismiss()
                    aq.id(R.id.load).gone()
                }
            }
        }

        print(url)

        web.loadUrl(url)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.shared, menu)

        // The item is only hidden, so it still gets the share listener below.
        if(TITULO_TOPO=="Comunicado")
        {
            menu!!.findItem(R.id.shared).isVisible = false
        }

        val shareItem = menu!!.findItem(R.id.shared)

        shareItem.setOnMenuItemClickListener { item ->

            val myIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                // The shared text joins the app name, titulo_share and HTTP.ID; titulo is not
                // used.
                putExtra(Intent.EXTRA_TEXT, "Notícias via App ${activity!!.getString(R.string.app_name)}.\n\n$titulo_share\n\nConfira através do app oficial https://app.example/app/${HTTP.ID}")
            }

            activity!!.startActivity(Intent.createChooser(myIntent, "Compartilhar"))

            true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {

        var TITULO_TOPO = ""

        fun newInstance(instance: Int, titulo: String, titulo_share: String, url: String): NoticiasInterna2 = NoticiasInterna2().apply {
            val bundle = Bundle()
            bundle.putString("titulo", titulo)
            bundle.putString("titulo_share", titulo_share)
            bundle.putString("url", url)
            // This value is only stored here and is not read back in this class.
            bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
            arguments = bundle
        }
    }
}
