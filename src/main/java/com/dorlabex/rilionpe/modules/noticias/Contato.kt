/*
 * A contact screen filled from the DataConfiguracao singleton with the email, phone, address and
 * social profile links. init writes the text fields, asks for the call permission, hides social
 * buttons whose URL is blank and wires each view to an open method that launches an external
 * intent. Every open method catches launch failures, so a missing app or a bad URL leaves the
 * screen unchanged; only openCall logs the error. The notification menu item opens the
 * Notificacoes activity, as it does on the announcements list.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.modules.notificacoes.Notificacoes
import rallarel.BaseFragment
import rallarel.Intents

class Contato : BaseFragment() {

    init {
        title = "Contato"
        layout = R.layout.contato
    }

    override fun init() {

        cachedView.findViewById<TextView>(R.id.contato_email).text = DataConfiguracao.INSTANCE.email
        cachedView.findViewById<TextView>(R.id.contato_telefone).text = DataConfiguracao.INSTANCE.telefone
        // An empty phone number shows a dash instead of a blank line. The click handler below is
        // still attached.
        if(DataConfiguracao.INSTANCE.telefone == "")
            cachedView.findViewById<TextView>(R.id.contato_telefone).text = "-"

        cachedView.findViewById<TextView>(R.id.contato_endereco).text = DataConfiguracao.INSTANCE.endereco

        cachedView.findViewById<TextView>(R.id.titulo).text = "Contato"



        // CALL_PHONE is requested up front because openCall uses ACTION_CALL, which dials
        // directly. The empty onGranted means that granting has no immediate effect on the screen.
        Permissions.check(activity!!, Manifest.permission.CALL_PHONE, null, object : PermissionHandler() {
            override fun onGranted() {

            }
        })


        // Social buttons are hidden only when their URL is exactly an empty string. Their click
        // listeners are still set below.
        if (DataConfiguracao.INSTANCE.facebook == "")
            cachedView.findViewById<ImageView>(R.id.contato_btn_facebook).visibility = View.GONE
        if (DataConfiguracao.INSTANCE.twitter == "")
            cachedView.findViewById<ImageView>(R.id.contato_btn_twitter).visibility = View.GONE
        if (DataConfiguracao.INSTANCE.instagram == "")
            cachedView.findViewById<ImageView>(R.id.contato_btn_inst).visibility = View.GONE



        cachedView.findViewById<ImageView>(R.id.contato_btn_facebook).setOnClickListener(View.OnClickListener { openFacebookApp() })
        cachedView.findViewById<ImageView>(R.id.contato_btn_inst).setOnClickListener(View.OnClickListener { openInstagram() })
        cachedView.findViewById<ImageView>(R.id.contato_btn_twitter).setOnClickListener(View.OnClickListener { openTwitter() })
        cachedView.findViewById<TextView>(R.id.contato_telefone).setOnClickListener(View.OnClickListener { openCall() })
        cachedView.findViewById<TextView>(R.id.contato_email).setOnClickListener(View.OnClickListener { openEmail() })
    }

    fun openTwitter() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(DataConfiguracao.INSTANCE.twitter)))
        } catch (e: Exception) {

        }

    }

    fun openInstagram() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(DataConfiguracao.INSTANCE.instagram)))
        } catch (e: Exception) {

        }

    }

    fun openEmail() {
        try {

            Intents.email(activity!!, DataConfiguracao.INSTANCE.email, "App Federações", "App Federações")
        } catch (e: Exception) {

        }

    }

    fun openCall() {
        try {

            // Parentheses and hyphens are stripped here so that only digits and other characters
            // are left for the tel: URI.
            var telefone = DataConfiguracao.INSTANCE.telefone.replace("(", "")
            telefone = telefone.replace(")", "")
            telefone = telefone.replace("-", "")
            // Spaces go too, so "(11) 98-76" is dialled as "119876".
            telefone = telefone.replace(" ", "").trim()

            Log.e("f", telefone)

            // ACTION_CALL places the call without the dialer's confirmation. Without the
            // permission, startActivity throws and the catch logs the message.
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$telefone")
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("ERRO", e.message)
        }

    }

    private fun openFacebookApp() {
        try {

            // The stored value is used as a plain URL, so whichever app handles ACTION_VIEW for it
            // opens the profile.
            val uri = Uri.parse(DataConfiguracao.INSTANCE.facebook)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {

        }

    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notificacao, menu)

        val not = menu!!.findItem(R.id.notificacao)
        not.setOnMenuItemClickListener {
            val intent = Intent(activity!!, Notificacoes::class.java)
            activity!!.startActivity(intent)
            true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    companion object {

        /**
         * This follows the same argument pattern as the other fragments, storing only the instance
         * number.
         */
        fun newInstance(instance: Int): Contato {
            val f = Contato()
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            f.arguments = args
            return f
        }
    }


}
