/*
 * Sealed root of the operations a BinaryApply node can hold.
 */
package com.rensazo.recolor.domain.notifications

sealed class BinaryOperation
