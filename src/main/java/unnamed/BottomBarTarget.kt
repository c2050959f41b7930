/*
 * Pairs a bottom bar destination's transaction tag with the controller it pushes.
 */
package unnamed

import com.bluelinelabs.conductor.Controller

/**
 * A controller shown in the bottom bar's container: its tag names its transaction there.
 */
interface BottomBarTarget {
  fun tag(): String

  fun controller(): Controller
}
