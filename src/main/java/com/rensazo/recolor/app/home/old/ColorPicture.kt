/*
 * Old home navigation intent that carries the LibraryItem it refers to.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.domain.model.LibraryItem

class ColorPicture(val picture: LibraryItem) : OldHomeNav()
