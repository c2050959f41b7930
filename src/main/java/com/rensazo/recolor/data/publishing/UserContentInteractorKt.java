/*
 * Builds the user content interactor from a post service and a progress upload service, together
 * with the auth interactor, the billing repo and the colored pictures repository, all read from
 * the publishing context.
 */
package com.rensazo.recolor.data.publishing;

import com.rensazo.recolor.domain.publishing.UserContentInteractor;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PostService;
import unnamed.PublishingContext;

public abstract class UserContentInteractorKt {
    public static final UserContentInteractor createUserContentInteractor(PublishingContext dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "<this>");
        // The user content and progress upload services share the gallery API.
        return new UserContentInteractorImpl((PostService) dependencies.getApiContext().getGalleryApi().create(PostService.class), (ProgressUploadRetrofitService) dependencies.getApiContext().getGalleryApi().create(ProgressUploadRetrofitService.class), dependencies.getAuthInteractor(), dependencies.getBillingRepo(), dependencies.getColoredPicturesRepo());
    }
}
