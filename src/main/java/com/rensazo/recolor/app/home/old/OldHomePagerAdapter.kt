/*
 * Gives each category its own Conductor page, and each page's router gets an
 * OldHomeCategoryController for that category only once, when the page is configured. Setting
 * categories directly or through updateItems refreshes the pager. The page count and the titles
 * both read that same list.
 */
package com.rensazo.recolor.app.home.old

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.rensazo.recolor.app.home.old.category.OldHomeCategoryController
import com.rensazo.recolor.app.util.conductor.Tagged
import com.rensazo.recolor.domain.model.Category
import unnamed.HomePagerAdapter

class OldHomePagerAdapter(host: Controller, private val displayName: (Category) -> String?) : RouterPagerAdapter(host), HomePagerAdapter {

    /**
     * The setter tells the pager about the change, so the count, titles and pages follow the new
     * list.
     */
    var categories: List<Category> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun configureRouter(router: Router, position: Int) {
        // A router that already has a root keeps its controller; only an empty router gets a new
        // one.
        if (!router.hasRootController()) {
            // A position outside the list leaves the router empty instead of throwing.
            categories.getOrNull(position)?.let {
                val c = OldHomeCategoryController(it)
                c.retainViewMode = Controller.RetainViewMode.RETAIN_DETACH
                val tag = (c as? Tagged)?.tag
                val transaction = RouterTransaction.with(c)
                // The transaction gets a tag only when the controller implements Tagged.
                if (tag != null) transaction.tag(tag)
                router.setRoot(transaction)
            }
        }
    }

    override fun currentItems(): List<Category> = categories

    override fun updateItems(items: List<Category>) {
        categories = items
    }

    override fun getCount(): Int = categories.size

    /**
     * Returns null when the position is out of range or when displayName returns null.
     */
    override fun getPageTitle(position: Int): CharSequence? = categories.getOrNull(position)?.let(displayName)
}
