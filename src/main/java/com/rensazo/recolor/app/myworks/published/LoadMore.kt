/*
 * A singleton published-screen intent with no payload, so its type is the whole message.
 */
package com.rensazo.recolor.app.myworks.published

object LoadMore : PublishedIntent()
