/*
 * Stand-in for the FragNav library, which no registry here serves: what the controller calls when
 * it changes tab by itself.
 */
package com.ncapdevi.fragnav

interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}
