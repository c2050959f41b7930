/*
 * Lets any state holder subscribe to the interactor's user source through state.orState and fold
 * each mapped Lce<DetailedUser> into its state S with the given reducer.
 */
package com.rensazo.recolor.app.syntax

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.domain.auth.combineUserWithSemigroup
import com.rensazo.recolor.domain.auth.user
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.StateHolder
import unnamed.StateSubscription
import unnamed.mapValue
import unnamed.valueOrNull

interface AuthInteractorSyntax<S : Any> : StateHolder<S> {
  val interactor: AuthInteractor

  /**
   * With mergeLocalAnonymousData false, orState gets null as its second argument. With it true, it
   * gets a lambda built from combineUserWithSemigroup over the same interactor.
   */
  @JvmDefault
  fun userState(
    mergeLocalAnonymousData: Boolean = false,
    reduce: S.(Lce<DetailedUser>) -> S
  ): StateSubscription<S> =
    state.orState(
      interactor::user,
      if (mergeLocalAnonymousData) {{ valueOrNull(combineUserWithSemigroup(interactor)) }} else null
    ) { reduce(it.mapValue()) }
}
