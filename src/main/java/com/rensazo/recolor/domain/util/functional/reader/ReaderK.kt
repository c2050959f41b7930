/*
 * Uninstantiable marker naming Reader's type constructor inside Hk.
 */
package com.rensazo.recolor.domain.util.functional.reader

class ReaderK private constructor()
