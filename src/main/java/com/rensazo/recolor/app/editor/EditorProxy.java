/*
 * Declares the renderer calls that finalize makes and builds EditorNativeProxy's encodeProgress on
 * top of them, so an implementation only has to supply renderEffect.
 */
package com.rensazo.recolor.app.editor;

import unnamed.EditorNativeProxy;

/**
 * The editor's native renderer as finalize uses it (EditorProxyImpl forwards to the Editor companion): palettes and
 * filters, rendering, and the picture's progress data rendered with an effect, outline and filter. As the
 * publishing work's EditorNativeProxy, the progress it encodes is that rendered data.
 */
public interface EditorProxy extends EditorNativeProxy {
   void applyFilter(String filter, String name);

   byte[] renderEffect(String effectName, String outlineName, String filterName, boolean preview, boolean highQuality);

   void setFilterEnabled(String filter, String name, boolean enabled);

   void setRendering(boolean enabled);

   @Override
   default byte[] encodeProgress(String effectName, String outlineName, String filterName, boolean isImage3D, boolean isScan) {
      // Whatever renderEffect returns for these arguments is the encoded progress; no further step
      // is applied to the bytes.
      return renderEffect(effectName, outlineName, filterName, isImage3D, isScan);
   }
}
