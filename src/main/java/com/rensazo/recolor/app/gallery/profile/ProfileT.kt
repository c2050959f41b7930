/*
 * Aliases that pin the profile computation type to GalleryContext, BaseError and a result type A.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.app.gallery.GalleryContext

internal typealias ProfileT = EitherTForAnyBE<PRead<GalleryContext>>
internal typealias Profile<A> = Kind1<ForAnyF, Kind3<ProfileT, GalleryContext, BaseError, A>>
