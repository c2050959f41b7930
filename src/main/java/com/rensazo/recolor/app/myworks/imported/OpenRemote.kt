package com.rensazo.recolor.app.myworks.imported

/**
 * Shows the imported pictures read afresh from their store (the tab's first view).
 */
object OpenRemote : ImportedIntent()
