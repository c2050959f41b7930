package com.rensazo.recolor.app.home.search

import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.NavigationEvent

/**
 * The search view's presenter over the home's library and billing, with the app's remote config (its active
 * offer).
 */
fun HomeContext.create(): Presenter<Any, SearchViewState, NavigationEvent> = SearchViewPresenter(
  libraryRepo,
  inAppBillingRepo,
  (RecolorApplication.getContext() as RecolorApplication).remoteConfigRepo
)
