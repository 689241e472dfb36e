package com.dorlabex.rilionpe

import android.os.Looper
import backend.Backend
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the backend stand-in on the test's own data folder and points HTTP at it.
 */
abstract class Servidor {

    @get:Rule
    val pasta = TemporaryFolder()
    lateinit var backend: Backend

    @Before
    fun iniciarServidor() {
        backend = Backend(pasta.root, 0)
        System.setProperty("rilionpe.server", backend.base)
    }

    @After
    fun pararServidor() {
        backend.stop()
    }

    fun dados(nome: String, json: String) {
        File(pasta.root, "1").mkdirs()
        File(pasta.root, "1/$nome.json").writeText(json)
    }

    /**
     * Runs the main looper until the condition holds, while AQuery's requests finish.
     */
    fun esperar(condicao: () -> Boolean) {
        val fim = System.currentTimeMillis() + 10000
        while (!condicao()) {
            check(System.currentTimeMillis() < fim) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
