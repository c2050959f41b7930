/*
 * Sealed base type for the ways a purchase can be offered.
 */
package com.rensazo.recolor.app.util.view.custom

sealed class PurchaseState
