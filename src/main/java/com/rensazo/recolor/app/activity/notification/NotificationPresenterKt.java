/*
 * Builds the notification presenter from the given component, passing only its notification and
 * profile repositories; the component's other services are not used here.
 */
package com.rensazo.recolor.app.activity.notification;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.ActivityComponent;
import unnamed.Intrinsics;

public abstract class NotificationPresenterKt {
   public static final Presenter createNotificationPresenter(ActivityComponent component) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      return new GalleryNotificationPresenter(component.getNotificationRepo(), component.getProfileRepo());
   }
}
