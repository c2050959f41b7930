/*
 * Stateless PremiumNav singleton that carries no data beyond its type.
 */
package com.rensazo.recolor.app.home.premium

object ExploreOtherPaymentPlans : PremiumNav()
