/*
 * Old home navigation intent with an item name; it is not a data class, so equality is by
 * identity.
 */
package com.rensazo.recolor.app.home.old

class ShowUnlockDialog(val itemName: String) : OldHomeNav()
