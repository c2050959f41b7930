/*
 * Payload-free navigation case, separate from OpenEditor's rating-dialog flag.
 */
package com.rensazo.recolor.app.home.premium

object ShowRatingDialog : PremiumNav()
