/*
 * Defines a singleton Tag constructed with the name "Home".
 */
package com.rensazo.recolor.app.home

import com.rensazo.recolor.app.util.conductor.Tag

object HomeTag : Tag("Home")
