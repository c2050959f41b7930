/*
 * Navigation intents that OtherPaymentsController.navigateTo handles in an exhaustive when.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

sealed class OtherPaymentsNav : OtherPaymentsIntent()
