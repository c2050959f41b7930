package unnamed;

import android.view.View;

import com.rensazo.recolor.app.editor.EditorController;

/**
 * Caches a view binding for a controller. j replaces it on every call, l clears it unless the
 * controller is an EditorController, and getViewValue rebuilds it whenever it is null.
 */
public final class ControllerViewBinding implements ReadOnlyProperty {
   private final Function1 viewBinder;
   private Binding target;

   public ControllerViewBinding(com.bluelinelabs.conductor.d controller, Function1 viewBinder) {
      Intrinsics.g(controller, "controller");
      Intrinsics.g(viewBinder, "viewBinder");
      this.viewBinder = viewBinder;
      // The listener keeps target in step with the controller's view rather than waiting for first
      // access.
      controller.q(new com.bluelinelabs.conductor.d.c() {
         @Override
         public void j(com.bluelinelabs.conductor.d controller, View view) {
            Intrinsics.g(controller, "controller");
            Intrinsics.g(view, "view");
            Binding binding = (Binding) ControllerViewBinding.this.viewBinder.invoke(view);
            ControllerViewBinding.this.target = binding;
         }

         @Override
         public void l(com.bluelinelabs.conductor.d controller) {
            Intrinsics.g(controller, "controller");
            // EditorController keeps its cached binding here; every other controller drops it.
            EditorController editorController = controller instanceof EditorController ? (EditorController) controller : null;
            if (editorController != null) {
               Logger.INSTANCE.tag("Recolor").log("postDestroyView skip on EditorController");
            } else {
               Logger.INSTANCE.tag("Recolor").log("postDestroyView nullify Controller");
               ControllerViewBinding.this.target = null;
            }

         }
      });
   }

   // Binds the controller's view on first access and reuses the result afterwards.
   public Binding getViewValue(com.bluelinelabs.conductor.d thisRef, KProperty property) {
      Intrinsics.g(thisRef, "thisRef");
      Intrinsics.g(property, "property");
      Binding binding = this.target;
      if (binding == null) {
         Function1 binder = this.viewBinder;
         // Rebinding uses whatever U() returns, so it goes through the Intrinsics.d check first.
         View view = thisRef.U();
         Intrinsics.d(view);
         binding = (Binding) binder.invoke(view);
         this.target = binding;
      }

      return binding;
   }

   @Override
   public Object getValue(Object thisRef, KProperty property) {
      return this.getViewValue((com.bluelinelabs.conductor.d) thisRef, property);
   }
}
