/*
 * Singleton navigation value with no payload, for leaving this screen.
 */
package com.rensazo.recolor.app.gallery.silo.following

object GoBack : FollowingSiloNav()
