/*
 * Builds the activity-screen presenter: the component's user and notification repositories are
 * combined into a gallery activity interactor, which goes with the requested tab to a new
 * ActivityPresenter.
 */
package com.rensazo.recolor.app.activity;

import com.rensazo.recolor.app.navigation.GalleryActivityInteractorKt;
import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.ActivityComponent;
import unnamed.Intrinsics;

public abstract class ActivityPresenterKt {
   public static final Presenter createActivityPresenter(ActivityComponent component, ActivityTab location) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      Intrinsics.checkNotNullParameter(location, "location");
      return new ActivityPresenter(GalleryActivityInteractorKt.createGalleryActivityInteractor(component.getUserRepo(), component.getNotificationRepo()), location);
   }
}
