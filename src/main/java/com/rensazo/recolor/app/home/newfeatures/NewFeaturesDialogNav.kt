/*
 * Sealed navigation branch of the new features dialog intents.
 */
package com.rensazo.recolor.app.home.newfeatures

sealed class NewFeaturesDialogNav : NewFeaturesDialogIntent()
