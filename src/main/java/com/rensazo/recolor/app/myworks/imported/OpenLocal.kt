package com.rensazo.recolor.app.myworks.imported

/**
 * Shows the imported pictures already loaded, their publish state brought up to date, without reading them again.
 */
object OpenLocal : ImportedIntent()
