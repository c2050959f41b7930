/*
 * Intent subtype that also serves as the premium presenter's navigation output type.
 */
package com.rensazo.recolor.app.home.premium

sealed class PremiumNav : PremiumIntent()
