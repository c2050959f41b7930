/*
 * View binding for a control bar layout. bind looks up eight child views by resource id under a
 * given root and keeps them as public final fields, and getRoot returns that root. Lookups run in
 * a fixed order and stop at the first view that is absent. That view's resource name is then
 * reported in a NullPointerException. The constructor is private, so bind is the only way to build
 * an instance.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

public final class ControlBarBinding implements ViewBinding {
   /**
    * Kept apart from the looked-up children and returned by getRoot.
    */
   private final View rootView;
   public final Barrier barrier;
   public final TextView titleText;
   public final Group controlGroup;
   public final ImageButton primaryButton;
   public final ImageButton secondaryButton;
   public final Group cropGroup;
   public final ImageButton eraserButton;
   public final ImageButton undoButton;

   private ControlBarBinding(View rootView, Barrier barrier, TextView titleText, Group controlGroup, ImageButton primaryButton, ImageButton secondaryButton, Group cropGroup, ImageButton eraserButton, ImageButton undoButton) {
      this.rootView = rootView;
      this.barrier = barrier;
      this.titleText = titleText;
      this.controlGroup = controlGroup;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.cropGroup = cropGroup;
      this.eraserButton = eraserButton;
      this.undoButton = undoButton;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   /**
    * Each step stores its id in the shared variable before the lookup. When a check fails, id
    * therefore still names the missing view for the code after the nested ifs. For example, if
    * eraserButton is absent, id is R.id.eraserButton and none of the later lookups run.
    */
   public static ControlBarBinding bind(View rootView) {
      int id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier != null) {
         id = R.id.titleText;
         TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
         if (titleText != null) {
            id = R.id.controlGroup;
            Group controlGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (controlGroup != null) {
               id = R.id.primaryButton;
               ImageButton primaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
               if (primaryButton != null) {
                  id = R.id.secondaryButton;
                  ImageButton secondaryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                  if (secondaryButton != null) {
                     id = R.id.cropGroup;
                     Group cropGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                     if (cropGroup != null) {
                        id = R.id.eraserButton;
                        ImageButton eraserButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                        if (eraserButton != null) {
                           id = R.id.undoButton;
                           ImageButton undoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                           if (undoButton != null) {
                              return new ControlBarBinding(rootView, barrier, titleText, controlGroup, primaryButton, secondaryButton, cropGroup, eraserButton, undoButton);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a failed lookup. getResourceName turns the numeric id into its full
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
