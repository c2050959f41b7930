/*
 * Subscription unlock is a navigation event, not a plain intent.
 */
package com.rensazo.recolor.app.scanner.unlock

object UnlockWithSubscription : UnlockDialogNav()
