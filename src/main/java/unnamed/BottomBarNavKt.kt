package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.activity.ActivityController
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
  Home -> OldHomeController()
  Gallery -> GalleryController()
  MyWorks -> MyWorksController()
  Activity -> ActivityController()
}
