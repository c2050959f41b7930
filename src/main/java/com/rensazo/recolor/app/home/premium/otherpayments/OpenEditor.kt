/*
 * Sent by the purchase listener; it closes the dialog and may open the editor.
 */
package com.rensazo.recolor.app.home.premium.otherpayments

object OpenEditor : OtherPaymentsNav()
