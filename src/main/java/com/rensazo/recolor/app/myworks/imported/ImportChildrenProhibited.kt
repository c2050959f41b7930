package com.rensazo.recolor.app.myworks.imported

/**
 * Navigation event with no payload: importing is switched off remotely, so the notify-me dialog opens instead.
 */
object ImportChildrenProhibited : ImportedNav()
