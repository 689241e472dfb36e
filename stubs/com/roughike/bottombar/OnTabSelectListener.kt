/*
 * Stand-in for the BottomBar library, which no registry here serves.
 */
package com.roughike.bottombar

interface OnTabSelectListener {
    fun onTabSelected(tabId: Int)
}
