/*
 * Defines what the Activity tab's presenter receives and shows, and the interactor that works out
 * a new-content badge for each page. badges asks the news repo about news and blog, then the
 * social repo about notifications. Each lookup is told whether its page is the one being shown,
 * and the three answers are collected in one map.
 */
package unnamed

import com.rensazo.recolor.app.activity.ActivityTab
import com.rensazo.recolor.app.activity.Blog
import com.rensazo.recolor.app.activity.GalleryNotification
import com.rensazo.recolor.app.activity.News
import com.rensazo.recolor.data.activity.NewsRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.social.SocialRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.or

// The Activity tab root's presenter types (ActivityPresenter, ActivityUi): page badges and page selection.

/** What the Activity tab's pager shows: a badge per page that has something new. */
data class State(val badges: MutableMap<ActivityTab, Boolean> = mutableMapOf())

/** What the Activity tab's root sends its presenter. */
sealed class ActivityIntent

/** The user turned to [tab]. */
class TabIntent(val tab: ActivityTab) : ActivityIntent()

/** Navigation the presenter passes on to the controller as it is. */
class ForwardIntent(val nav: NavEvent) : ActivityIntent()

/** The page to show first. */
typealias InitialLocation = ActivityTabSelected

/** The page turned to: its back button is shown as that page left it. */
typealias SelectTab = BackVisibilityChanged

/** Which of the Activity tab's pages have something new; [seen] is the page shown, whose content is marked read. */
interface GalleryActivityInteractor {
  fun badges(seen: ActivityTab?): DeferredEither<AppError, MutableMap<ActivityTab, Boolean>>
}

fun createGalleryActivityInteractor(newsRepo: NewsRepo, socialRepo: SocialRepo) = object : GalleryActivityInteractor {
  override fun badges(seen: ActivityTab?) = DeferredEither.defer<AppError, MutableMap<ActivityTab, Boolean>> {
    // Failed lookups count as nothing new.
    val news = newsRepo.isNewsContentUpdated(seen == News).await().or(null) != null
    // or(null) yields the success value or null, so a page counts as new only on a non-null
    // success value.
    val blog = newsRepo.isBlogContentUpdated(seen == Blog).await().or(null) != null
    // Notifications count as new when any fetched item has isNew set; an empty or failed result
    // gives false.
    val notifications = socialRepo.activity(seen == GalleryNotification).next.await().or(emptyList()).any { it.isNew }
    // Always a Right holding all three pages, so callers get a full map even when every lookup
    // failed.
    Right(mutableMapOf(GalleryNotification to notifications, News to news, Blog to blog))
  }
}
