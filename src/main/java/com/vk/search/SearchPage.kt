/*
 * The query may be null; scrollToTop moves the page to its start.
 */
package com.vk.search

/**
 * A page of the search screen: it searches the query typed there.
 */
interface SearchPage {
    fun setQuery(query: String?)

    fun scrollToTop()
}
