/*
 * Root of the comments screen's intents, including its navigation events.
 */
package com.rensazo.recolor.app.gallery.comments

sealed class CommentsIntent
