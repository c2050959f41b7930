/*
 * Builds the default gallery activity interactor by wrapping the given news and social repos in a
 * new GalleryActivityInteractorImpl, after passing each repo with its name to Intrinsics.g.
 */
package com.rensazo.recolor.app.navigation;

import com.rensazo.recolor.app.navigation.GalleryActivityInteractor;
import unnamed.Intrinsics;
import unnamed.NewsRepo;
import unnamed.SocialRepo;

public abstract class GalleryActivityInteractorKt {
    public static final GalleryActivityInteractor createGalleryActivityInteractor(NewsRepo newsRepo, SocialRepo socialRepo) {
        Intrinsics.g(newsRepo, "newsRepo");
        Intrinsics.g(socialRepo, "socialRepo");
        return new GalleryActivityInteractorImpl(newsRepo, socialRepo);
    }
}
