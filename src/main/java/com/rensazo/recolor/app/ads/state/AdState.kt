/*
 * Sealed root of ad load states: AdLoading and AdFailed.
 */
package com.rensazo.recolor.app.ads.state

sealed class AdState
