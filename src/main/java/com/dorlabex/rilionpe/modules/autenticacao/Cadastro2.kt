/*
 * Second registration step: the user picks one of six option buttons, and its label becomes the
 * profile type. initModel posts that type, together with the name, e-mail and phone held in
 * DataCadastro.INSTANCE, to the registration server through the app-wide AQuery. selectStr carries
 * the choice from the click handlers to initModel and stays empty until a button is tapped. Any
 * JSON reply stores the registration flag and opens Main.
 */
package com.dorlabex.rilionpe.modules.autenticacao

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Button
import android.widget.ImageButton
import com.androidquery.callback.AjaxCallback
import com.androidquery.callback.AjaxStatus
import com.dorlabex.rilionpe.App
import com.dorlabex.rilionpe.Main
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCadastro
import com.dorlabex.rilionpe.model.HTTP
import rallarel.Dialogs
import org.json.JSONObject

class Cadastro2 : AppCompatActivity() {

    var btns = ArrayList<Button>()
    var selectStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cadastro2)

        findViewById<Button>(R.id.cadastro2_btn).setOnClickListener{
            initModel()
        }

        btns.add(findViewById(R.id.cadastro2_btn1))
        btns.add(findViewById(R.id.cadastro2_btn2))
        btns.add(findViewById(R.id.cadastro2_btn3))
        btns.add(findViewById(R.id.cadastro2_btn4))
        btns.add(findViewById(R.id.cadastro2_btn5))
        btns.add(findViewById(R.id.cadastro2_btn6))

        // Each button is passed its position, though the click handler uses only the button and
        // its label.
        var index = 0
        for(btn in btns){
            addClickCall(btn,index)
            index++
        }

        findViewById<ImageButton>(R.id.cadastro2_btn_close).setOnClickListener{
            onBackPressed()
        }
    }

    fun addClickCall(btn: Button, position: Int){
        // All six are reset to grey and then the tapped one is marked blue, so exactly one shows
        // as selected.
        btn.setOnClickListener{
            for(btn1 in btns){
                btn1.setBackgroundResource(R.drawable.bg_btn_rect_cinza)
                btn1.setTextColor(resources.getColor(R.color.cinza))
            }
            btn.setBackgroundResource(R.drawable.bg_btn_rect_azul)
            btn.setTextColor(resources.getColor(R.color.azul))

            // The visible label is what gets sent as perfil, so renaming a button in the layout
            // changes the value sent.
            selectStr = btn.text.toString()
        }
    }

    fun initModel(){
        if(selectStr == ""){
            Dialogs.add(this, "Selecione a opção.")
            return
        }

        // Written to the shared object before the map is built, because "perfil" below reads it
        // from there.
        DataCadastro.INSTANCE.tipo = selectStr

        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Buscando... ;)")
        progressDialog.show()

        val map = HashMap<String, Any>()
        map.put("email",DataCadastro.INSTANCE.email)
        map.put("nome",DataCadastro.INSTANCE.nome)
        map.put("telefone",DataCadastro.INSTANCE.telefone)
        map.put("perfil",DataCadastro.INSTANCE.tipo)
        map.put("id",HTTP.ID)

        // The callback runs when the request ends. The dialog is dismissed first, so it closes on
        // both the failure and the success path.
        App.APP.aq.ajax(HTTP.SERVER_CADASTRO,map,JSONObject::class.java,object :
            AjaxCallback<JSONObject>() {
            override fun callback(url: String?, json: JSONObject?, status: AjaxStatus?) {
                progressDialog.dismiss()
                // No reply means the data was not sent, so the form stays to be sent again.
                if (json == null) {
                    Dialogs.add(this@Cadastro2, getString(R.string.semConexao))
                    return
                }
                // The reply's content is not inspected: any non-null JSON object counts as
                // success.
                try {
                    App.APP.pref.addCommitPreferences("cadastro","OK")

                    val intent = Intent(this@Cadastro2, Main::class.java)
                    startActivity(intent)
                }catch (e: Exception){
                    Log.e("ERRO",e.message)
                }
            }
        })
    }
}
