/*
 * Creates the search view presenter from the home container's library, work and search history
 * repos, in that constructor order.
 */
package com.rensazo.recolor.app.home.search;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.HomeDependencies;

public abstract class SearchViewPresenterKt {

    public static final Presenter create(HomeDependencies dependencies) {

        return new SearchViewPresenter(
                dependencies.getLibraryRepo(),
                dependencies.getWorkRepo(),
                dependencies.getSearchHistoryRepo()
        );
    }

}
