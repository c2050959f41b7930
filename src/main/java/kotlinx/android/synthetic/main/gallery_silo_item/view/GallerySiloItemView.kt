/*
 * Finds a silo row's image and title by id in the row view, looking them up afresh each time.
 */
package kotlinx.android.synthetic.main.gallery_silo_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout gallery_silo_item: each finds its
// view by id in a view that holds layout gallery_silo_item.

val View.siloImage get() = findViewById<ImageView>(R.id.siloImage)
/**
 * Null when the row lacks the id.
 */
val View.siloTitle get() = findViewById<TextView>(R.id.siloTitle)
