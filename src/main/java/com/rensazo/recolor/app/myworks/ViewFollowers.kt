/*
 * Stateless singleton subtype of MyWorksIntent with no payload, so it is compared by identity.
 */
package com.rensazo.recolor.app.myworks

object ViewFollowers : MyWorksIntent()
