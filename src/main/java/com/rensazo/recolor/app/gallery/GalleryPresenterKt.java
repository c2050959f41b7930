/*
 * Builds the gallery presenter from a GalleryComponent, passing its feed, gallery, profile, auth,
 * like and event-tracking dependencies in constructor order, with a new presenter made on every
 * call.
 */
package com.rensazo.recolor.app.gallery;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.GalleryComponent;
import unnamed.Intrinsics;

public abstract class GalleryPresenterKt {
   public static final Presenter createGalleryPresenter(GalleryComponent component) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      return new GalleryPresenter(component.getFeedRepo(), component.getGalleryRepo(), component.getProfileRepo(), component.getAuthInteractor(), component.getLikeInteractor(), component.getEventTracker());
   }
}
