/*
 * Singleton navigation intent of the new features dialog, with no payload.
 */
package com.rensazo.recolor.app.home.newfeatures

object GoBack : NewFeaturesDialogNav()
