/*
 * Marker intent the gift dialog presenter receives to collect a gift.
 */
package com.rensazo.recolor.app.gifts

object CollectGift:GiftDialogIntent()
