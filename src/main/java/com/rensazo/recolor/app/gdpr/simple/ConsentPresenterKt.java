/*
 * Creates the simple consent presenter, which needs only the consent repo from the consent
 * dependency container.
 */
package com.rensazo.recolor.app.gdpr.simple;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.ConsentDependencies;

public abstract class ConsentPresenterKt {

    public static final Presenter create(ConsentDependencies dependencies) {
        return new ConsentPresenter(dependencies.getConsentRepo());
    }

}
