/*
 * Single stateless WeeklyPayment value of OtherPayment, carrying no data.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

object WeeklyPayment : OtherPayment()
