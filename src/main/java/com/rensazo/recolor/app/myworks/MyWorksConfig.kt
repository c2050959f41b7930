/*
 * Maps a My Works tab position to its location, controller, title string and floating-button flag.
 * Every lookup indexes the fixed TABS list, so reordering that list moves all of these together.
 */
package com.rensazo.recolor.app.myworks

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.myworks.allpictures.AllPicturesController
import com.rensazo.recolor.app.myworks.imported.ImportedController
import com.rensazo.recolor.app.myworks.published.PublishedController

/**
 * The list order is the tab order: position 0 is AllPictures, 1 is Imported and 2 is Published.
 */
private val TABS: List<MyWorksLocation> = listOf(AllPictures, Imported, Published)

fun myWorksTabCount(): Int = TABS.size

fun myWorksTabs(): List<MyWorksLocation> = TABS

/**
 * getOrNull turns a position outside 0..2, such as -1 or 3, into null instead of an exception.
 * Each call builds a new controller.
 */
fun myWorksTabController(position: Int): Controller? {
    val entity = TABS.getOrNull(position) ?: return null

    return when (entity) {
        AllPictures -> AllPicturesController()
        Imported -> ImportedController()
        Published -> PublishedController()
    }
}

/**
 * Only position 1, Imported, gives true, and out-of-range positions give false.
 */
fun myWorksTabHasFab(position: Int) = TABS.getOrNull(position) == Imported

fun myWorksTabTitleId(position: Int): Int? =
        when (TABS.getOrNull(position)) {
            AllPictures -> R.string.myWorksAllPictures
            Imported -> R.string.myWorksImported
            Published -> R.string.myWorksPublished
            null -> null
        }
