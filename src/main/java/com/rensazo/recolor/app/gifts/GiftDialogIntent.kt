/*
 * Sealed base for the gift dialog's inputs, such as CollectGift.
 */
package com.rensazo.recolor.app.gifts

sealed class GiftDialogIntent
