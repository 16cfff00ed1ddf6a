/*
 * Compares two values that may be null with Kotlin's ==, so two nulls count as equal.
 */
package com.vtosters.lite.utils

object Utils {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?) = a == b
}
