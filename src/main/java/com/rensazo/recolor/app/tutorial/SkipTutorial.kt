/*
 * Singleton tutorial navigation with no payload, so every use shares one instance.
 */
package com.rensazo.recolor.app.tutorial

object SkipTutorial : TutorialNav()
