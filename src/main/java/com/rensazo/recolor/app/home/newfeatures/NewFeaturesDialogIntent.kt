/*
 * Sealed base type for the intents of the new features dialog.
 */
package com.rensazo.recolor.app.home.newfeatures

sealed class NewFeaturesDialogIntent
