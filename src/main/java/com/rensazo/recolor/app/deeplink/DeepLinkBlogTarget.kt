/*
 * Supplies the blog target, returning the single TargetBlog object on each call.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkBlogTarget : () -> TargetBlog {
  override fun invoke(): TargetBlog {
    return TargetBlog
  }
}
