/*
 * Tag type for the EitherT kind; its constructor is private, so it can't be created.
 */
package com.rensazo.recolor.domain.util.functional.trans.either

class EitherTK private constructor()
