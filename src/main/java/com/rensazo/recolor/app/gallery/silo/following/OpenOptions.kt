/*
 * Navigation value that carries the whole Post whose options are opened.
 */
package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.domain.model.Post

data class OpenOptions(val item: Post) : FollowingSiloNav()
