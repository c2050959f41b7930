/*
 * Finds a premium feature row's icon and description by id in the row view, with a fresh lookup on
 * each access.
 */
package kotlinx.android.synthetic.main.view_feature_premium.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout view_feature_premium: each finds its
// view by id in a view that holds layout view_feature_premium.

val View.featureDescription get() = findViewById<TextView>(R.id.featureDescription)
val View.featureIcon get() = findViewById<ImageView>(R.id.featureIcon)
