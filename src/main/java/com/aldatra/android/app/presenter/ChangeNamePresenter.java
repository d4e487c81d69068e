/*
 * Edits the user's first and last name. The starting names are shown when the view is created. A
 * change click validates both fields, shows an error for each empty one, and otherwise sends the
 * update with the presenter as receiver. Success closes the screen with the stored names and
 * failure shows an error, while the inProgress flag keeps a second click from sending another
 * update while one is pending.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.ChangeNamePresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.repository.user.UserQuery;

public class ChangeNamePresenter extends LifecyclePresenter<ChangeNamePresentation> implements Receiver<Api.UserApi.LoginResult, Void> {

    private final Api api;

    private boolean inProgress = false;

    private String firstName;

    private String lastName;

    public ChangeNamePresenter(Api api, String firstName, String lastName) {
        this.api = api;

        this.firstName = firstName;
        this.lastName = lastName;
    }

    @Override
    public void afterCreateView() {
        if (view == null) return;

        view.showFirstName(firstName);
        view.showLastName(lastName);
    }

    public void onChangeNameClick(String firstName, String lastName) {
        if (view == null) return;

        if(inProgress) return;

        inProgress = true;

        boolean hasErrors = false;

        if(firstName == null || firstName.isEmpty()) {
            hasErrors = true;
        }

        if(lastName == null || lastName.isEmpty()) {
            hasErrors = true;
        }

        // The flag is released before the error messages, so an invalid submit does not block the
        // next try. Both checks run, so both errors can show at once.
        if(hasErrors) {
            inProgress = false;
        }

        if(firstName == null || firstName.isEmpty()) {
            view.showFirstNameError();
        }

        if(lastName == null || lastName.isEmpty()) {
            view.showLastNameError();
        }

        if(hasErrors) {
            return;
        }

        // Stored trimmed; these are the values passed to close on success.
        this.firstName = firstName.trim();
        this.lastName = lastName.trim();

        view.showProgress(true);

        api.userApi.updateUser(new UserQuery.UpdateBuilder().firstName(firstName).lastName(lastName), this);
    }

    @Override
    public void onSuccess(Api.UserApi.LoginResult loginResult) {
        if (view == null) return;

        view.showProgress(false);

        view.close(firstName, lastName);
    }

    @Override
    public void onError(Void v) {
        // inProgress is cleared after an error so the user can retry; it stays set after success,
        // so further clicks are ignored once a submit has succeeded.
        inProgress = false;

        if (view == null) return;

        view.showProgress(false);
        view.showError();
    }
}
