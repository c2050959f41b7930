/*
 * Singleton tutorial intent with no data; it is an intent but not a navigation.
 */
package com.rensazo.recolor.app.tutorial

object Refresh : TutorialIntent()
