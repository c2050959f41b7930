/*
 * Wraps a platform PointerIcon looked up by system icon id; create fetches it through the nested
 * SystemIcons helper, and getIcon returns it typed as Object, so callers must cast it.
 */
package unnamed;

import android.content.Context;
import android.view.PointerIcon;

public final class PointerIconWrapper {
   private final PointerIcon icon;

   private PointerIconWrapper(PointerIcon icon) {
      this.icon = icon;
   }

   abstract static class SystemIcons {
      static PointerIcon getSystemIcon(Context context, int iconId) {
         return PointerIcon.getSystemIcon(context, iconId);
      }
   }

   public Object getIcon() {
	   return icon;
   }

   public static PointerIconWrapper create(Context context, int iconId) {
      return new PointerIconWrapper(SystemIcons.getSystemIcon(context, iconId));
   }
}
