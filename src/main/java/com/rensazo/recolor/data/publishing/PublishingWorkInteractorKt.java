/*
 * Assembles the publishing work interactor from four collaborators that the caller supplies
 * directly: the colored pictures repository, the uploader, the user content interactor and the
 * native editor proxy.
 */
package com.rensazo.recolor.data.publishing;

import unnamed.ColoredPicturesRepo;
import unnamed.EditorNativeProxy;
import kotlin.jvm.internal.Intrinsics;
import com.rensazo.recolor.data.publishing.PublishingWorkInteractor;
import com.rensazo.recolor.domain.upload.Uploader;
import com.rensazo.recolor.domain.publishing.UserContentInteractor;

public abstract class PublishingWorkInteractorKt {
    public static final PublishingWorkInteractor createPublishingWorkInteractor(ColoredPicturesRepo coloredPicturesRepo, Uploader uploader, UserContentInteractor userContentInteractor, EditorNativeProxy editorNativeProxy) {
        // Each argument is checked before construction, so a missing one throws a
        // NullPointerException naming that parameter and no interactor is built.
        Intrinsics.checkNotNullParameter(coloredPicturesRepo, "coloredPicturesRepo");
        Intrinsics.checkNotNullParameter(uploader, "uploader");
        Intrinsics.checkNotNullParameter(userContentInteractor, "userContentInteractor");
        Intrinsics.checkNotNullParameter(editorNativeProxy, "editorNativeProxy");
        return new PublishingWorkInteractorImpl(coloredPicturesRepo, uploader, userContentInteractor, editorNativeProxy);
    }
}
