/*
 * Finds a provider row's name and URL fields in a LayoutContainer's view, looking them up anew on
 * every access.
 */
package kotlinx.android.synthetic.main.item_provider

import android.widget.TextView
import com.rensazo.recolor.R
import kotlinx.android.extensions.LayoutContainer

// Accessors of the kotlinx.android.synthetic plugin for the views of layout item_provider: each finds its
// view by id in the container view of a LayoutContainer bound to layout item_provider.

val LayoutContainer.providerName get() = containerView!!.findViewById<TextView>(R.id.providerName)
/**
 * The !! throws when containerView is null, so the container must be bound first.
 */
val LayoutContainer.providerUrl get() = containerView!!.findViewById<TextView>(R.id.providerUrl)
