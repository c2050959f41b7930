package com.rensazo.recolor.app.myworks.imported

/**
 * The import button was tapped: the presenter asks the import navigation where it may lead.
 */
object ImportEvent : ImportedIntent()
