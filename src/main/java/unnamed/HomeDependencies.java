/*
 * Two getters only; whether each call returns a shared instance or a new one is up to the
 * implementation.
 */
package unnamed;

import com.rensazo.recolor.domain.auth.AuthInteractor;

/**
 * What the home screens' presenter factories take their services from (ModeratorDialogPresenterKt.create): the
 * signed-in user's auth and the account's moderation (its status and message reads).
 */
public interface HomeDependencies {
    AuthInteractor getUserInteractor();

    UserManagementInteractor getModerationRepo();
}
