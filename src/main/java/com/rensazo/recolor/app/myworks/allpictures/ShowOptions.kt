package com.rensazo.recolor.app.myworks.allpictures

import com.rensazo.recolor.domain.model.ColoredPicture

/**
 * Navigation event that opens the options for the given picture.
 */
class ShowOptions(val picture: ColoredPicture) : AllPicturesNav()
