package unnamed

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler

/**
 * How a controller is pushed and popped: the change handlers of the transaction (by default a horizontal slide).
 */
class NavOptions(
  val pushHandler: ControllerChangeHandler = HorizontalChangeHandler(),
  val popHandler: ControllerChangeHandler = HorizontalChangeHandler()
)
