/*
 * Decides which activity tabs show a red dot by looking up unseen news, an unseen blog post and
 * new gallery notifications; shouldShowRedDot then reduces that per-tab map to one flag.
 */
package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.app.activity.ActivityTab
import com.rensazo.recolor.app.activity.Blog
import com.rensazo.recolor.app.activity.GalleryNotification
import com.rensazo.recolor.app.activity.News
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.app.navigation.GalleryActivityInteractor
import unnamed.NewsRepository
import unnamed.SocialRepository

internal class GalleryActivityInteractorImpl(val newsRepo: NewsRepository,
                                             val socialRepo: SocialRepository) : GalleryActivityInteractor {
  override fun shouldShowRedDot(): DeferredEither<Boolean> {
    return DeferredEither.deferredEitherComprehension {
      // True when any tab's entry is true, e.g. {GalleryNotification=false, News=false, Blog=true}
      // gives true.
      getRedDotDetails().map { it.any { it.value } }
    }
  }

  /**
   * Each lookup receives whether location equals its own tab, so a null location passes false to
   * all three; the map is built only after all three are bound.
   */
  override fun getRedDotDetails(location: ActivityTab?): DeferredEither<Map<ActivityTab, Boolean>> {
    return DeferredEither.deferredEitherComprehension {
      // Failed lookups count as nothing new.
      val hasNews = newsRepo.unseenNews(location == News).catchErrorInfallible { null }.bind() != null
      val hasBlog = newsRepo.unseenBlogPost(location == Blog).catchErrorInfallible { null }.bind() != null
      val notifications = socialRepo
        .galleryNotifications(location == GalleryNotification)
        .asDeferred()
        .catchErrorInfallible { emptyList() }
        .bind()

      // Only notifications whose isNew is true count, e.g. three notifications with one new one
      // mark GalleryNotification as true.
      val newNotifications = notifications
        .count { it.isNew() }

      pure(
        mapOf(
          GalleryNotification to (newNotifications > 0),
          News to hasNews,
          Blog to hasBlog
        )
      )
    }
  }
}
