/*
 * Option sets for a user who wrote either the comment or the post.
 */
package com.rensazo.recolor.app.gallery.commentbottomsheet

sealed class OwnOptions : Options()
