package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gallery.GalleryController
import com.rensazo.recolor.app.home.old.OldHomeController

/** The Gallery tab's root, opened from the premium screen. */
fun createGalleryController(app: RecolorApplication): Controller = GalleryController()

/** The library (Home tab's root), opened from the premium screen. */
fun createLibraryController(app: RecolorApplication): Controller = OldHomeController()
