package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.app.presentation.DataSourceState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.domain.data.DataSource
import unnamed.ImportedState

/**
 * The imported tab's presenter over the My Works context: the pictures imported on this device and the import
 * navigation (remote lock, subscription, scan quota).
 */
fun MyWorksContext.create(): Presenter<ImportedIntent, ImportedState, ImportedNav> =
  ImportedPresenter(
    coloredPicturesRepo,
    remoteConfigRepo,
    ImportNavigationInteractorImpl(inAppBillingRepo, remoteConfigRepo, libraryMetricsRepo)
  )

/**
 * A list state over [source], reduced into the presenter's state with [reduce].
 */
fun <I : Any, S : Any, N : Any, E : Any, T> Presenter<I, S, N>.state(
  source: DataSource<E, T>,
  reduce: S.(Lce<E, List<T>>) -> S
): DataSourceState<E, T, S> = source.state(reduce = reduce)

/**
 * Reads the pictures afresh from their store.
 */
fun <S : Any, E : Any, T> Input<S, *>.openRemote(pictures: DataSourceState<E, T, S>) = pictures.refresh()

/**
 * Brings the pictures already loaded up to date in place, without reading them again.
 */
fun <S : Any, E : Any, T> Input<S, *>.openLocal(pictures: DataSourceState<E, T, S>) = pictures.update()
