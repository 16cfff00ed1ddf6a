/*
 * OWNER_ID equals the owner_id key that MusicPlaylistFragment.Builder writes directly.
 */
package com.vk.navigation

/**
 * Argument names of the screens.
 */
object NavigatorKeys {
    const val OWNER_ID = "owner_id"
    const val QUERY = "query"
    const val SOURCE = "source"
    const val REF = "ref"
}
