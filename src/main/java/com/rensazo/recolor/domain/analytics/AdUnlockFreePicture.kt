/*
 * Field-less Event singleton; callers compare it by identity or type.
 */
package com.rensazo.recolor.domain.analytics

object AdUnlockFreePicture : Event()
