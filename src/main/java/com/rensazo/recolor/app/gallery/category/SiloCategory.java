/*
 * Immutable GalleryCategory that carries the silo and option a category was opened for; both are
 * required when it is built and are exposed through getters.
 */
package com.rensazo.recolor.app.gallery.category;

import com.rensazo.recolor.app.gallery.GallerySilo;
import com.rensazo.recolor.domain.silo.SiloOption;

import unnamed.Intrinsics;

final class SiloCategory extends GalleryCategory {
   private final GallerySilo silo;
   private final SiloOption option;

   public SiloCategory(GallerySilo fixedSilo, SiloOption option) {
      super(null);
      // The checks report the silo argument under its parameter name, fixedSilo.
      Intrinsics.checkNotNullParameter(fixedSilo, "fixedSilo");
      Intrinsics.checkNotNullParameter(option, "option");
      this.silo = fixedSilo;
      this.option = option;
   }

   public final GallerySilo getSilo() {
      return this.silo;
   }

   public final SiloOption getOption() {
      return this.option;
   }
}
