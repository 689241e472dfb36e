/*
 * Shows the first supporter image as a splash screen, then after 6000 ms opens either Cadastro1 or
 * Main, depending on the registration flag stored in preferences.
 */
package com.dorlabex.rilionpe.modules.autenticacao

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.Main
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataConfiguracao
import rallarel.Imagem

class Apoio : AppCompatActivity() {

    var list = ArrayList<ImageView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apoio2)

        // This reads index 0 of apoio_fotos, and Patrocinio only starts this screen when that list
        // is non-empty.
        Imagem.load(this, findViewById(R.id.apoio2_logo),DataConfiguracao.INSTANCE.apoio_fotos[0])

        // After the splash delay, go to registration unless it was already done
        Handler().postDelayed({

            // Cadastro1's skip button and Cadastro2's reply handler store "OK" under this key.
            if(App.APP.pref.getStringPreferences("cadastro") == ""){
                val intent = Intent(this, Cadastro1::class.java)
                startActivity(intent)
            }else{
                val intent = Intent(this, Main::class.java)
                startActivity(intent)
            }

        }, 6000)
    }
}
