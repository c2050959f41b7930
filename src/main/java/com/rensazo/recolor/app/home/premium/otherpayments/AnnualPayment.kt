/*
 * Stateless singleton case of the sealed OtherPayment hierarchy for annual payment.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

object AnnualPayment : OtherPayment()
