/*
 * Stands for a type-level count one greater than N, used as a type argument.
 */
package com.rensazo.recolor.domain.util.functional.typelevel

class Succ<N: Nat> private constructor(): Nat()
