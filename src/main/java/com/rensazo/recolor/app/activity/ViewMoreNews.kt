/*
 * A singleton ActivityNav with no data, so every use is one instance.
 */
package com.rensazo.recolor.app.activity

object ViewMoreNews : ActivityNav()
