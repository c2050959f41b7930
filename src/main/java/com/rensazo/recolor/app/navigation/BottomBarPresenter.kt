package com.rensazo.recolor.app.navigation

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading

/**
 * Deferred until a BottomBarContext is supplied; the presenter receives both repos from it.
 */
fun getBottomBarPresenter(initialNav: BottomBarNav):
     Reader<BottomBarContext, Presenter<BottomBarNav, BottomBarState, BottomBarNav>> =
  reading {
    BottomBarPresenter(initialNav, newsRepo, socialRepo)
  }
