/*
 * Sealed root type for every input the following-silo presenter receives.
 */
package com.rensazo.recolor.app.gallery.silo.following

sealed class FollowingSiloIntent
