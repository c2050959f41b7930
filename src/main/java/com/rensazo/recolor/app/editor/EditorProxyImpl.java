/*
 * Adapts the EditorProxy interface to static calls on Editor.Companion, so callers hold an
 * interface instead of calling Editor directly. Every method forwards its arguments, except that
 * renderEffect first allocates an output buffer and passes a version code.
 */
package com.rensazo.recolor.app.editor;

import com.rensazo.recolor.app.finalize.FinalizePresenterKt;

import com.rensazo.recolor.app.editor.EditorProxy;
import unnamed.Intrinsics;

final class EditorProxyImpl implements EditorProxy {
   public EditorProxyImpl() {
   }

   @Override
   public void applyFilter(String filter, String name) {
      Intrinsics.checkNotNullParameter(filter, "filter");
      Intrinsics.checkNotNullParameter(name, "name");
      Editor.Companion.clearPaletteColorsFromRecent2(filter, name);
   }

   @Override
   public byte[] renderEffect(String effectName, String outlineName, String filterName, boolean preview, boolean highQuality) {
      Intrinsics.checkNotNullParameter(effectName, "effectName");
      Intrinsics.checkNotNullParameter(outlineName, "outlineName");
      Intrinsics.checkNotNullParameter(filterName, "filterName");
      // Editor sizes the buffer from the three name lengths alone, so the size must be asked for
      // with the same strings that are passed to the fill call below.
      byte[] data = new byte[Editor.Companion.getProgressDataSize2(effectName.length(), outlineName.length(), filterName.length())];
      // Editor fills data in place, and a false return gives null instead of a partly filled
      // buffer. The call takes highQuality before preview, the reverse of this method's parameter
      // order, and adds currentVersionCode() to the request.
      if(!Editor.Companion.getProgressData2(FinalizePresenterKt.currentVersionCode(), effectName, outlineName, filterName, highQuality, preview, data)) {
         return null;
      }

      return data;
   }

   @Override
   public void setFilterEnabled(String filter, String name, boolean enabled) {
      Intrinsics.checkNotNullParameter(filter, "filter");
      Intrinsics.checkNotNullParameter(name, "name");
      Editor.Companion.lockPalette(filter, name, enabled);
   }

   @Override
   public void setRendering(boolean enabled) {
      Editor.Companion.setHasSubscription(enabled);
   }
}
