package rallarel

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.androidquery.AQuery

/**
 * Base of every screen fragment: inflates [layout] once into [cachedView], then calls [init].
 */
abstract class BaseFragment : Fragment() {

    var title = ""
    @JvmField
    var layout = 0
    lateinit var cachedView: View
    lateinit var aq: AQuery
    lateinit var mFragmentNavigation: FragmentNavigation

    fun setLayout(layout: Int) {
        this.layout = layout
    }

    abstract fun init()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mFragmentNavigation = context as FragmentNavigation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fragment brought back to its tab keeps the view, rows and data it already had.
        if (!::cachedView.isInitialized) {
            cachedView = inflater.inflate(layout, container, false)
            aq = AQuery(cachedView)
            init()
        }
        return cachedView
    }

    interface FragmentNavigation {
        fun pushFragment(fragment: Fragment)
    }
}
