/*
 * Finds a theme row's icon and selector image in a LayoutContainer's view, by id on each access.
 */
package kotlinx.android.synthetic.main.profile_theme

import android.widget.ImageView
import com.rensazo.recolor.R
import kotlinx.android.extensions.LayoutContainer

// Accessors of the kotlinx.android.synthetic plugin for the views of layout profile_theme: each finds its
// view by id in the container view of a LayoutContainer bound to layout profile_theme.

val LayoutContainer.profileThemeIcon get() = containerView!!.findViewById<ImageView>(R.id.profileThemeIcon)
/**
 * containerView must be set before use, because !! throws on null.
 */
val LayoutContainer.profileThemeSelector get() = containerView!!.findViewById<ImageView>(R.id.profileThemeSelector)
