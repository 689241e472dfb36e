/*
 * Stand-in for the FragNav library, which no registry here serves: a tab switch's options, none
 * of which Main sets.
 */
package com.ncapdevi.fragnav

class FragNavTransactionOptions
