package kotlinx.android.synthetic.main.home_search_category.view

import android.view.View
import android.widget.TextView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout home_search_category: each finds its
// view by id in a view that holds layout home_search_category.

val View.title get() = findViewById<TextView>(R.id.title)
