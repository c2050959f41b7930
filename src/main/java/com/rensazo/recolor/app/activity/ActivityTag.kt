/*
 * Singleton tag that carries the name Activity through the conductor Tag base.
 */
package com.rensazo.recolor.app.activity

import com.rensazo.recolor.app.util.conductor.Tag

object ActivityTag : Tag("Activity")
