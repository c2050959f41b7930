package com.rensazo.recolor.app.myworks.imported

import com.rensazo.recolor.domain.model.ColoredPicture

/**
 * Navigation event that opens the options for the given imported picture.
 */
class ShowOptions(val picture: ColoredPicture) : ImportedNav()
