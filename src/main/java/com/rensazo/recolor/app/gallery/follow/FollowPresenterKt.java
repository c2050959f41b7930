/*
 * Builds the presenter for a followers or following list of a given user. It first asks the auth
 * interactor for the current user, to decide whether the list belongs to the viewer. It then picks
 * the follow repo's matching item source and a boolean flag, and hands both, with shared
 * dependencies, to FollowPresenter. The flag is TRUE only when viewers look at their own following
 * list.
 */
package com.rensazo.recolor.app.gallery.follow;

import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.auth.AuthInteractorKt;
import com.rensazo.recolor.domain.model.AppError;
import com.rensazo.recolor.domain.model.DetailedUser;

import kotlin.NoWhenBranchMatchedException;

import unnamed.BundleEntry;
import unnamed.BundleEntryFactory;
import unnamed.FollowComponent;
import unnamed.Intrinsics;
import unnamed.ItemSource;
import unnamed.UserCached;
import unnamed.UserError;
import unnamed.UserResult;
import unnamed.UserSuccess;

public abstract class FollowPresenterKt {
   public static final Presenter createFollowPresenter(FollowComponent component, String userId, FollowMode followMode) {
      Intrinsics.checkNotNullParameter(component, "<this>");
      Intrinsics.checkNotNullParameter(userId, "userId");
      Intrinsics.checkNotNullParameter(followMode, "followMode");
      UserResult userResult = AuthInteractorKt.getCurrentUser(component.getAuthInteractor());
      boolean isOwnProfile;
      // A failed user lookup is treated as viewing someone else's profile.
      if(userResult instanceof UserError) {
         AppError error = (AppError)((UserError)userResult).getError();
         isOwnProfile = false;
      } else {
         DetailedUser user;
         if(userResult instanceof UserSuccess) {
            user = (DetailedUser)((UserSuccess)userResult).getValue();
         } else {
            // Any result other than error, success or cached is rejected with
            // NoWhenBranchMatchedException.
            if(!(userResult instanceof UserCached)) {
               throw new NoWhenBranchMatchedException();
            }

            user = (DetailedUser)((UserCached)userResult).getCachedValue();
         }

         // Fresh and cached users count alike: the profile is the viewer's own when the user's id
         // equals userId.
         isOwnProfile = Intrinsics.areEqual(user.getId(), userId);
      }

      BundleEntry entry;
      // Of these branches only own-profile FOLLOWING sets the flag to TRUE; another user's
      // FOLLOWING list, for example, gets FALSE. The final else catches every remaining case,
      // including other users' FOLLOWERS lists.
      if(isOwnProfile && followMode == FollowMode.FOLLOWING) {
         entry = BundleEntryFactory.create(component.getFollowRepo().getFollowing(userId), Boolean.TRUE);
      } else if(isOwnProfile && followMode == FollowMode.FOLLOWERS) {
         entry = BundleEntryFactory.create(component.getFollowRepo().getFollowers(userId), Boolean.FALSE);
      } else if(!isOwnProfile && followMode == FollowMode.FOLLOWING) {
         entry = BundleEntryFactory.create(component.getFollowRepo().getFollowing(userId), Boolean.FALSE);
      } else {
         entry = BundleEntryFactory.create(component.getFollowRepo().getFollowers(userId), Boolean.FALSE);
      }

      // The pair is unpacked by casting: the first element is the ItemSource and the second is the
      // Boolean flag.
      return new FollowPresenter((ItemSource)entry.getFirst(), component.getAuthInteractor(), component.getUserRepo(), component.getEventTracker(), (Boolean)entry.getSecond());
   }
}
