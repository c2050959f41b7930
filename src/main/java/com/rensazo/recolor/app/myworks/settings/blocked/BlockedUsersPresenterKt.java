/*
 * Creates the blocked users presenter from the works container's block repo and user profile repo,
 * with nothing supplied by the caller.
 */
package com.rensazo.recolor.app.myworks.settings.blocked;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.WorksDependencies;

public abstract class BlockedUsersPresenterKt {

    public static final Presenter create(WorksDependencies dependencies) {

        return new BlockedUsersPresenter(
                dependencies.getBlockRepo(),
                dependencies.getUserProfileRepo()
        );
    }

}
