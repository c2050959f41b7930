/*
 * Sealed root of expression trees built from BinaryApply and NaryApply nodes.
 */
package com.rensazo.recolor.domain.notifications

sealed class Expr
