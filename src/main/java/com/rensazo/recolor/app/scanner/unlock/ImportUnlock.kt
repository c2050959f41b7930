/*
 * Stateless singleton UnlockType with no payload; every use shares one instance.
 */
package com.rensazo.recolor.app.scanner.unlock

object ImportUnlock : UnlockType()
