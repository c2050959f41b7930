/*
 * Navigation case that OtherPaymentsController handles by popping itself from its router.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

object GoBack : OtherPaymentsNav()
