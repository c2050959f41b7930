/*
 * Factory for the palette repository: it wires the remote configuration, unlock state and editor
 * proxy into a new LockingPaletteRepoImpl and hands it back only as the PaletteRepo interface.
 */
package com.rensazo.recolor.app.editor;

import com.rensazo.recolor.app.editor.EditorProxy;
import unnamed.Intrinsics;
import com.rensazo.recolor.app.editor.PaletteRepo;
import unnamed.RemoteConfigRepo;
import unnamed.UnlockRepo;

public abstract class PaletteRepoKt {
   public static final PaletteRepo createPaletteRepo(RemoteConfigRepo remoteConfigRepo, UnlockRepo unlockRepo, EditorProxy editorProxy) {
      Intrinsics.checkNotNullParameter(remoteConfigRepo, "remoteConfigRepo");
      Intrinsics.checkNotNullParameter(unlockRepo, "unlockRepo");
      Intrinsics.checkNotNullParameter(editorProxy, "editorProxy");
      return new LockingPaletteRepoImpl(remoteConfigRepo, unlockRepo, editorProxy);
   }
}
