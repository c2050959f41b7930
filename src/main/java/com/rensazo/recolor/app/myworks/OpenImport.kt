package com.rensazo.recolor.app.myworks

/**
 * Navigation event with no payload that opens the scanner's import screen.
 */
object OpenImport : MyWorksNav()
