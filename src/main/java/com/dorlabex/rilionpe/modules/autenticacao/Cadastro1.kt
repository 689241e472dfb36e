/*
 * First registration step: it collects name, e-mail and phone, and checks the connection and that
 * each field is filled. It then stores the values in a fresh shared DataCadastro.INSTANCE and
 * opens Cadastro2, which sends them. The submit button and the keyboard's send action both go
 * through initModel, so the checks live in one place. A skip button stores the same flag Cadastro2
 * stores after a reply, so the splash screens go straight to Main afterwards.
 */
package com.dorlabex.rilionpe.modules.autenticacao

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import com.androidquery.AQuery
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.Main
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCadastro
import com.dorlabex.rilionpe.model.DataConfiguracao
import rallarel.Dialogs
import rallarel.Fonts
import rallarel.Imagem
import rallarel.Mask
import rallarel.NetworkUtils
import rallarel.Teclado

class Cadastro1 : AppCompatActivity() {

    lateinit var aq : AQuery

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cadastro1)

        Imagem.load(this, findViewById(R.id.cadastro1_logo),DataConfiguracao.INSTANCE.logo_foto)

        // This only warns. initModel checks the connection again before moving on, so the form can
        // still be filled in while offline.
        if(!NetworkUtils.isNetworkConnected(this))
            Toast.makeText(applicationContext, getString(R.string.semConexao), Toast.LENGTH_LONG).show()

        aq = AQuery(this)

        // With App.IS_TEST set, the fields are prefilled with sample values that pass every empty
        // check in initModel.
        if(App.IS_TEST){
            findViewById<EditText>(R.id.cadastro1_nome).setText("Nome sobre")
            findViewById<EditText>(R.id.cadastro1_email).setText("email@email.com")
            findViewById<EditText>(R.id.cadastro1_telefone).setText("(81)99999-9999")
        }

        // Applies the phone pattern through Mask.insert; the prefilled test phone already has this
        // shape.
        findViewById<EditText>(R.id.cadastro1_telefone).addTextChangedListener(Mask.insert("(##)#####-####", findViewById(R.id.cadastro1_telefone)))

        // Tapping the background outside the fields hides the keyboard.
        findViewById<RelativeLayout>(R.id.cadastro1_all).setOnClickListener{
            Teclado.removeThis(this)
        }

        findViewById<Button>(R.id.cadastro1_btn).setOnClickListener{
            initModel()
        }

        findViewById<Button>(R.id.cadastro1_pular).setOnClickListener{
            // Stores the flag without sending anything, so Apoio and Patrocinio route to Main from
            // then on.
            App.APP.pref.addCommitPreferences("cadastro","OK")
            val intent = Intent(this, Main::class.java)
            startActivity(intent)
        }

        // Send on the phone keyboard submits like the button. Returning true marks the action as
        // handled; false leaves other actions to their default behaviour.
        findViewById<EditText>(R.id.cadastro1_telefone).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                initModel()
                true
            } else {
                false
            }
        }

        Fonts.addFontRegular(this, findViewById(R.id.cadastro1_t1))
        Fonts.addFontRegular(this, findViewById(R.id.cadastro1_email))
        Fonts.addFontRegular(this, findViewById(R.id.cadastro1_nome))
        Fonts.addFontRegular(this, findViewById(R.id.cadastro1_telefone))
        Fonts.addFontBold(this, findViewById(R.id.cadastro1_pular))
        Fonts.addFontBold(this, findViewById(R.id.cadastro1_btn))

    }

    /**
     * Checks run in order: connection, then name, e-mail and phone. The first failure shows one
     * message and stops, so an offline user sees no field errors. Only the empty string is
     * rejected, so a single space passes.
     */
    fun initModel(){
        if(!NetworkUtils.isNetworkConnected(this)){
            Toast.makeText(applicationContext, getString(R.string.semConexao), Toast.LENGTH_LONG).show()
            return
        }
        Teclado.removeThis(this)
        if(findViewById<EditText>(R.id.cadastro1_nome).text.toString().equals("")){
            Dialogs.add(this, "Preencha o campo nome.")
            return
        }
        if(findViewById<EditText>(R.id.cadastro1_email).text.toString().equals("")){
            Dialogs.add(this, "Preencha o campo e-mail.")
            return
        }
        if(findViewById<EditText>(R.id.cadastro1_telefone).text.toString().equals("")){
            Dialogs.add(this, "Preencha o campo telefone.")
            return
        }

        // A new instance clears any type chosen on an earlier pass through Cadastro2. Cadastro2
        // reads these fields from this shared object, so it must be filled before that screen
        // starts.
        DataCadastro.INSTANCE = DataCadastro()

        DataCadastro.INSTANCE.email = findViewById<EditText>(R.id.cadastro1_email).text.toString()
        DataCadastro.INSTANCE.telefone = findViewById<EditText>(R.id.cadastro1_telefone).text.toString()
        DataCadastro.INSTANCE.nome = findViewById<EditText>(R.id.cadastro1_nome).text.toString()

        startActivity(Intent(this, Cadastro2::class.java))
    }

    // Back sends the app to the home screen instead of leaving this screen
    override fun onBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

}
