package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.bluelinelabs.conductor.Controller;
import com.rensazo.recolor.app.editor.EditorController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Caches a view binding for a controller. postCreateView replaces it on every call, postDestroyView
 * clears it unless the controller is an EditorController, and getViewValue rebuilds it whenever it is null.
 */
public final class ControllerViewBinding<Binding extends ViewBinding> implements ReadOnlyProperty<Object, Binding> {
   private final Function1<View, Binding> viewBinder;
   private Binding target;

   public ControllerViewBinding(Controller controller, Function1<View, Binding> viewBinder) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
      this.viewBinder = viewBinder;
      // The listener keeps target in step with the controller's view rather than waiting for first
      // access.
      controller.addLifecycleListener(new Controller.LifecycleListener() {
         @Override
         public void postCreateView(Controller controller, View view) {
            Intrinsics.checkNotNullParameter(controller, "controller");
            Intrinsics.checkNotNullParameter(view, "view");
            Binding binding = ControllerViewBinding.this.viewBinder.invoke(view);
            ControllerViewBinding.this.target = binding;
         }

         @Override
         public void postDestroyView(Controller controller) {
            Intrinsics.checkNotNullParameter(controller, "controller");
            // EditorController keeps its cached binding here; every other controller drops it.
            EditorController editorController = controller instanceof EditorController ? (EditorController) controller : null;
            if (editorController != null) {
               Logger.INSTANCE.tag("Recolor").d("postDestroyView skip on EditorController");
            } else {
               Logger.INSTANCE.tag("Recolor").d("postDestroyView nullify Controller");
               ControllerViewBinding.this.target = null;
            }

         }
      });
   }

   // Binds the controller's view on first access and reuses the result afterwards.
   public Binding getViewValue(Controller thisRef, KProperty<?> property) {
      Intrinsics.checkNotNullParameter(thisRef, "thisRef");
      Intrinsics.checkNotNullParameter(property, "property");
      Binding binding = this.target;
      if (binding == null) {
         Function1<View, Binding> binder = this.viewBinder;
         // Rebinding uses whatever getView() returns, so it goes through the Intrinsics.checkNotNull check first; while
         // a LayoutController binds its new view (onViewBound), that view is not yet the controller's own.
         View view = thisRef.getView();
         if (view == null && thisRef instanceof LayoutController) view = ((LayoutController) thisRef).getViewBeingBound();
         Intrinsics.checkNotNull(view);
         binding = binder.invoke(view);
         this.target = binding;
      }

      return binding;
   }

   @Override
   public Binding getValue(Object thisRef, KProperty<?> property) {
      return this.getViewValue((Controller) thisRef, property);
   }
}
