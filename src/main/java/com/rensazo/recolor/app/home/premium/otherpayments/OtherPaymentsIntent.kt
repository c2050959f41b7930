/*
 * Sealed root for this screen's intents; the navigation values extend it as well.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

sealed class OtherPaymentsIntent
