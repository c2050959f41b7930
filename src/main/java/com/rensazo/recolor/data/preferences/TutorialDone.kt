/*
 * TutorialDone is a singleton Boolean Pref in DefaultPrefs, named "tutorialDone".
 */
package com.rensazo.recolor.data.preferences

object TutorialDone : Pref<DefaultPrefs, Boolean>("tutorialDone")
