/*
 * Stand-in for the FragNav library, which no registry here serves: one fragment stack per tab
 * over the support FragmentManager, with only the members that Main calls.
 */
package com.ncapdevi.fragnav

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

class FragNavController private constructor(builder: Builder) {

    private val fragmentManager = builder.fragmentManager
    private val containerId = builder.containerId
    private val rootFragmentListener = builder.rootFragmentListener
    private val transactionListener = builder.transactionListener
    private val stacks = List(builder.numberOfTabs) { ArrayList<Fragment>() }
    private var currentTab = 0

    init {
        // The FragmentManager has already brought the fragments back; the stacks find them by tag.
        val saved = builder.savedInstanceState
        if (saved != null) {
            currentTab = saved.getInt(KEY_TAB)
            stacks.forEachIndexed { tab, stack ->
                for (depth in 0 until saved.getInt(KEY_SIZE + tab)) {
                    stack.add(fragmentManager.findFragmentByTag(tag(tab, depth))!!)
                }
            }
            builder.switchController?.switchTab(currentTab, null)
            transactionListener?.onTabTransaction(stacks[currentTab].last(), currentTab)
        }
    }

    fun executePendingTransactions() {
        fragmentManager.executePendingTransactions()
    }

    /**
     * Shows the top of that tab's stack, starting the stack with its root fragment.
     */
    fun switchTab(index: Int) {
        val stack = stacks[index]
        if (index != currentTab || stack.isEmpty()) {
            val transaction = fragmentManager.beginTransaction()
            stacks[currentTab].lastOrNull()?.let { transaction.detach(it) }
            if (stack.isEmpty()) {
                stack.add(rootFragmentListener.getRootFragment(index))
                transaction.add(containerId, stack[0], tag(index, 0))
            } else {
                transaction.attach(stack.last())
            }
            currentTab = index
            commit(transaction)
        }
        transactionListener?.onTabTransaction(stack.last(), index)
    }

    fun pushFragment(fragment: Fragment) {
        val stack = stacks[currentTab]
        commit(fragmentManager.beginTransaction()
                .detach(stack.last())
                .add(containerId, fragment, tag(currentTab, stack.size)))
        stack.add(fragment)
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /**
     * Returns false, and does nothing, at the tab's root.
     */
    fun popFragment(): Boolean {
        val stack = stacks[currentTab]
        if (stack.size <= 1) return false
        commit(fragmentManager.beginTransaction()
                .remove(stack.removeAt(stack.size - 1))
                .attach(stack.last()))
        transactionListener?.onFragmentTransaction(stack.last(), TransactionType.POP)
        return true
    }

    fun clearStack() {
        while (popFragment()) {
        }
    }

    fun isRootFragment(): Boolean = stacks[currentTab].size <= 1

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB, currentTab)
        stacks.forEachIndexed { tab, stack -> outState.putInt(KEY_SIZE + tab, stack.size) }
    }

    private fun commit(transaction: FragmentTransaction) {
        transaction.commit()
        fragmentManager.executePendingTransactions()
    }

    private fun tag(tab: Int, depth: Int) = "fragnav-$tab-$depth"

    class Builder(internal val savedInstanceState: Bundle?, internal val fragmentManager: FragmentManager, internal val containerId: Int) {
        internal var switchController: FragNavSwitchController? = null
        internal var transactionListener: TransactionListener? = null
        internal lateinit var rootFragmentListener: RootFragmentListener
        internal var numberOfTabs = 0

        fun switchController(switchController: FragNavSwitchController) = apply { this.switchController = switchController }

        /** Taken as given: popping stays within the current tab. */
        fun popStrategy(popStrategy: Int) = this

        fun transactionListener(transactionListener: TransactionListener) = apply { this.transactionListener = transactionListener }

        fun rootFragmentListener(rootFragmentListener: RootFragmentListener, numberOfTabs: Int) = apply {
            this.rootFragmentListener = rootFragmentListener
            this.numberOfTabs = numberOfTabs
        }

        fun build() = FragNavController(this)
    }

    interface RootFragmentListener {
        fun getRootFragment(index: Int): Fragment
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment, transactionType: TransactionType)
    }

    enum class TransactionType { PUSH, POP }

    companion object {
        private const val KEY_TAB = "fragnav-tab"
        private const val KEY_SIZE = "fragnav-size-"

        fun newBuilder(savedInstanceState: Bundle?, fragmentManager: FragmentManager, containerId: Int) =
                Builder(savedInstanceState, fragmentManager, containerId)
    }
}
