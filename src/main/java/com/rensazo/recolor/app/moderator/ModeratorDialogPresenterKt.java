/*
 * Creates the moderator dialog presenter for one user message, pairing it with the user interactor
 * and moderation repo from the home container.
 */
package com.rensazo.recolor.app.moderator;

import com.rensazo.recolor.app.util.arch.Presenter;
import com.rensazo.recolor.domain.model.UserMessage;

import unnamed.HomeDependencies;

public abstract class ModeratorDialogPresenterKt {

    public static final Presenter create(HomeDependencies dependencies, UserMessage message) {

        return new ModeratorDialogPresenter(
                dependencies.getUserInteractor(),
                dependencies.getModerationRepo(),
                message
        );
    }

}
