/*
 * Bridges ExprJson and the domain Expr, imported as EitherBase, by delegating to the toExpr and
 * toJson extensions.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.notifications.conditions.Expr as EitherBase

internal object ExprJsonAdapter {
  /**
   * A null from toExpr becomes a JsonDataException that quotes the data-class string of the input.
   */
  @FromJson
  fun fromJson(json: ExprJson): EitherBase = json.toExpr() ?: throw JsonDataException("Invalid condition $json")

  @ToJson
  fun toJson(expr: EitherBase): ExprJson = expr.toJson()
}
