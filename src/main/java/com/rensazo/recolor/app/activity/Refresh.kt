/*
 * A singleton ActivityIntent with no data, so every use is one instance.
 */
package com.rensazo.recolor.app.activity

object Refresh : ActivityIntent()
