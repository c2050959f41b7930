/*
 * Data-free profile intent that asks for a refresh; a singleton, so every use is the same
 * instance.
 */
package com.rensazo.recolor.app.gallery.profile

internal object Refresh : ProfileIntent()
