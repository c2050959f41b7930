/*
 * Creates the imported works presenter from the work and import repos. It also gets an import
 * interactor built here from the account interactor, the same import repo and the gallery repo.
 */
package com.rensazo.recolor.app.myworks.imported;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.ImportInteractors;
import unnamed.WorksDependencies;

public abstract class ImportedPresenterKt {

    public static final Presenter create(WorksDependencies dependencies) {
        return new ImportedPresenter(
                dependencies.getWorkRepo(),
                dependencies.getImportRepo(),
                ImportInteractors.create(
                        dependencies.getAccountInteractor(),
                        dependencies.getImportRepo(),
                        dependencies.getGalleryRepo()
                )
        );
    }

}
