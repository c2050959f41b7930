/*
 * Binds ProgramT to the comments screen's navigation, intent and state types.
 */
package com.rensazo.recolor.app.gallery.comments

typealias CommentsT = ProgramT<CommentsNav, CommentsIntent, CommentsState>
