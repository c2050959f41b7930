/*
 * A single Tag instance for My Works, created with the name MyWorks.
 */
package com.rensazo.recolor.app.myworks

import com.rensazo.recolor.app.util.conductor.Tag

object MyWorksTag : Tag("MyWorks")
