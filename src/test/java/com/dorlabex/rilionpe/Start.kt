/*
 * Follows activity starts one at a time. After each screen it steps the main looper until the
 * shadow records a started activity, then builds that activity from the recorded intent. Cadastro1
 * is passed by clicking its skip button. The backend listens on port 0, so the system picks a free
 * port.
 */
package com.dorlabex.rilionpe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.dorlabex.rilionpe.modules.autenticacao.Cadastro1
import com.dorlabex.rilionpe.modules.autenticacao.Inicio
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The README's start command: the app from its launcher up to Main, against the backend stand-in
 * on the sample data, printing the texts of each screen.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val backend = Backend(File("stubs/data"), 0)
        System.setProperty("rilionpe.server", backend.base)
        var activity: Activity = Robolectric.buildActivity(Inicio::class.java).setup().get()
        while (activity !is Main) {
            if (activity is Cadastro1) activity.findViewById<View>(R.id.cadastro1_pular).performClick()
            val fim = System.currentTimeMillis() + 10000
            // Each pass moves the looper clock on by one second but sleeps only 50 ms of real
            // time, so HTTP replies can arrive. It gives up after ten real seconds.
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < fim) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            // When nothing was started in time, the walk stops here instead of looping forever.
            val intent = shadowOf(activity).nextStartedActivity ?: break
            // The new activity is built with the recorded intent, so the extras the previous
            // screen put in it reach it.
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            println("== " + activity.javaClass.simpleName)
            textos(activity.window.decorView)
        }
        backend.stop()
    }

    private fun textos(view: View) {
        if (view.visibility != View.VISIBLE) return
        // Empty TextViews print nothing, and a view that isn't visible is skipped with all of its
        // children.
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) textos(view.getChildAt(i))
    }
}
