/*
 * A sticker-store event with its popup. Every nested type is Serializable as well, which Java
 * serialisation needs for the whole tree. Almost every field is nullable, and texts is a
 * MutableList, so its contents can change after construction.
 */
package com.vk.dto.stickers

import java.io.Serializable

/**
 * A special event of the sticker store, with the popup it shows.
 */
data class SpecialEvent(val id: String, val popup: Popup?) : Serializable {
    data class Owner(val name: String?, val avatar: String?) : Serializable

    /** The popup: its texts in turn (the first is shown), the text it started with, friends and a button. */
    data class Popup(val texts: MutableList<Text>?, val initialText: Text?, val friends: Friends?, val button: Button?) : Serializable {
        data class Text(val owner: Owner?, val subtitle: String?, val message: String?) : Serializable

        data class Friends(val owners: List<Owner>, val description: String?) : Serializable

        data class Button(val title: String?) : Serializable
    }
}
