/*
 * Resolves each notification-condition parameter to its current value, wrapped in a deferred
 * Either whose failure type is Unit. The class takes pure and map from the shared deferred-either
 * instances by delegation. It also hands itself to three preference wrappers, so stored values
 * come back in that same wrapper. The public eval picks one of three private overloads by
 * parameter kind. Each overload maps every case to a source: a preference, a repository, the auth
 * interactor or a system value.
 */
package com.rensazo.recolor.data.notifications.conditions

import android.os.Build
import com.rensazo.recolor.data.preferences.AdsViewedToday
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.DefaultPrefs
import com.rensazo.recolor.data.preferences.PicturesColored
import com.rensazo.recolor.data.preferences.PrefsApplicative
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.library.UserLibraryRepo
import com.rensazo.recolor.domain.notifications.conditions.AdsViewedTodayCount
import com.rensazo.recolor.domain.notifications.conditions.AppVersion
import com.rensazo.recolor.domain.notifications.conditions.BooleanParameter
import com.rensazo.recolor.domain.notifications.conditions.ColoredPicturesCount
import com.rensazo.recolor.domain.notifications.conditions.ColoredPicturesTodayCount
import com.rensazo.recolor.domain.notifications.conditions.Country
import com.rensazo.recolor.domain.notifications.conditions.CreditsBalance
import com.rensazo.recolor.domain.notifications.conditions.DeviceModel
import com.rensazo.recolor.domain.notifications.conditions.Evaluator
import com.rensazo.recolor.domain.notifications.conditions.FirstSession
import com.rensazo.recolor.domain.notifications.conditions.IsRegistered
import com.rensazo.recolor.domain.notifications.conditions.IsSubscribed
import com.rensazo.recolor.domain.notifications.conditions.LastSession
import com.rensazo.recolor.domain.notifications.conditions.LongParameter
import com.rensazo.recolor.domain.notifications.conditions.OsVersion
import com.rensazo.recolor.domain.notifications.conditions.Parameter
import com.rensazo.recolor.domain.notifications.conditions.Platform
import com.rensazo.recolor.domain.notifications.conditions.StringParameter
import com.rensazo.recolor.domain.restrictions.app.versionCodeSuffix
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.trans.withLeft
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherInstances
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherK
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.deferredEitherInstances
import com.rensazo.recolor.util.system.getDeviceName
import java.util.Locale

/**
 * The unchecked casts here rely on each parameter kind producing the value type it is declared
 * with: booleans for BooleanParameter, longs for LongParameter, strings for StringParameter.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_NOTHING_AS_TYPE_PARAMETER")
internal class EvaluatorImpl(
  defaultPrefs: DefaultPrefs,
  retentionPrefs: RetentionPrefs,
  analyticsPrefs: AnalyticsPrefs,
  private val inAppBillingRepo: InAppBillingRepo,
  private val authInteractor: AuthInteractor,
  private val userLibraryRepo: UserLibraryRepo
) : ApplicativeError<Hk<DeferredEitherK, Unit>, Unit> by (deferredEitherInstances as DeferredEitherInstances<Unit>),
    Evaluator<Hk<DeferredEitherK, Unit>> {

  /**
   * Each wrapper gets Unit as its error value and this class as its applicative. That way its get
   * returns the same deferred-either type the eval overloads return.
   */
  private val defaultPrefs = PrefsApplicative(defaultPrefs, Unit, this)
  private val retentionPrefs = PrefsApplicative(retentionPrefs, Unit, this)
  private val analyticsPrefs = PrefsApplicative(analyticsPrefs, Unit, this)

  /**
   * Each branch calls a private overload chosen by the smart-cast type of param, not this method
   * again. The result of the whole when is then cast to the caller's T.
   */
  override fun <T : Comparable<T>> eval(param: Parameter<T>): DeferredEither<Unit, T> {
    return when (param) {
      is BooleanParameter -> eval(param)
      is LongParameter    -> eval(param)
      is StringParameter  -> eval(param)
    } as DeferredEither<Unit, T>
  }

  /**
   * Every case of the when must be listed, since it is an expression without else. FirstSession
   * and LastSession are read without a fallback, while the other stored counters fall back to 0.
   * Int-valued preferences are widened with Int::toLong.
   */
  private fun eval(parameter: LongParameter): Hk<Hk<DeferredEitherK, Unit>, Long> = when (parameter) {
    // pure wraps a value already computed from the fixed code passed to versionCodeSuffix, so no
    // storage is read.
    AppVersion            -> versionCodeSuffix(105010999).toLong().pure
    FirstSession          -> defaultPrefs.get(com.rensazo.recolor.data.preferences.FirstSession)
    LastSession           -> defaultPrefs.get(com.rensazo.recolor.data.preferences.LastSession)
    CreditsBalance        -> retentionPrefs.get(com.rensazo.recolor.data.preferences.CreditsBalance, 0L)
    AdsViewedTodayCount   -> retentionPrefs.get(AdsViewedToday, 0).map(Int::toLong)
    ColoredPicturesCount  -> analyticsPrefs.get(PicturesColored, 0).map(Int::toLong)
    // The value is the size of the list of items colored today. withLeft(Unit) gives the
    // repository's result the Unit failure type the other branches share.
    ColoredPicturesTodayCount -> DeferredEither(
      userLibraryRepo.coloredItemsToday()
        .withLeft(Unit)
    ).map { it.size.toLong() }
  }

  private fun eval(parameter: BooleanParameter): Hk<Hk<DeferredEitherK, Unit>, Boolean> = when (parameter) {
    // isSignedIn is called when eval runs, and its Boolean is wrapped with pure. The subscription
    // check stays inside the billing repository's deferred result.
    IsSubscribed -> DeferredEither(inAppBillingRepo.hasAnySubscription().withLeft(Unit))
    IsRegistered -> authInteractor.isSignedIn().pure
  }

  /**
   * Each string is read from the system at the moment eval is called. Country comes from the
   * default locale, and Platform is the constant "android".
   */
  private fun eval(parameter: StringParameter): Hk<Hk<DeferredEitherK, Unit>, String> = when (parameter) {
    Platform    -> "android".pure
    OsVersion   -> Build.VERSION.RELEASE.pure
    DeviceModel -> getDeviceName().pure
    Country     -> Locale.getDefault().country.pure
  }
}
