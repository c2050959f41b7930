/*
 * A NotificationPostAction that overrides the post and author ids and adds the comment text.
 */
package com.rensazo.recolor.domain.model

data class Commented(
  override val postId: String,
  override val postAuthorId: String,
  val comment: String
) : NotificationPostAction()
