/*
 * Type-level count zero, the base that Succ chains start from.
 */
package com.rensazo.recolor.domain.util.functional.typelevel

class Zero private constructor(): Nat()
