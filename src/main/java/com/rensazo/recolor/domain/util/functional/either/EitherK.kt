/*
 * Marker that cannot be instantiated and tags the Either kind in Hk<Hk<EitherK, A>, B>.
 */
package com.rensazo.recolor.domain.util.functional.either

class EitherK private constructor()
