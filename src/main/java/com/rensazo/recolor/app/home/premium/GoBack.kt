/*
 * Payload-free navigation case, unlike OpenEditor or the purchase navigations.
 */
package com.rensazo.recolor.app.home.premium

object GoBack : PremiumNav()
