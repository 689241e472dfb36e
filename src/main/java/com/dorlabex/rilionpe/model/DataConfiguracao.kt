package com.dorlabex.rilionpe.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import org.json.JSONObject

class DataConfiguracao {
    companion object {
        // Starts empty, as it is again in a process that the system brings back after killing it.
        var INSTANCE = DataConfiguracao()

        /**
         * Parse failures are swallowed, so INSTANCE keeps its old value.
         */
        fun init(json : JSONObject) {
            try {
                val tipo = object : TypeToken<DataConfiguracao>() {}.type
                INSTANCE = Gson().fromJson<DataConfiguracao>(json.toString(), tipo)
            }catch (e : Exception){

            }
        }

    }


    /**
     * Keys missing from the JSON keep these empty defaults.
     */
    var email = ""
    var telefone = ""
    var instagram = ""
    var facebook = ""
    var twitter = ""
    var endereco =""
    var sobre = ""
    var patrocinio_foto = ""
    var logo_foto = ""
    var presidente = ""
    var vice = ""
    var diretores = ""
    var foto_presidente = ""
    var apoio_fotos: List<String> = ArrayList<String>()
}
