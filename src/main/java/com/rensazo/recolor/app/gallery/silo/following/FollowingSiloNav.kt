/*
 * Navigation outputs, which extend FollowingSiloIntent, so each also type-checks as an intent.
 */
package com.rensazo.recolor.app.gallery.silo.following

sealed class FollowingSiloNav : FollowingSiloIntent()
