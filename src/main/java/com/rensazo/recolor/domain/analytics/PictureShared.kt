/*
 * Singleton event with no payload, marking that a picture was shared.
 */
package com.rensazo.recolor.domain.analytics

object PictureShared : Event()
