/*
 * Marker used only as a type argument; the private constructor prevents instances.
 */
package com.rensazo.recolor.domain.util.functional.identity

class IdentityK private constructor()
