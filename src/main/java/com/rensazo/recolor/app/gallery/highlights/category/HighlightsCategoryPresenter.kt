/*
 * Builds three highlight presenters as Readers over GalleryContext, so repositories, interactors
 * and the logger are supplied only when a Reader is run. The day and week lists page trending
 * posts, and the top-users list uses a separate user presenter.
 */
package com.rensazo.recolor.app.gallery.highlights.category

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsPresenter
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState
import com.rensazo.recolor.app.gallery.items.GalleryUserItemsPresenter
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * A null dataSource falls back to the daily trending source, and a null history becomes an empty
 * list, so callers may pass an existing list, source and item, or none.
 */
fun getHighlightsTodayPresenter(
  history: List<Post>?,
  item: Post?,
  dataSource: ReusableDataSource<out AppError, Post>?
) : Reader<GalleryContext, Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, GalleryItemsNav<Post>>> =
  reading {
    GalleryPostItemsPresenter(libraryRepo, socialInteractor, authInteractor, logger, contentRepo,
        dataSource ?: contentRepo.trendingPosts(TrendingPeriod.DAY),
        history ?: emptyList(),
        item)
  }

/**
 * Always starts with the weekly trending source, no history and no selected item.
 */
fun getHighlightsWeekPresenter()
    : Reader<GalleryContext, Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, GalleryItemsNav<Post>>> =
  reading {
    GalleryPostItemsPresenter(libraryRepo, socialInteractor, authInteractor, logger, contentRepo,
        contentRepo.trendingPosts(TrendingPeriod.WEEK), emptyList(), null)
  }

/**
 * The intent type is GalleryItemsIntent<out User>, so intents typed with User subtypes are
 * accepted.
 */
fun getHighlightsTopUsersPresenter(): Reader<GalleryContext, Presenter<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, GalleryItemsNav<User>>> =
  reading {
    GalleryUserItemsPresenter(contentRepo.trendingUsers(), socialInteractor, authInteractor, logger)
  }
