/*
 * Navigation event bundling bottom bar navigation, its host controller, its child controllers and
 * an enabled flag that defaults to true.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.navigation.BottomBarNav

class BottomBarConfig(val bottomBarNav: BottomBarNav, val bottomController: Controller, val controllers: Array<Controller>, val enabled: Boolean = true) : NavigationEvent()
