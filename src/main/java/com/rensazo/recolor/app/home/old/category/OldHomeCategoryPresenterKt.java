/*
 * Creates the old home category presenter the same way the category screen does: it builds a
 * category library request, URL-based when the category has one, and resolves it against the
 * library repo. The presenter also receives the deeplink flag and a presenter scope. A class-wide
 * timeout is drawn once at random when the class loads.
 */
package com.rensazo.recolor.app.home.old.category;

import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.library.LibraryRepoKt;
import com.rensazo.recolor.domain.model.Category;

import unnamed.HomeDependencies;
import unnamed.LibraryRequest;
import unnamed.LibraryRequests;
import unnamed.PresenterScope;
import unnamed.Randoms;

public abstract class OldHomeCategoryPresenterKt {

    // Picked once at random in seconds, stored in milliseconds.
    private static final long timeoutMillis = 1000L * Randoms.shared.nextInRange(5, 15);

    /**
     * Every caller sees the same value for as long as the class is loaded. For example, a draw of
     * 7 gives 7000.
     */
    public static final long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static final Presenter create(HomeDependencies dependencies, Category category, boolean deeplinkHandled, PresenterScope scope) {

        String url = category.getUrl();
        // The trailing mask and marker select the default values of the omitted arguments.
        LibraryRequest mapResolved = url != null ? LibraryRequests.categoryRequest(dependencies.getLibraryRepo(), category.getName(), url, false, 4, null) : null;
        if (mapResolved == null) {
            mapResolved = LibraryRequests.categoryRequest(dependencies.getLibraryRepo(), category.getName(), null, false, 6, null);
        }
        return new OldHomeCategoryPresenter(
                LibraryRepoKt.resolveWith(mapResolved, dependencies.getLibraryRepo()),
                dependencies.getLibraryRepo(),
                category,
                dependencies.getPictureInteractor(),
                deeplinkHandled,
                scope
        );
    }

}
