/*
 * Builds routes one step at a time, raising PathN for each captured component and ParamN for each
 * added parameter.
 */
package com.rensazo.recolor.domain.deeplink

import com.rensazo.recolor.domain.util.functional.typelevel.Nat
import com.rensazo.recolor.domain.util.functional.typelevel.Succ
import com.rensazo.recolor.domain.util.functional.typelevel.Zero

/**
 * Components require ParamN to be Zero, so every component must be added before any parameter.
 */
fun <PathN: Nat> Route<PathN, Zero>.with(component: StaticComponent): Route<PathN, Zero> =
  Route(components + component, params)

fun <PathN: Nat> Route<PathN, Zero>.with(component: CapturedComponent): Route<Succ<PathN>, Zero> =
  Route(components + component, params)

/**
 * Gives up the counts but lets a component of unknown kind pick the matching overload.
 */
fun Route<*, Zero>.with(component: PathComponent): Route<*, Zero> =
  when (component) {
    is StaticComponent -> with(component)
    is CapturedComponent -> with(component)
  }

fun <PathN: Nat, ParamN: Nat> Route<PathN, ParamN>.with(param: String): Route<PathN, Succ<ParamN>> =
  Route(components, params + param)
