/*
 * User data value with a follow flag; only likes is mutable.
 */
package com.rensazo.recolor.domain.model

data class MinimalUser(override val id: String,
                       override val following: Boolean,
                       override val displayName: String,
                       override val profilePictureUrl: String?,
                       override var likes:  Int): User {
  /**
   * Returns a changed copy rather than mutating this one; likes carries over at its current value.
   */
  override fun withFollowing(following: Boolean) = copy(following = following)
}
