/*
 * Singleton intent with no payload, so every Refresh is the same instance.
 */
package com.rensazo.recolor.app.gallery.silo.following

object Refresh : FollowingSiloIntent()
