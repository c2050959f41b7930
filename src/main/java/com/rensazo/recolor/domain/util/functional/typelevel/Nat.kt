package com.rensazo.recolor.domain.util.functional.typelevel

/**
 * Type-level natural number: Zero or Succ of another Nat; never instantiated.
 */
sealed class Nat
