/*
 * Creates the category screen presenter. It builds a library request for the category, using the
 * category's URL when one is set, and resolves it against the library repo. The resolved result
 * goes to the presenter together with the repo, the picture interactor and the category.
 */
package com.rensazo.recolor.app.home.category;

import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.library.LibraryRepoKt;
import com.rensazo.recolor.domain.model.Category;

import unnamed.HomeDependencies;
import unnamed.LibraryRequest;
import unnamed.LibraryRequests;

public abstract class LibraryCategoryPresenterKt {

    public static final Presenter create(HomeDependencies dependencies, Category category) {

        String url = category.getUrl();
        // The trailing mask and marker select the default values of the omitted arguments.
        LibraryRequest mapResolved = url != null ? LibraryRequests.categoryRequest(dependencies.getLibraryRepo(), category.getName(), url, false, 4, null) : null;
        // This branch is also taken when the URL request itself came back null, so a URL-less
        // request is built in that case as well.
        if (mapResolved == null) {
            mapResolved = LibraryRequests.categoryRequest(dependencies.getLibraryRepo(), category.getName(), null, false, 6, null);
        }
        return new LibraryCategoryPresenter(
                LibraryRepoKt.resolveWith(mapResolved, dependencies.getLibraryRepo()),
                dependencies.getLibraryRepo(),
                dependencies.getPictureInteractor(),
                category);
    }

}
