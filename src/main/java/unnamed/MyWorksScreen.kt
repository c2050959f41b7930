/*
 * Returns the tab's tag, so screen name and tab tag always match.
 */
package unnamed

import com.rensazo.recolor.app.myworks.MyWorksTag

/**
 * The My Works tab's screen: named by its tab's tag.
 */
object MyWorksScreen {
  fun screenName(): String = MyWorksTag.tag
}
