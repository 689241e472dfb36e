/*
 * Robolectric tests of the two-step registration. Cadastro1 collects name, e-mail and masked phone
 * into the static DataCadastro.INSTANCE and starts Cadastro2. Cadastro2 takes one profile choice,
 * posts the record to the backend, stores "OK" under the "cadastro" preference and starts Main.
 * The Servidor base class supplies the running backend, its folder pasta and the esperar polling
 * that the asynchronous send needs.
 */
package com.dorlabex.rilionpe

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dorlabex.rilionpe.model.DataCadastro
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.modules.autenticacao.Cadastro1
import com.dorlabex.rilionpe.modules.autenticacao.Cadastro2
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CadastroTest : Servidor() {

    @Before
    fun configurar() {
        // Loads an empty configuration before each test, so screens that read DataConfiguracao
        // start from the same state whatever an earlier test left in the static.
        DataConfiguracao.init(JSONObject("{}"))
    }

    private fun cadastro1() = Robolectric.buildActivity(Cadastro1::class.java).setup().get()

    private fun Cadastro1.preencher(nome: String, email: String, telefone: String) {
        findViewById<EditText>(R.id.cadastro1_nome).setText(nome)
        findViewById<EditText>(R.id.cadastro1_email).setText(email)
        findViewById<EditText>(R.id.cadastro1_telefone).setText(telefone)
    }

    /**
     * Returns the text of the most recently shown AlertDialog; the cast throws if no dialog has
     * appeared yet in this test.
     */
    private fun mensagem() = shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).message.toString()

    @Test
    fun filledFormOpensCadastro2() {
        val tela = cadastro1()
        tela.preencher("Ana", "ana@x.org", "81999999999")
        tela.findViewById<Button>(R.id.cadastro1_btn).performClick()
        // Eleven plain digits set with setText still pass through the phone mask, so DataCadastro
        // receives the displayed "(81)99999-9999" rather than the raw digits.
        assertEquals(Cadastro2::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
        assertEquals("Ana", DataCadastro.INSTANCE.nome)
        assertEquals("ana@x.org", DataCadastro.INSTANCE.email)
        assertEquals("(81)99999-9999", DataCadastro.INSTANCE.telefone)
    }

    @Test
    fun phoneIsMaskedAsTyped() {
        // Digits are typed one at a time. After 8, 1 and 9 the text reads "(81)9", because the ')'
        // is only written once a digit follows it.
        val telefone = cadastro1().findViewById<EditText>(R.id.cadastro1_telefone)
        "819".forEach { telefone.append(it.toString()) }
        assertEquals("(81)9", telefone.text.toString())
        "9999999912".forEach { telefone.append(it.toString()) }
        // Ten more digits make thirteen in total. The mask has eleven slots, so the trailing 1 and
        // 2 are dropped.
        assertEquals("(81)99999-9999", telefone.text.toString())
        // "(81)" holds only the digits 81, so the mask loop stops before the ')' and deleting back
        // past the bracket is possible.
        telefone.setText("(81)")
        assertEquals("(81", telefone.text.toString())
    }

    @Test
    fun firstEmptyFieldIsNamedInOrder() {
        val tela = cadastro1()
        val enviar = tela.findViewById<Button>(R.id.cadastro1_btn)
        // The fields are checked in the order name, e-mail, phone, and only the first empty one is
        // reported. With e-mail and phone both empty, only e-mail is named.
        tela.preencher("", "ana@x.org", "81999999999")
        enviar.performClick()
        assertEquals("Preencha o campo nome.", mensagem())
        tela.preencher("Ana", "", "")
        enviar.performClick()
        assertEquals("Preencha o campo e-mail.", mensagem())
        tela.preencher("Ana", "ana@x.org", "")
        enviar.performClick()
        assertEquals("Preencha o campo telefone.", mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
    }

    @Test
    fun withoutNetworkSaysSoAndSendsNothing() {
        val tela = cadastro1()
        val cm = tela.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the form stops at the no-connection toast even though every
        // field is filled. No alert opens and Cadastro2 is not started.
        shadowOf(cm).setActiveNetworkInfo(null)
        tela.preencher("Ana", "ana@x.org", "81999999999")
        tela.findViewById<Button>(R.id.cadastro1_btn).performClick()
        assertEquals(tela.getString(R.string.semConexao), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(shadowOf(tela).nextStartedActivity)
    }

    @Test
    fun sendKeySubmitsAndBackGoesHome() {
        val tela = cadastro1()
        tela.preencher("Ana", "ana@x.org", "81999999999")
        // The IME send action on the phone field submits the form just as the button does.
        tela.findViewById<TextView>(R.id.cadastro1_telefone).onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertEquals(Cadastro2::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
        // Back on Cadastro1 starts the home screen instead of finishing, so the registration
        // screen stays alive underneath.
        tela.onBackPressed()
        assertTrue(shadowOf(tela).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(!tela.isFinishing)
    }

    @Test
    fun skipStoresRegistrationAndOpensMain() {
        val tela = cadastro1()
        // Skipping records the registration as done with the same "OK" value that a completed send
        // stores, so both paths look alike to later launches.
        tela.findViewById<Button>(R.id.cadastro1_pular).performClick()
        assertEquals("OK", App.APP.pref.getStringPreferences("cadastro"))
        assertEquals(Main::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
    }

    private fun cadastro2(): Cadastro2 {
        // Cadastro2 reads the static DataCadastro.INSTANCE, so a fresh instance is filled in as
        // Cadastro1 would have left it.
        DataCadastro.INSTANCE = DataCadastro()
        DataCadastro.INSTANCE.nome = "Ana"
        DataCadastro.INSTANCE.email = "ana@x.org"
        DataCadastro.INSTANCE.telefone = "(81)99999-9999"
        return Robolectric.buildActivity(Cadastro2::class.java).setup().get()
    }

    @Test
    fun chosenProfileIsSentStoredAndOpensMain() {
        val tela = cadastro2()
        val botoes = listOf(R.id.cadastro2_btn1, R.id.cadastro2_btn2, R.id.cadastro2_btn3, R.id.cadastro2_btn4,
                R.id.cadastro2_btn5, R.id.cadastro2_btn6).map { tela.findViewById<Button>(it) }
        // Choosing the second and then the fifth button leaves only the fifth blue; the choice is
        // single, and each new choice greys the others.
        botoes[1].performClick()
        botoes[4].performClick()
        val fundos = botoes.map { shadowOf((it.background as BitmapDrawable).bitmap).createdFromResId }
        assertEquals(listOf(R.drawable.bg_btn_rect_cinza, R.drawable.bg_btn_rect_cinza, R.drawable.bg_btn_rect_cinza,
                R.drawable.bg_btn_rect_cinza, R.drawable.bg_btn_rect_azul, R.drawable.bg_btn_rect_cinza), fundos)
        tela.findViewById<Button>(R.id.cadastro2_btn).performClick()
        // Sending is asynchronous, so the test polls until an activity has been queued before it
        // reads that activity.
        esperar { shadowOf(tela).peekNextStartedActivity() != null }
        assertEquals(Main::class.java.name, shadowOf(tela).nextStartedActivity.component!!.className)
        assertEquals("OK", App.APP.pref.getStringPreferences("cadastro"))
        // The posted record is read back from the backend's folder, where the path segment and the
        // "id" field both carry HTTP.ID, "1".
        val cadastro = JSONArray(File(pasta.root, "1/cadastros.json").readText()).getJSONObject(0)
        assertEquals(botoes[4].text.toString(), cadastro.getString("perfil"))
        assertEquals("Ana|ana@x.org|(81)99999-9999|1",
                listOf("nome", "email", "telefone", "id").joinToString("|") { cadastro.getString(it) })
    }

    @Test
    fun failedSendingSaysSoAndStaysUnregistered() {
        val tela = cadastro2()
        tela.findViewById<Button>(R.id.cadastro2_btn1).performClick()
        // Stopping the backend makes the send fail. The latest alert right after the click is the
        // progress dialog, and the error alert only replaces it once the progress dialog closes.
        backend.stop()
        tela.findViewById<Button>(R.id.cadastro2_btn).performClick()
        val progresso = ShadowAlertDialog.getLatestAlertDialog()
        esperar { !progresso.isShowing }
        assertEquals(tela.getString(R.string.semConexao), mensagem())
        // An empty string is the never-stored value, which shows the failure left the registration
        // unrecorded.
        assertEquals("", App.APP.pref.getStringPreferences("cadastro"))
        assertNull(shadowOf(tela).nextStartedActivity)
    }

    @Test
    fun withoutChoiceAsksForItAndCloseGoesBack() {
        val tela = cadastro2()
        // Sending without a choice asks for one and starts nothing; the close control finishes
        // Cadastro2.
        tela.findViewById<Button>(R.id.cadastro2_btn).performClick()
        assertEquals("Selecione a opção.", mensagem())
        assertNull(shadowOf(tela).nextStartedActivity)
        tela.findViewById<android.view.View>(R.id.cadastro2_btn_close).performClick()
        assertTrue(tela.isFinishing)
    }
}
