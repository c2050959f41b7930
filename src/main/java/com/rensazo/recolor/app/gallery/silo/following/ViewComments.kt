/*
 * Navigation value that carries the Post whose comments are to be shown.
 */
package com.rensazo.recolor.app.gallery.silo.following

import com.rensazo.recolor.domain.model.Post

data class ViewComments(val item: Post) : FollowingSiloNav()
