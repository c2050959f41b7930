/*
 * Converts condition expressions to and from JSON text with a Moshi adapter. Parsing results are
 * wrapped in an effect type F whose error carries Unit. Lifting and raising come from the given
 * ApplicativeError through delegation.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonAdapter
import com.rensazo.recolor.domain.notifications.conditions.Expr
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.data.Serializer
import com.rensazo.recolor.domain.util.functional.hk.ApplicativeError
import com.rensazo.recolor.domain.util.functional.hk.Hk

class ExprStringSerializer<F: Any>(
    private val adapter: JsonAdapter<Expr>,
    AF: ApplicativeError<F, Unit>
): Serializer<Expr, String>, Deserializer<F, String, Expr>, ApplicativeError<F, Unit> by AF {
    override fun serialize(value: Expr): String = adapter.toJson(value)
    /**
     * When fromJson yields null, the result is raise(Unit); otherwise the parsed value is lifted
     * with pure.
     */
    override fun deserialize(value: String): Hk<F, Expr> = adapter.fromJson(value)?.pure ?: raise(Unit)
}
