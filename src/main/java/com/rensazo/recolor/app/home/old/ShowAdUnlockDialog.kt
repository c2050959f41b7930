/*
 * Old home navigation intent that carries only an item name.
 */
package com.rensazo.recolor.app.home.old

class ShowAdUnlockDialog(val itemName: String) : OldHomeNav()
