/*
 * Wraps a Suggestion whose title is the shown text and whose optional search parameters default to
 * null.
 */
package com.vk.catalog2.core.blocks

/**
 * A suggested search: a query the user made before.
 */
class UIBlockSearchSuggestion(private val suggestion: Suggestion, blockIds: List<String>) : UIBlock(blockIds) {
    fun suggestion() = suggestion

    class Suggestion(val title: String, private val searchParams: String? = null) {
        fun searchParams() = searchParams
    }
}
