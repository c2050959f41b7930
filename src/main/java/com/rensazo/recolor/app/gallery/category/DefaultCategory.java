/*
 * Singleton GalleryCategory holding no state, reached only through INSTANCE because its
 * constructor is private.
 */
package com.rensazo.recolor.app.gallery.category;

final class DefaultCategory extends GalleryCategory {
   public static final DefaultCategory INSTANCE = new DefaultCategory();

   private DefaultCategory() {
      super(null);
   }
}
