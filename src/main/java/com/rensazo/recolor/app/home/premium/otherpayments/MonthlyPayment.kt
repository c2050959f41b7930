/*
 * Stateless singleton case of the sealed OtherPayment hierarchy for monthly payment.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

object MonthlyPayment : OtherPayment()
