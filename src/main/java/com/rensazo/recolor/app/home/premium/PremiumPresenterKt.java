/*
 * Creates the premium presenter along with the unlock type and scope. The billing interactor is
 * passed both whole and through the products its product repo returns at creation time.
 */
package com.rensazo.recolor.app.home.premium;

import com.rensazo.recolor.app.util.arch.Presenter;

import unnamed.PremiumDependencies;
import unnamed.PresenterScope;

public abstract class PremiumPresenterKt {

    public static final Presenter create(PremiumDependencies dependencies, PremiumUnlockType premiumUnlockType, PresenterScope scope) {
        return new PremiumPresenter(
                dependencies.getUserInteractor(),
                dependencies.getPremiumRepo(),
                dependencies.getBillingInteractor().getProductRepo().getProducts(),
                premiumUnlockType,
                dependencies.getBillingInteractor(),
                dependencies.getAnalytics(),
                scope
        );
    }

}
