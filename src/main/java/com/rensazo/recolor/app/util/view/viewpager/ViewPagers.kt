/*
 * Adds a page-change listener that passes each selected page position to the block and ignores
 * other page events.
 */
package com.rensazo.recolor.app.util.view.viewpager

import androidx.viewpager.widget.ViewPager

inline fun ViewPager.onPageSelected(crossinline block: (position: Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            block(position)
        }
    })
}
