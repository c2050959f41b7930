/*
 * Resolves each notification targeting parameter to a value wrapped in a DeferredEither whose
 * error type is Unit. The public eval sorts a parameter into its count, account or device family
 * and hands it to the matching private evaluator. Count values come from the constructor limit and
 * the Retention and ColoredPictures sources. Account values come from billing and auth, and device
 * values from the platform and default locale. The `pure` used for constant values comes from the
 * delegated DeferredEither monad.
 */
package com.rensazo.recolor.data.notifications

import android.os.Build
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.notifications.AccountParam
import com.rensazo.recolor.domain.notifications.ColoredPictures
import com.rensazo.recolor.domain.notifications.CountParam
import com.rensazo.recolor.domain.notifications.Country
import com.rensazo.recolor.domain.notifications.DeviceInfo
import com.rensazo.recolor.domain.notifications.DeviceModel
import com.rensazo.recolor.domain.notifications.DeviceParam
import com.rensazo.recolor.domain.notifications.Evaluator
import com.rensazo.recolor.domain.notifications.HasSubscription
import com.rensazo.recolor.domain.notifications.Limit
import com.rensazo.recolor.domain.notifications.OsName
import com.rensazo.recolor.domain.notifications.OsVersion
import com.rensazo.recolor.domain.notifications.Parameter
import com.rensazo.recolor.domain.notifications.PicturesTotal
import com.rensazo.recolor.domain.notifications.PicturesRecent
import com.rensazo.recolor.domain.notifications.Retention
import com.rensazo.recolor.domain.notifications.RetentionMonth
import com.rensazo.recolor.domain.notifications.RetentionTotal
import com.rensazo.recolor.domain.notifications.RetentionWeek
import com.rensazo.recolor.domain.notifications.SignedIn
import com.rensazo.recolor.domain.notifications.ZeroCount
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherOf
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.util.functional.hk.Monad
import java.util.Locale

/**
 * Delegating Monad to a DeferredEither instance with a Unit error gives this class `pure`, which
 * lifts plain values into a successful DeferredEither.
 */
internal class EvaluatorImpl(
    private val limit: Int,
    private val retention: Retention,
    private val coloredPictures: ColoredPictures,
    private val inAppBillingRepo: InAppBillingRepo,
    private val authInteractor: AuthInteractor
) : Evaluator, Monad<DeferredEitherOf<Unit>> by DeferredEither.invoke<Unit>() {
    private fun evalAccountParam(param: AccountParam) = when(param) {
        // The billing error is replaced with Unit so that every branch shares one error type.
        HasSubscription -> inAppBillingRepo.hasAnySubscription().replaceError(Unit)
        // The sign-in state is read once per call, then wrapped as a success that cannot fail.
        SignedIn -> pure(authInteractor.isSignedIn())
    }

    private fun evalDeviceParam(param: DeviceParam) = when (param) {
        OsName -> pure("android")
        // This is read from the running device on each evaluation, so results differ between
        // devices.
        OsVersion -> pure(Build.VERSION.RELEASE)
        DeviceModel -> pure(DeviceInfo.model())
        Country -> pure(Locale.getDefault().country)
    }

    /**
     * Int-valued sources are widened to Long so all counts compare as one numeric type, while
     * lastMonth and total are returned as they are. The error of every branch is then replaced
     * with Unit.
     */
    private fun evalCountParam(fc: CountParam) = when (fc) {
        // For example, a limit of 5 evaluates to a success holding 5L.
        Limit -> pure(limit.toLong())
        RetentionWeek -> retention.lastWeek().map { it.toLong() }
        RetentionMonth -> retention.lastMonth()
        RetentionTotal -> retention.total()
        ZeroCount -> pure(0L)
        PicturesTotal -> coloredPictures.total().map { it.toLong() }
        PicturesRecent -> coloredPictures.recent().map { it.toLong() }
    }.replaceError(Unit)

    /**
     * Evaluates a parameter and returns a [DeferredEither] with a [Unit] error.
     */
    override fun eval(param: Parameter): DeferredEither<Unit, *> = when (param) {
        is CountParam -> evalCountParam(param)
        is AccountParam -> evalAccountParam(param)
        is DeviceParam -> evalDeviceParam(param)
    } as DeferredEither<Unit, *>
}
