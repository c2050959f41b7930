/*
 * Builds the notification-condition evaluator as a reader over EvaluatorContext. The reader takes
 * the three preference stores, the billing repository, the auth interactor and the library
 * repository from that context. The evaluator property exposes the same reader under a second
 * name.
 */
@file:JvmName("EvaluatorImplKt")

package com.rensazo.recolor.data.notifications.conditions

import com.rensazo.recolor.domain.notifications.conditions.Evaluator
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherK

/**
 * A fresh reader is built on each call, and also on every read of evaluator, since its getter
 * calls this function.
 */
fun getEvaluator(): Reader<EvaluatorContext, Evaluator<Hk<DeferredEitherK, Unit>>> = reading { EvaluatorImpl(
  defaultPrefs,
  retentionPrefs,
  analyticsPrefs,
  inAppBillingRepo,
  authInteractor,
  userLibraryRepo
) }

/** The same reader, under the name the conditional notifications' context reads it by. */
@get:JvmName("evaluatorReader")
val evaluator: Reader<EvaluatorContext, Evaluator<Hk<DeferredEitherK, Unit>>> get() = getEvaluator()
