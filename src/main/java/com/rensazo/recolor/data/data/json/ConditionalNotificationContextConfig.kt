/*
 * Builds a ConditionalNotificationContext from the API context's Moshi instance and an evaluator
 * context. A Moshi adapter for Expr is wrapped in a single ExprStringSerializer, which is passed
 * as both serializer and deserializer. The evaluator is bound to evaluatorContext.
 */
package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.notifications.conditions.EvaluatorContext
import com.rensazo.recolor.data.notifications.conditions.evaluator
import com.rensazo.recolor.domain.notifications.conditions.Evaluator
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.instances
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.reader.by
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherK

fun getConditionalNotificationContext(
  apiContext: ApiContext,
  evaluatorContext: EvaluatorContext
): ConditionalNotificationContext {
  val adapter = apiContext.moshi.adapter(Expr::class.java)
  val serializer = ExprStringSerializer(adapter, Either.instances<Unit>())

  return ConditionalNotificationContext(
    (evaluator by evaluatorContext) as Evaluator<Hk<DeferredEitherK, Unit>>,
    serializer,
    serializer
  )
}
