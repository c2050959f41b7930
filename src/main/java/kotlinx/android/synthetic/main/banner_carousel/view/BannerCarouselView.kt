package kotlinx.android.synthetic.main.banner_carousel.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.R

// Accessors of the kotlinx.android.synthetic plugin for the views of layout banner_carousel: each finds its
// view by id in a view that holds layout banner_carousel.

val View.bannerList get() = findViewById<RecyclerView>(R.id.bannerList)
