/*
 * Lets each screen name only its layout. onCreateView inflates that layout detached from the
 * container, because the router attaches the view itself. It then calls the onViewCreated hook on
 * the new view before returning it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bluelinelabs.conductor.Controller

/**
 * A controller whose view is inflated from [layoutId]; [onViewCreated] runs on each new view.
 */
abstract class BaseController(@LayoutRes private val layoutId: Int, args: Bundle? = null) : Controller(args) {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
    inflater.inflate(layoutId, container, false).also { onViewCreated(it) }

  protected open fun onViewCreated(view: View) {}
}
