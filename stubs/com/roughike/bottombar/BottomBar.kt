/*
 * Stand-in for the BottomBar library, which no registry here serves: a row whose child views,
 * given in the layout, are the tabs; each tab's id is its view's id.
 */
package com.roughike.bottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BottomBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var selected = 0
    private var onTabSelectListener: OnTabSelectListener? = null
    private var onTabReselectListener: OnTabReselectListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener {
                if (i == selected) onTabReselectListener?.onTabReSelected(it.id) else selectTabAtPosition(i)
            }
        }
    }

    fun selectTabAtPosition(position: Int) {
        selected = position
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == position) 1f else 0.6f
        onTabSelectListener?.onTabSelected(getChildAt(position).id)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener, shouldFireForCurrentTab: Boolean) {
        onTabSelectListener = listener
        if (shouldFireForCurrentTab) listener.onTabSelected(getChildAt(selected).id)
    }

    fun setOnTabReselectListener(listener: OnTabReselectListener) {
        onTabReselectListener = listener
    }
}
