/*
 * Inflates a layout with the parent's context but without attaching it, because RecyclerView
 * attaches item views itself, and leaves showing an item to subclasses through bind.
 */
package com.vtosters.lite.ui.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A holder made from a layout, showing one [T].
 */
abstract class RecyclerHolder<T>(layoutRes: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    abstract fun bind(item: T)

    fun getContext(): Context = itemView.context

    /**
     * The caller picks V, and a wrong choice fails at the cast where the result is used.
     */
    fun <V : View> findView(id: Int): V = itemView.findViewById(id)

    fun getString(res: Int): String = getContext().getString(res)

    fun formatString(res: Int, vararg args: Any?): String = getContext().getString(res, *args)
}
