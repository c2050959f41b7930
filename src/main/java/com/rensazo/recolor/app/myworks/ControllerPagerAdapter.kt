/*
 * Gives the My Works view pager its pages. Each position gets its own child router, whose root
 * controller and title id come from the tab functions. Titles are turned into text through the
 * application context.
 */
package com.rensazo.recolor.app.myworks

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import com.bluelinelabs.conductor.support.RouterPagerAdapter as RoutingPagerAdapter
import unnamed.ScreenNameProvider
import com.rensazo.recolor.app.myworks.myWorksTabController as myWorksPageController
import com.rensazo.recolor.app.myworks.myWorksTabCount as myWorksPageCount
import com.rensazo.recolor.app.myworks.myWorksTabTitleId as myWorksPageTitle

class ControllerPagerAdapter(private val controller: MyWorksController) : RoutingPagerAdapter(controller) {
    override fun getCount() = myWorksPageCount()

    /**
     * A position without a title id gets a null title.
     */
    override fun getPageTitle(position: Int): CharSequence? = myWorksPageTitle(position)?.let {
        (controller.applicationContext!! as RecolorApplication).getString(it)
    }

    override fun configureRouter(router: Router, position: Int) {
        // Only an empty router gets a root, so a page whose router already holds a controller,
        // such as one restored from saved state, keeps it. A position with no tab controller stays
        // empty.
        router.takeUnless(Router::hasRootController)?.let { emptyRouter ->
            myWorksPageController(position)?.let { pageController ->
                pageController.retainViewMode = Controller.RetainViewMode.RELEASE_DETACH

                // When the page controller provides a screen name, it becomes the transaction tag.
                // A controller without one is set as root untagged.
                val tag = (pageController as? ScreenNameProvider)?.screenName()
                val transaction = RouterTransaction.with(pageController)
                if (tag != null) {
                    transaction.tag(tag)
                }
                emptyRouter.setRoot(transaction)
            }
        }
    }
}
