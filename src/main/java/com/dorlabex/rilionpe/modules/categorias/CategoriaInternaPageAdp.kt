/*
 * Supplies a ViewPager with two fixed pages, a CategoriaTabela and a CategoriaClassificacao, built
 * once in the constructor and reused each time the pager attaches them. instantiateItem adds the
 * stored view and returns it as the page key, so isViewFromObject compares by identity.
 * destroyItem detaches the view again, and shownPages records the positions currently attached.
 */
package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class CategoriaInternaPageAdp(protected var mContext: Context) : PagerAdapter() {

    private val pages = ArrayList<RelativeLayout>()
    private val shownPages = SparseArray<Any>()


    init {
        pages.add(CategoriaTabela(mContext))
        pages.add(CategoriaClassificacao(mContext))
    }


    override fun getCount(): Int {
        return pages.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The view has to be detached here, because adding a view that still has a parent fails
        // when instantiateItem reuses it.
        shownPages.remove(position)
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = pages[position]
        container.addView(itemView)
        shownPages.put(position, itemView)
        return itemView
    }


    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }


    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are fixed by position and are not taken from the page views.
        if (position == 0) {
            return "Aulas"
        } else if (position == 1) {
            return "Promoções"
        } else {
            return "Estádio"
        }
    }
}
