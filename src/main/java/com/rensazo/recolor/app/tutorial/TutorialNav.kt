/*
 * Tutorial intents that are navigations, so each one is also a TutorialIntent.
 */
package com.rensazo.recolor.app.tutorial

sealed class TutorialNav : TutorialIntent()
