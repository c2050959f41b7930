/*
 * Builds gallery presenters for one silo, each wrapped in a Reader over GalleryContext so that the
 * repositories, interactors and logger are taken from the context only when the reader is run. Two
 * factories give GalleryPostItemsPresenter a post source from siloRepo, chosen by SiloOption. The
 * third gives GalleryUserItemsPresenter the silo's trending users.
 */
package com.rensazo.recolor.app.gallery.silo.category

import com.rensazo.recolor.app.gallery.GalleryContext
import com.rensazo.recolor.app.gallery.items.GalleryItemsIntent
import com.rensazo.recolor.app.gallery.items.GalleryItemsNav
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsPresenter
import com.rensazo.recolor.app.gallery.items.GalleryPostItemsState
import com.rensazo.recolor.app.gallery.items.GalleryUserItemsPresenter
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.Silo
import com.rensazo.recolor.domain.model.User
import com.rensazo.recolor.domain.silo.SiloOption
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * Nothing is built here. The presenter is created inside the reading block once the Reader is
 * given a GalleryContext.
 */
fun getSiloRecentPresenter(silo: Silo): Reader<GalleryContext, Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, GalleryItemsNav<Post>>> =
  reading {
    // Both post factories pass the same fixed last two arguments, an empty list and null.
    GalleryPostItemsPresenter(libraryRepo, socialInteractor, authInteractor, logger, contentRepo, siloRepo.posts(silo, SiloOption.RECENT), emptyList(), null)
  }

fun getSiloMostLikedPresenter(silo: Silo): Reader<GalleryContext, Presenter<GalleryItemsIntent<Post>, GalleryPostItemsState<Post>, GalleryItemsNav<Post>>> =
  reading {
    // Same wiring as the recent presenter; only the SiloOption differs, here MOST_LIKED.
    GalleryPostItemsPresenter(libraryRepo, socialInteractor, authInteractor, logger, contentRepo, siloRepo.posts(silo, SiloOption.MOST_LIKED), emptyList(), null)
  }

/**
 * The intent type uses out User, unlike the post factories, so intents typed with a User subtype
 * are accepted.
 */
fun getSiloTopUsersPresenter(silo: Silo): Reader<GalleryContext, Presenter<GalleryItemsIntent<out User>, GalleryPostItemsState<User>, GalleryItemsNav<User>>> =
  reading {
    // Takes four dependencies, and its item source is siloRepo.trendingUsers(silo) rather than a
    // SiloOption query.
    GalleryUserItemsPresenter(
      siloRepo.trendingUsers(silo),
      socialInteractor,
      authInteractor,
      logger
    )
  }
