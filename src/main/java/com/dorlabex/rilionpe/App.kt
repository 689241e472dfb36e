/*
 * Sets up process-wide state when the application starts. It builds an AQuery and a Preference on
 * the application context and publishes this instance through the companion's APP. It then gives
 * AQuery's AjaxCallback a shared SSL socket factory and timeout, and logs any failure instead of
 * crashing.
 */
package com.dorlabex.rilionpe

import android.app.Application
import android.util.Log
import com.androidquery.AQuery
import com.androidquery.callback.AjaxCallback
import rallarel.Preference
import org.apache.http.conn.ssl.SSLSocketFactory

class App : Application() {

    lateinit var aq: AQuery
    lateinit var pref: Preference

    override fun onCreate() {
        super.onCreate()
        init()

        // Installs the platform SSL socket factory and timeout used by AQuery requests
        try {
            val sf = SSLSocketFactory.getSocketFactory()
            sf.hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER

            AjaxCallback.setSSF(sf)
            AjaxCallback.setTimeout(500000)
        } catch (e: Exception) {
            Log.e("ERRO", e.message)
        }
    }

    fun init() {
        aq = AQuery(applicationContext)
        pref = Preference(applicationContext)
        // APP is lateinit, so reading App.APP before init has run throws.
        APP = this
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        var IS_TEST = false
        lateinit var APP: App
    }

}
