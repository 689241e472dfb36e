/*
 * Shows one category's content as swipeable pages with a tab strip above them. The caller sets
 * INSTANCE and TITLE before calling newInstance, which copies both into the arguments. onCreate
 * then reads them back, overwriting the title and the shared INSTANCE, so a fragment recreated
 * from its arguments shows the same category. init binds the pager and the tab strip, styles the
 * strip and attaches CategoriaInternaPageAdp, which is built from the activity alone.
 */
package com.dorlabex.rilionpe.modules.noticias

import android.os.Bundle
import android.support.v4.view.ViewPager

import com.astuetz.PagerSlidingTabStrip
import com.dorlabex.rilionpe.R
import com.dorlabex.rilionpe.model.DataCategoriaMain
import com.dorlabex.rilionpe.modules.categorias.CategoriaInternaPageAdp

import rallarel.BaseFragment

class CategoriasInterna : BaseFragment() {

    lateinit var adapter: CategoriaInternaPageAdp
    lateinit var pager: ViewPager
    lateinit var tab: PagerSlidingTabStrip

    companion object {
        /**
         * Shared by every instance of the fragment, and because it is lateinit, reading it before
         * any assignment throws.
         */
        lateinit var INSTANCE: DataCategoriaMain
        var TITLE = ""

        fun newInstance(instance: Int): CategoriasInterna{
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            // Only the arguments come back after process death, so the title and tables go with them.
            args.putString("titulo", TITLE)
            args.putSerializable("categoria", INSTANCE)

            val fragment = CategoriasInterna()
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Runs at construction, before any arguments are attached, so it takes the companion
        // TITLE. onCreate replaces it with the value from the arguments.
        title = TITLE
        setLayout(R.layout.categoria_interna)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments!!.getString("titulo")!!
        // Resets the shared INSTANCE to the category this fragment was created for.
        INSTANCE = arguments!!.getSerializable("categoria") as DataCategoriaMain
    }

    override fun init() {
        pager = cachedView.findViewById<ViewPager>(R.id.pager)
        tab = cachedView.findViewById<PagerSlidingTabStrip>(R.id.tab)

        tab.setTextColorResource(R.color.black)
        tab.indicatorHeight = 8
        tab.setTextSize(46)

        adapter = CategoriaInternaPageAdp(activity!!)
        pager.adapter = adapter
        // The strip builds its tabs from the pager's adapter, so the adapter is attached first.
        tab.setViewPager(pager)
    }

}
