/*
 * Awaits the advertiser's ad reward and returns its Either result unchanged.
 */
package com.rensazo.recolor.app.finalize

import unnamed.Either

internal suspend fun FinalizePresenter.handleUnlockWithAdResult(): Either<*, *> =
  advertiserInteractor.getAdReward().await() as Either<*, *>
