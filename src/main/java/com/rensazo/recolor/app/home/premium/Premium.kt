/*
 * Sealed root of unlock options such as AdUnlock and CreditsUnlock, so when-matches can be
 * exhaustive.
 */
package com.rensazo.recolor.app.home.premium

sealed class Premium
