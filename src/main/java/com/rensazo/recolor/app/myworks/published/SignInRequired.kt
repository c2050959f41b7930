/*
 * A data-free singleton variant of PublishedState, unlike Published, which carries the posts.
 */
package com.rensazo.recolor.app.myworks.published

object SignInRequired : PublishedState()
