/*
 * Sealed root, so a when over payment choices can be exhaustive without an else branch.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

sealed class OtherPayment
