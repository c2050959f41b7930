/*
 * ImportedNav that holds only a ColoredPictureId, unlike allpictures.ShowOptions, which holds full
 * picture data; it compares by reference.
 */
package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.domain.model.ColoredPictureId

class ShowOptions(val picture: ColoredPictureId) : ImportedNav()
