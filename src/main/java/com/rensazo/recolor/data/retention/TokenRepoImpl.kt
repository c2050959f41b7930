/*
 * Stores a current credits balance and a historic balance in RetentionPrefs, and both default to
 * the remote-config starting balance. An increment raises both balances, while a decrement lowers
 * only the current one. Each result is an Either inside a CompletableDeferred that is already
 * complete, so awaiting it never suspends. Construction runs the legacy migration before any
 * method can be called.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.preferences.CreditsBalance
import com.rensazo.recolor.data.preferences.HistoricCreditsBalance
import com.rensazo.recolor.data.preferences.LegacyCreditsBalance
import com.rensazo.recolor.data.preferences.LegacyCreditsIsMigrated
import com.rensazo.recolor.data.preferences.LegacyTokenPrefs
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.retention.TokenRepo
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

internal class TokenRepoImpl(
    remoteConfigRepo: RemoteConfigRepo,
    private val prefs: RetentionPrefs,
    private val legacyTokenPrefs: LegacyTokenPrefs
) : TokenRepo {

    /**
     * Read once at construction, so a later change to the remote config does not alter the
     * defaults this instance uses.
     */
    private val startingBalance = remoteConfigRepo.config().startingBalance

    /**
     * The init block must stay below startingBalance, because Kotlin runs initializers in order.
     * If it came first, the migration would see an unset startingBalance of 0.
     */
    init {
        migrateIfNeeded()
    }

    override fun getTokenBalance() = CompletableDeferred(Right(prefs[CreditsBalance, startingBalance]))

    override fun getHistoricTokenBalance() = CompletableDeferred(Right(prefs[HistoricCreditsBalance, startingBalance]))

    /**
     * Both keys are written in one edit block. For example, a balance of 10 and a historic balance
     * of 25 become 15 and 30 after an increment of 5.
     */
    override fun incrementTokenBalance(increment: Long) = CompletableDeferred(Right(Unit)).also {
        prefs.edit {
            set(CreditsBalance, prefs[CreditsBalance, startingBalance] + increment)
            set(HistoricCreditsBalance, prefs[HistoricCreditsBalance, startingBalance] + increment)
        }
    }

    override fun decrementTokenBalance(decrement: Long): Deferred<Either<AppError, Unit>> {
        val oldBalance = prefs[CreditsBalance, startingBalance]
        // A balance of 3 with a decrement of 5 returns Left(UnexpectedError) and leaves the
        // balance unchanged. Spending exactly the balance is allowed and leaves 0.
        return if (oldBalance < decrement) {
            CompletableDeferred(Left(UnexpectedError))
        } else {
            prefs[CreditsBalance] = oldBalance - decrement
            CompletableDeferred(Right(Unit))
        }
    }

    private fun migrateIfNeeded() {
        if (!legacyTokenPrefs[LegacyCreditsIsMigrated, false]) {
            // This overwrites any existing CreditsBalance. Setting the flag afterwards makes the
            // migration run only once for a given legacy store.
            prefs[CreditsBalance] = legacyTokenPrefs[LegacyCreditsBalance, startingBalance.toInt()].toLong()
            legacyTokenPrefs[LegacyCreditsIsMigrated] = true
        }
    }
}
