/*
 * Hosts five-tab navigation. A BottomBar picks the tab, and a FragNavController keeps one fragment
 * stack per tab inside R.id.container, creating each tab's root through getRootFragment. The bar
 * and the controller are kept in step both ways: onTabSelected maps a tab id to a controller
 * index, and the controller's switch controller selects the matching bar tab. Every transaction
 * copies the BaseFragment title into the toolbar, picks logo or text through updateTitle, and
 * shows the up arrow only away from a root. Back and up pop the current stack, and reselecting a
 * tab clears it.
 */
package com.dorlabex.rilionpe

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavController.RootFragmentListener
import com.ncapdevi.fragnav.FragNavController.TransactionListener
import com.ncapdevi.fragnav.FragNavController.TransactionType
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.onesignal.OneSignal
import com.roughike.bottombar.BottomBar
import com.roughike.bottombar.OnTabReselectListener
import com.roughike.bottombar.OnTabSelectListener
import com.dorlabex.rilionpe.model.DataConfiguracao
import com.dorlabex.rilionpe.model.HTTP
import com.dorlabex.rilionpe.modules.noticias.Categorias
import com.dorlabex.rilionpe.modules.noticias.Comunicados
import com.dorlabex.rilionpe.modules.noticias.Contato
import com.dorlabex.rilionpe.modules.noticias.Noticias
import com.dorlabex.rilionpe.modules.noticias.Sobre
import rallarel.BaseFragment
import rallarel.Fonts
import rallarel.Imagem
import rallarel.Teclado
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView

class Main : AppCompatActivity(), BaseFragment.FragmentNavigation, TransactionListener, RootFragmentListener, OnTabReselectListener, OnTabSelectListener {
    /**
     * These are the tab positions used by the controller and by selectTabAtPosition, and
     * getRootFragment must cover each one to match the count 5 given to rootFragmentListener.
     */
    val INDEX_1: Int = 0
    val INDEX_2: Int = 1
    val INDEX_3: Int = 2
    val INDEX_4: Int = 3
    val INDEX_5: Int = 4

    /**
     * Nullable because it is assigned only in onCreate; pushFragment and onSaveInstanceState check
     * it, while the tab and back handlers assume onCreate has finished.
     */
    var mNavController: FragNavController? = null
    lateinit var mTitle: TextView
    lateinit var mLogo: ImageView
    lateinit var menuBaixo: BottomBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(resources.getColor(R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle("")

        mTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        mLogo = toolbar.findViewById<ImageView>(R.id.logo)
        menuBaixo = findViewById<BottomBar>(R.id.bottomBar)

        // Serves as a placeholder until the first tab transaction replaces it with the fragment's
        // own title.
        mTitle.text = "Not\u00edcias"
        Fonts.addFontBold(this, mTitle)
        Imagem.load(this, mLogo, DataConfiguracao.INSTANCE.logo_foto)

        try {
            // getNavigationIcon may return null, and the !! then throws; the empty catch leaves
            // the icon untinted.
            toolbar.getNavigationIcon()!!.setColorFilter(resources.getColor(R.color.azul), PorterDuff.Mode.SRC_ATOP)
        } catch (e: Exception) {
        }

        try {
            val upArrow = resources.getDrawable(R.drawable.ic_arrow_back_black_24dp)
            upArrow.setColorFilter(resources.getColor(R.color.black), PorterDuff.Mode.SRC_ATOP)
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
        } catch (e: Exception) {
        }

        // A null bundle means a fresh start rather than a recreation, and only then is tab 0
        // forced.
        val isFirstActivity: Boolean = savedInstanceState == null

        if (isFirstActivity) menuBaixo.selectTabAtPosition(INDEX_1)

        // The saved bundle is passed so each tab's stack is restored after recreation, and the
        // switch controller sends controller-initiated tab changes back to the bar.
        mNavController = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), R.id.container)
        .switchController(object : FragNavSwitchController {
            override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                menuBaixo.selectTabAtPosition(index)
            }
        })
        .popStrategy(1)
        .transactionListener(this)
        .rootFragmentListener(this, 5)
        .build()

        // Commits the root fragment's transaction at once, so the container is filled before the
        // tab listeners are attached.
        mNavController!!.executePendingTransactions()

        // The second argument makes the listener fire at once for the selected tab only on a fresh
        // start; after recreation the controller keeps its restored tab.
        menuBaixo.setOnTabSelectListener(this, isFirstActivity)
        menuBaixo.setOnTabReselectListener(this)

        // White status bar with dark icons on API 23+
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView: View = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.WHITE
            }
        } catch (e: Exception) {
        }

        // Set only here, so reading Main.INSTANCE before the first onCreate throws; after
        // recreation it points to the newest activity.
        INSTANCE = this

        try {
            // Tags this device with a fixed prefix plus HTTP.ID, and any exception from the
            // OneSignal calls is ignored.
            OneSignal.sendTag("key", "APP_ESPORTES_CLIENTE_" + HTTP.ID)
            OneSignal
                    .startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init()
        } catch (e: Exception) {
        }
    }

    /**
     * Tab ids not listed here are ignored.
     */
    override fun onTabSelected(tabId: Int) {
        when (tabId) {
            R.id.bb_menu_1 -> mNavController!!.switchTab(INDEX_1)
            R.id.bb_menu_2 -> mNavController!!.switchTab(INDEX_2)
            R.id.bb_menu_3 -> mNavController!!.switchTab(INDEX_3)
            R.id.bb_menu_4 -> mNavController!!.switchTab(INDEX_4)
            R.id.bb_menu_5 -> mNavController!!.switchTab(INDEX_5)
        }
    }

    /**
     * Reselecting the current tab hides the keyboard and pops that tab's stack back to its root.
     */
    override fun onTabReSelected(tabId: Int) {
        Teclado.removeThis(this)
        mNavController!!.clearStack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                //Called when the up affordance/carat in actionbar is pressed
                Teclado.removeThis(this)
                mNavController!!.popFragment()
            }
        }
        return true
    }

    override fun onBackPressed() {
        // Runs before the pop; the pop then triggers onFragmentTransaction, which sets the new
        // title.
        updateTitle(mTitle.text.toString())
        Teclado.removeThis(this)
        // popFragment returns false at a tab's root, and in that case the home screen is brought
        // forward instead of finishing this activity.
        if (!mNavController!!.popFragment()) {
            var startMain = Intent(Intent.ACTION_MAIN)
            startMain.addCategory(Intent.CATEGORY_HOME)
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(startMain)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mNavController != null) {
            // Writes the stacks into the same bundle that onCreate later hands to the builder.
            mNavController!!.onSaveInstanceState(outState)
        }
    }

    /**
     * Fragments call this through BaseFragment.FragmentNavigation to push onto the current tab's
     * stack; it does nothing before onCreate.
     */
    override fun pushFragment(fragment: Fragment) {
        if (mNavController != null) {
            mNavController!!.pushFragment(fragment)
        }
    }

    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        // The cast and the !! require a non-null BaseFragment, so any other fragment throws here.
        mTitle.text = (fragment as BaseFragment?)!!.title
        updateTitle(mTitle.text.toString())

        if (supportActionBar != null && mNavController != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(!mNavController!!.isRootFragment())
        }
    }

    override fun onFragmentTransaction(fragment: Fragment, transactionType: TransactionType) {
        mTitle.text = (fragment as BaseFragment).title
        updateTitle(mTitle.text.toString())

        if (supportActionBar != null && mNavController != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(!mNavController!!.isRootFragment())
        }
    }

    /**
     * For example, index 2 yields Comunicados.newInstance(0), and any index outside 0 to 4 throws.
     */
    override fun getRootFragment(index: Int): Fragment {
        if (index == INDEX_1) {
            return Noticias.newInstance(0)
        }
        if (index == INDEX_2) {
            return Categorias.newInstance(0)
        }
        if (index == INDEX_3) {
            return Comunicados.newInstance(0)
        }
        if (index == INDEX_4) {
            return Sobre.newInstance(0)
        }
        if (index == INDEX_5) {
            return Contato.newInstance(0)
        }
        throw IllegalStateException("Need to send an index that we know")
    }

    /**
     * Clears the current tab's stack down to its root, as a reselect does, but without hiding the
     * keyboard.
     */
    fun onPop() {
        mNavController!!.clearStack()
    }

    // Root screens show the logo, other screens show the text title
    fun updateTitle(title: String) {
        if (title == "Noticias" || title == "Categorias" || title == "Comunicados" || title == "Sobre" || title == "Contato" || title == "Not\u00edcias" || title == "Aulas") {
            mLogo.visibility = View.VISIBLE
            mTitle.visibility = View.GONE
        } else {
            mLogo.visibility = View.GONE
            mTitle.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The private setter means only Main assigns it, while other classes can read it.
         */
        lateinit var INSTANCE: Main
            private set
    }
}
