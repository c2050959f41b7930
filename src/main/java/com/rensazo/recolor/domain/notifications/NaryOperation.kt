/*
 * Sealed root of the operations a NaryApply node can hold.
 */
package com.rensazo.recolor.domain.notifications

sealed class NaryOperation
