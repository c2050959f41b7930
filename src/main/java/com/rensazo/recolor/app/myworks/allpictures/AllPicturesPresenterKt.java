/*
 * Creates the all pictures presenter, whose only dependency is the work repo from the works
 * container.
 */
package com.rensazo.recolor.app.myworks.allpictures;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.WorksDependencies;

public abstract class AllPicturesPresenterKt {

    public static final Presenter create(WorksDependencies dependencies) {
        return new AllPicturesPresenter(
                dependencies.getWorkRepo()
        );
    }

}
