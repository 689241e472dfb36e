package com.dorlabex.rilionpe.modules.categorias

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class CategoriaInternaPageAdp(protected var mContext: Context) : PagerAdapter() {

    private val fragments = ArrayList<RelativeLayout>()
    private val fs = SparseArray<Any>()


    /**
     * Both pages are built once and reused, so their state survives swiping away.
     */
    init {
        fragments.add(CategoriaTabela(mContext))
        fragments.add(CategoriaClassificacao(mContext))
    }


    override fun getCount(): Int {
        return fragments.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fs.remove(position)
        // A View has one parent, so it must leave the container before instantiateItem adds it
        // again.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = fragments[position]
        container.addView(itemView)
        fs.put(position, itemView)
        return itemView
    }


    /**
     * instantiateItem returns the page view itself, so identity decides the match.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }


    override fun getPageTitle(position: Int): CharSequence? {
        if (position == 0) {
            return "Aulas"
        } else if (position == 1) {
            return "Promoções"
        } else {
            return "Estádio"
        }
    }
}
