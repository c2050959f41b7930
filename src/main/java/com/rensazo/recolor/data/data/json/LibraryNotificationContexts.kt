/*
 * Builds the LibraryNotificationContext that library notifications are evaluated with. It combines
 * a string serializer for Expr conditions, built on the API's Moshi adapter, with a condition
 * evaluator bound to prefs stores and the config's repos, and the config's settings repo. The
 * evaluator is first built in the transformer DeferredEither kind and then adapted to the plain
 * DeferredEither kind.
 */
package com.rensazo.recolor.data.data.json

import android.content.Context
import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.library.PersistentUserLibraryRepo
import com.rensazo.recolor.data.notifications.conditions.EvaluatorContext
import com.rensazo.recolor.data.notifications.conditions.getEvaluator
import com.rensazo.recolor.data.preferences.prefs
import com.rensazo.recolor.domain.notifications.conditions.Evaluator
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.notifications.conditions.Parameter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherK
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.instances
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.fix
import unnamed.LibraryNotificationConfig
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherK as TransDeferredEitherK

/**
 * The library notifications' context: the conditions evaluator over the app's prefs and the
 * config's billing and sign-in, one Expr string (de)serializer for both directions, and the
 * settings.
 */
fun Context.createLibraryNotificationContext(
  apiContext: ApiContext,
  config: LibraryNotificationConfig
): LibraryNotificationContext {
  // A single serializer instance fills both the serializing and deserializing slots.
  // Either.instances<Unit>() supplies its Either operations with Unit errors.
  val serializer = ExprStringSerializer(apiContext.moshi.adapter(Expr::class.java), Either.instances<Unit>())
  // Each prefs() call is reified on the parameter type it fills, so identical-looking calls open
  // different stores. run applies the evaluator reader to this context.
  val evaluator = getEvaluator().run(
    EvaluatorContext(
      prefs(), prefs(), prefs(), config.billingRepo, config.authInteractor,
      PersistentUserLibraryRepo(prefs(), prefs(), prefs())
    )
  )
  return LibraryNotificationContext(evaluator.inDeferredEither(), serializer, serializer, config.settingsRepo)
}

/** The same values in the DeferredEither kind that the library notification job binds in. */
private fun Evaluator<Hk<TransDeferredEitherK, Unit>>.inDeferredEither() = object : Evaluator<Hk<DeferredEitherK, Unit>> {
  // Evaluates through the wrapped evaluator, fixes the transformer result back to its concrete
  // type and wraps it in a DeferredEither. The parameter passes through unchanged.
  override fun <T : Comparable<T>> eval(param: Parameter<T>) = DeferredEither(this@inDeferredEither.eval(param).fix)
}
