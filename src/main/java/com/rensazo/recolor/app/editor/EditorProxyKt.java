/*
 * Factory that returns a new EditorProxyImpl on every call.
 */
package com.rensazo.recolor.app.editor;

import com.rensazo.recolor.app.editor.EditorProxy;

public abstract class EditorProxyKt {
   public static final EditorProxy createEditorProxy() {
      return new EditorProxyImpl();
   }
}
