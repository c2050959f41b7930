/*
 * Root of tutorial intents; being sealed, subclasses stay in this module and package.
 */
package com.rensazo.recolor.app.tutorial

sealed class TutorialIntent
