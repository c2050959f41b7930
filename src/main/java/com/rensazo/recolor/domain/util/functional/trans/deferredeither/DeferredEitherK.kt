/*
 * Type tag with a private constructor, used as the first argument of Hk to name DeferredEither.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

class DeferredEitherK private constructor()
