package rallarel

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import com.dorlabex.rilionpe.R

/**
 * Activity with a top bar: [initTopo] shows the title and an Up arrow that closes the screen.
 */
open class Ac : AppCompatActivity() {

    fun initTopo(title: String) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
