package unnamed

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

/**
 * How a pushed screen comes in: faded in, or swapped in at once without [transitionAnimation].
 */
fun InterpolatorOptions(transitionAnimation: Boolean = true): ControllerChangeHandler =
  if (transitionAnimation) FadeChangeHandler() else SimpleSwapChangeHandler()
