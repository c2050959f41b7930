/*
 * Aliases that pin the silo computation type to GalleryContext, BaseError and a result type A.
 */
package com.rensazo.recolor.app.gallery.silo

import com.rensazo.recolor.app.gallery.GalleryContext

internal typealias SiloT = EitherTForAnyBE<PRead<GalleryContext>>
internal typealias Silo<A> = Kind1<ForAnyF, Kind3<SiloT, GalleryContext, BaseError, A>>
