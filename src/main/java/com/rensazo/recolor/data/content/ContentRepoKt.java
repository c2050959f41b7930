package com.rensazo.recolor.data.content;

import unnamed.ContentApi;
import com.rensazo.recolor.data.content.ContentRepo;
import unnamed.DataDependencies;
import unnamed.Intrinsics;

public abstract class ContentRepoKt {
    public static final ContentRepo createContentRepo(DataDependencies receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // Retrofit builds the API implementation from the interface; the content repo also shares
        // the network JSON instance for parsing.
        Object api = receiver.network().retrofit().create(ContentApi.class);

        return new ContentRepoImpl((ContentApi) api, receiver.storage(), receiver.network().json());
    }
}
