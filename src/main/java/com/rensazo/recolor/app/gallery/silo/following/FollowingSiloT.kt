/*
 * Shorthand for a Presenter taking these intents, holding FollowingSiloState, and emitting
 * FollowingSiloNav.
 */
package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.app.util.arch.Presenter

typealias FollowingSiloT = Presenter<FollowingSiloIntent, FollowingSiloState, FollowingSiloNav>
