/*
 * Stateless top-level helpers with no shared data: each adapts one domain or billing type to the
 * form the My Works state keeps, and none calls another. The billing check returns the client's
 * deferred result as it is, without mapping it.
 */
package unnamed

import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.subscriptions.BillingError
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.or.Or

// What MyWorksPresenter names beside its state: the user as the state holds it, the right value of an Or,
// a mark that makes each offer update a new state, and the used-trial check of the billing client.

/** The user as the My Works state holds it: loaded, or Loading while there is none. */
fun UserData(user: DetailedUser?): Lce<AppError, DetailedUser> = user?.let(::Content) ?: Loading()

/**
 * Folds the three cases: a left gives null, a right gives its value, and the two-valued case keeps
 * its second value. A right that is itself null also gives null, so the caller cannot tell it from
 * a left.
 */
fun <B> Or<*, B>.rightOrNull(): B? = fold({ null }, { it }) { _, b -> b }

/** Each instance differs from every other, so a state carrying a new one never equals the one before. */
class UpdateMark

/**
 * Whether the free trial was used: any subscription ever taken counts (HomeNavigationInteractorImpl.hasUsedTrial);
 * a billing failure counts as not used.
 */
fun RecolorBillingClient.hasFreeTrial(): DeferredEither<BillingError, Boolean> = hasAnySubscription()
