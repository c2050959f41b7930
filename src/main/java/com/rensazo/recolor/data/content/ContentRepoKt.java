package com.rensazo.recolor.data.content;

import com.rensazo.recolor.domain.content.ContentRepo;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ApiRepoContext;

public abstract class ContentRepoKt {
    public static final ContentRepo createContentRepo(ApiRepoContext receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Retrofit builds the API implementation from the interface; the content repo also gets
        // the template for the comment authors' profile picture URLs.
        Object api = receiver.getApiContext().getGalleryApi().create(ContentRetrofitService.class);

        return new ContentRepoImpl((ContentRetrofitService) api, receiver.getAuthInteractor(), receiver.getApiContext().getProfilePictureUrlTemplate());
    }
}
