/*
 * Creates view holders by inflating one layout resource and handing the view to a supplied
 * factory; the payload class, comparator and decorations pass unchanged to RvBinder.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import androidx.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

open class XmlRvBinder<Item, Id, Payload : Any, VH : BaseViewHolder<in Item>>(
    payloadClass: KClass<Payload>,
    comparator: DiffComparator<in Item, Id, out Payload>,
    private val viewHolder: (View) -> VH,
    @LayoutRes private val xml: Int,
    vararg decorations: BaseItemDecoration
) : RvBinder<Item, Id, Payload, VH>(payloadClass, comparator, *decorations) {

    override fun createViewHolder(parent: ViewGroup): VH {
        // Passing parent with attachToRoot false applies its layout params without adding the view
        // to it.
        val view = LayoutInflater.from(parent.context).inflate(xml, parent, false)

        return viewHolder(view)
    }
}
