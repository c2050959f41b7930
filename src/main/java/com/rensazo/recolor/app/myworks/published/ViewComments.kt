/*
 * A navigation event carrying one post, from which the comments are reached.
 */
package com.rensazo.recolor.app.myworks.published

import com.rensazo.recolor.domain.model.Post

class ViewComments(val post: Post) : PublishedNav()
