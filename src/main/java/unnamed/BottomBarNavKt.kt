/*
 * Maps each bottom bar tab to the controller at its root and to the tag of its root transaction,
 * and lists those tags as strings. Both whens are expressions with no else, so they must cover
 * every tab. Adding a tab breaks compilation here until it is mapped.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.activity.ActivityController
import com.rensazo.recolor.app.activity.ActivityTag
import com.rensazo.recolor.app.gallery.GalleryTag
import com.rensazo.recolor.app.home.HomeTag
import com.rensazo.recolor.app.myworks.MyWorksTag
import com.rensazo.recolor.app.util.conductor.Tag
import com.rensazo.recolor.app.gallery.GalleryController
import com.rensazo.recolor.app.home.old.OldHomeController
import com.rensazo.recolor.app.myworks.MyWorksController
import com.rensazo.recolor.app.navigation.Activity
import com.rensazo.recolor.app.navigation.BottomBarNav
import com.rensazo.recolor.app.navigation.Gallery
import com.rensazo.recolor.app.navigation.Home
import com.rensazo.recolor.app.navigation.MyWorks

/**
 * The root controller of each bottom bar tab (the same roots as the deep links' BottomBarConfig).
 */
fun BottomBarNav.controllerFor(): Controller = when (this) {
  // Each call builds a new controller, so no state carries over from an earlier root.
  Home -> OldHomeController()
  Gallery -> GalleryController()
  MyWorks -> MyWorksController()
  Activity -> ActivityController()
}

/**
 * The tag of each tab's root transaction.
 */
fun BottomBarNav.keyOf(): Tag = when (this) {
  Home -> HomeTag
  Gallery -> GalleryTag
  MyWorks -> MyWorksTag
  Activity -> ActivityTag
}

/**
 * Tags of the four tab roots; the bottom bar keeps only these transactions when switching tabs.
 */
val rootTags: List<String> = listOf(HomeTag, GalleryTag, MyWorksTag, ActivityTag).map { it.tag }
