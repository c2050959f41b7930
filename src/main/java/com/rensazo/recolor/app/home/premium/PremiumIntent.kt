/*
 * Sealed root of the inputs the premium presenter accepts, navigations included.
 */
package com.rensazo.recolor.app.home.premium

sealed class PremiumIntent
