/*
 * Sealed base type for the intents of the old home screen.
 */
package com.rensazo.recolor.app.home.old

sealed class OldHomeIntent
