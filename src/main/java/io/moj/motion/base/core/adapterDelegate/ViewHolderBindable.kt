package io.moj.motion.base.core.adapterDelegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * This class is implementation of [RecyclerView.ViewHolder]. Its objective is to ease the process of
 * getting view bind instance which is generated from it's layout.
 */
open class ViewHolderBindable<VB : Any>(view: View, clazz: KClass<VB>) : RecyclerView.ViewHolder(view) {

    /**
     * Calls the first member named "bind" on the binding class with the item view; throws if none
     * is found.
     */
    val binding: VB = createBindingInstance(view, clazz)

    @Suppress("UNCHECKED_CAST")
    private fun createBindingInstance(view: View, clazz: KClass<VB>) =
        clazz.members.firstOrNull { it.name == "bind" }!!.call(view) as VB
}
