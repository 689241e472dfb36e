package com.dorlabex.rilionpe.modules.noticias

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View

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
        lateinit var INSTANCE: DataCategoriaMain
        lateinit var TITLE: String

        fun newInstance(instance: Int): CategoriasInterna{
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)

            val fragment = CategoriasInterna()
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // TITLE is a lateinit companion field, so creating this fragment before it is assigned
        // throws UninitializedPropertyAccessException.
        title = TITLE
        setLayout(R.layout.categoria_interna)
    }

    override fun init() {
        pager = cachedView!!.findViewById<View>(R.id.pager) as ViewPager
        tab = cachedView!!.findViewById<View>(R.id.tab) as PagerSlidingTabStrip

        tab.setTextColorResource(R.color.black)
        tab.indicatorHeight = 8
        tab.setTextSize(46)

        adapter = CategoriaInternaPageAdp(activity!!)
        pager.adapter = adapter
        // The pager must have its adapter before it is attached, because the tab strip builds its
        // tabs from that adapter.
        tab.setViewPager(pager)
    }

}
