/*
 * AllPicturesNav that holds a full ColoredPictureData<ResolvedPath>; because it is a plain class,
 * two instances are equal only when they are the same reference.
 */
package com.rensazo.recolor.app.myworks.allpictures

import com.rensazo.recolor.domain.model.ColoredPictureData
import unnamed.ResolvedPath

class ShowOptions(val picture: ColoredPictureData<ResolvedPath>) : AllPicturesNav()
