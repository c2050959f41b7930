/*
 * Gives a controller a fixed tag that the routing helpers use by default.
 */
package com.rensazo.recolor.app.util.conductor

interface Tagged {
  val tag: String
}
