/*
 * PathN and ParamN count captured path values and query parameters, at type level only.
 */
package com.rensazo.recolor.domain.deeplink

import com.rensazo.recolor.domain.util.functional.typelevel.Nat

data class Route<PathN: Nat, ParamN: Nat>(val components: List<PathComponent> = emptyList(), val params: Set<String> = emptySet())
