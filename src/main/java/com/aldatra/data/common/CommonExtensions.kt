package com.aldatra.data.common

/**
 * Swaps two elements in place; both indices must be valid, and equal indices leave the list
 * unchanged.
 */
fun <T> MutableList<T>.swap(index1: Int, index2: Int) {
    val tmp = this[index1] // 'this' corresponds to the list
    this[index1] = this[index2]
    this[index2] = tmp
}
