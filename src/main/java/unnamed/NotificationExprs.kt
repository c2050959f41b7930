/*
 * Gives short names to the library types that turn notification condition expressions into strings
 * and back, and evaluate them.
 */
package unnamed

import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherK

/** Notification conditions as strings in job extras, and their evaluator (data/data/json ExprStringSerializer, data/notifications/conditions EvaluatorImpl, in the DeferredEither kind the library notification job binds in). */
typealias Serializer = com.rensazo.recolor.domain.util.data.Serializer<Expr, String>
/**
 * Parsing works in the EitherK kind, while evaluation below works in DeferredEitherK.
 */
typealias Deserializer = com.rensazo.recolor.domain.util.data.Deserializer<Hk<EitherK, Unit>, String, Expr>
typealias Evaluator = com.rensazo.recolor.domain.notifications.conditions.Evaluator<Hk<DeferredEitherK, Unit>>
/**
 * These two are the same types as Serializer and Deserializer, so either name may be used.
 */
typealias ExprSerializer = Serializer
typealias ExprDeserializer = Deserializer
