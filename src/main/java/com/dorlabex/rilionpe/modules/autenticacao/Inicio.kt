/*
 * Asks the backend for the configuration by posting the federation id from HTTP.ID to
 * HTTP.SERVER_CONFIGURACAO through the app's shared AQuery instance. Only after a JSON reply has
 * arrived does it pass that reply to DataConfiguracao.init and start Patrocinio, so later screens
 * find the configuration already loaded.
 */
package com.dorlabex.rilionpe.modules.autenticacao

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Toast
import com.androidquery.callback.AjaxCallback
import com.androidquery.callback.AjaxStatus
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.model.HTTP
import org.json.JSONObject

/**
 * Launcher: loads the configuration that the other screens read, then opens Patrocinio.
 */
class Inicio : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val map = HashMap<String, Any>()
        map.put("id", HTTP.ID)

        App.APP.aq.ajax(HTTP.SERVER_CONFIGURACAO, map, JSONObject::class.java, object : AjaxCallback<JSONObject>() {
            override fun callback(url: String?, json: JSONObject?, status: AjaxStatus?) {
                // When no JSON arrives, the launcher only shows the no-connection toast. It stores
                // nothing, does not move on, and nothing here retries the request.
                if (json == null) {
                    Toast.makeText(applicationContext, getString(R.string.semConexao), Toast.LENGTH_LONG).show()
                    return
                }
                DataConfiguracao.init(json)
                startActivity(Intent(this@Inicio, Patrocinio::class.java))
            }
        })
    }
}
