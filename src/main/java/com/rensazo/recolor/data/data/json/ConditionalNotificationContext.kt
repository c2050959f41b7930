/*
 * Holds the condition evaluator together with the serializer and deserializer that convert
 * condition expressions to and from strings, so callers get all three from one object.
 */
package com.rensazo.recolor.data.data.json

import com.rensazo.recolor.domain.notifications.conditions.Evaluator
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.data.Serializer
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.DeferredEitherK

class ConditionalNotificationContext internal constructor(
  val evaluator: Evaluator<Hk<DeferredEitherK, Unit>>,
  exprSerializer: Serializer<Expr, String>,
  exprDeserializer: Deserializer<Hk<EitherK, Unit>, String, Expr>
) {
  /**
   * The constructor parameters are exposed here as public read-only properties.
   */
  val exprSerializer = exprSerializer
  val exprDeserializer = exprDeserializer
}
