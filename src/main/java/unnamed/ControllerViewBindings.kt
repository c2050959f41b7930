package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import com.bluelinelabs.conductor.Controller

/** The controller's view binding, kept in step with its view (ControllerViewBinding). */
fun <B : ViewBinding> Controller.viewBinding(bind: (View) -> B) = ControllerViewBinding(this, bind)
