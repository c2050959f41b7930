/*
 * Singleton intent with no payload, asking for more posts in the list.
 */
package com.rensazo.recolor.app.gallery.silo.following

object LoadMore : FollowingSiloIntent()
