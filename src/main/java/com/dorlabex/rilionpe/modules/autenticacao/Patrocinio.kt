/*
 * Splash screen that shows the sponsor image for 6000 ms and then picks the next screen. It opens
 * Apoio when supporter images exist; otherwise it opens Cadastro1 or Main by the stored
 * registration flag, the same choice Apoio makes.
 */
package com.dorlabex.rilionpe.modules.autenticacao

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.Main
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataConfiguracao
import rallarel.Imagem

class Patrocinio : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.patrocinios)

        Imagem.load(this, findViewById(R.id.patrocinio_logo),DataConfiguracao.INSTANCE.patrocinio_foto)

        // After the splash delay, show the supporters screen if there are any, otherwise continue
        Handler().postDelayed({

            // An empty apoio_fotos skips Apoio, since Apoio loads the first entry of that list.
            if(DataConfiguracao.INSTANCE.apoio_fotos.size == 0){
                if(App.APP.pref.getStringPreferences("cadastro") == ""){
                    val intent = Intent(this, Cadastro1::class.java)
                    startActivity(intent)
                }else{
                    val intent = Intent(this, Main::class.java)
                    startActivity(intent)
                }
            }else{
                val intent = Intent(this, Apoio::class.java)
                startActivity(intent)
            }

        }, 6000)
    }
}
