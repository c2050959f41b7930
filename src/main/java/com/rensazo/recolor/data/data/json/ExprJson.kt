/*
 * Untyped JSON tree for a condition expression whose nested values hold operands. TRUE_EXPRESSION
 * is built lazily from the op key mapped to And, with an empty operand list.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.notifications.conditions.And

@JsonClass(generateAdapter = true)
data class ExprJson(
  val filterType: String? = null,
  val op: String? = null,
  val value: Any? = null,
  val values: List<ExprJson>? = null
) {
  companion object {
    val TRUE_EXPRESSION: ExprJson by lazy {
      ExprJson(op = naryOperationMap().getKey(And), values = listOf())
    }
  }
}
