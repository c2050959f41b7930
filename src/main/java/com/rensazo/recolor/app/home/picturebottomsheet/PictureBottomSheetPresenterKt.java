/*
 * Creates the picture bottom sheet presenter for one picture id. It first assembles a publishing
 * work interactor from the work, publishing and upload repos and the shared editor proxy.
 */
package com.rensazo.recolor.app.home.picturebottomsheet;

import com.rensazo.recolor.app.editor.EditorProxyKt;
import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.data.publishing.PublishingWorkInteractorKt;

import unnamed.AdvertiserInteractor;
import com.rensazo.recolor.data.publishing.PublishingWorkInteractor;
import unnamed.WorksDependencies;

public abstract class PictureBottomSheetPresenterKt {

    /**
     * The advertiser interactor comes from the caller, not the container, and is passed between
     * the picture id and the premium interactor.
     */
    public static final Presenter create(WorksDependencies dependencies, long pictureId, AdvertiserInteractor advertiserInteractor) {

        // A new publishing interactor is built on each call rather than taken from the container.
        PublishingWorkInteractor createPublishingWorkInteractor = PublishingWorkInteractorKt.createPublishingWorkInteractor(
                dependencies.getWorkRepo(),
                dependencies.getPublishingRepo(),
                dependencies.getUploadRepo(),
                EditorProxyKt.getEditorProxy());
        // The trailing null is the marker argument of the generated constructor.
        return new PictureBottomSheetPresenter(
                dependencies.getUserInteractor(),
                dependencies.getPictureInteractor(),
                dependencies.getWorkRepo(),
                pictureId,
                advertiserInteractor,
                dependencies.getPremiumInteractor(),
                dependencies.getRewardedAdInteractor(),
                createPublishingWorkInteractor,
                null
        );
    }

}
