/*
 * Copies a FinalizeState with the user's restrictions and a premium flag that is the negation of
 * hasAnySubscription, lets the presenter set access flags on it, and stores that result before
 * returning it.
 */
package com.rensazo.recolor.app.finalize

class ModifyStateLambda(
  private val presenter: FinalizePresenter,
  private val hasAnySubscription: Boolean,
  private val restrictions: UserRestrictions,
  private val presentState: StateStore
) : Function1<FinalizeState, FinalizeState> {
  override fun invoke(it: FinalizeState): FinalizeState {
    return presenter
      .updateAccessFlags(
        it.copy(isPremium = !hasAnySubscription, userRestrictions = restrictions),
        hasAnySubscription
      )
      .also(presentState::setState)
  }
}
