/*
 * Edits the user's first and last names in an AlertDialog shown through TrackedDialog, acting as
 * the ChangeNamePresentation for its presenter. The presenter is built in the constructor from the
 * current names, attached in build once the fields exist, and detached on any dismissal. show
 * builds a fresh dialog each time, then takes over the Save click so the presenter can validate
 * and save. The presenter answers with field errors, progress, a toast, or close, which reports
 * the names to the listener and dismisses.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.ChangeNamePresentation;
import com.aldatra.android.app.presenter.ChangeNamePresenter;

/**
 * Name editor: first and last name fields; Save goes to the presenter, which saves the user and
 * hands the names back through the listener. The dialog stays open while a field is empty or the
 * save fails.
 */
public class ChangeNameDialog extends TrackedDialog implements ChangeNamePresentation {

    /**
     * Created once per instance with the starting names; the same presenter is attached again on
     * every show, since each show builds a new dialog.
     */
    private final ChangeNamePresenter changeNamePresenter;
    private final Listener listener;

    private AlertDialog dialog;
    private EditText etFirstName;
    private EditText etLastName;
    private ProgressBar progressBar;

    public ChangeNameDialog(Context context, String firstName, String lastName, Listener listener) {
        super(context);
        this.listener = listener;
        changeNamePresenter = PresenterFactory.createChangeNamePresenter(firstName, lastName);
    }

    private void build() {
        // The view is inflated with no parent because setView places it inside the AlertDialog's
        // own container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        etFirstName = view.findViewById(R.id.etFirstName);
        etLastName = view.findViewById(R.id.etLastName);
        progressBar = view.findViewById(R.id.progressBar);

        // The negative button needs no listener because AlertDialog dismisses on it by default.
        // The positive listener is replaced after show, so this dialog never installs its own.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.name)
                .setView(view)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Cancel, back and close all end here, so the presenter is detached exactly when this
        // dialog goes away.
        dialog.setOnDismissListener(d -> changeNamePresenter.onDestroyView());

        // Fields exist now; the presenter fills them at once.
        changeNamePresenter.onCreateView(this);
    }

    @Override
    public void show() {
        super.show();
        // build runs on every show, giving a new AlertDialog and new field references each time.
        build();
        dialog.show();
        // Set after show so a click does not dismiss the dialog before the presenter answers.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                changeNamePresenter.onChangeNameClick(etFirstName.getText().toString(), etLastName.getText().toString()));
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Disabling Save while the request runs keeps a second tap from starting another save.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!show);
    }

    @Override
    public void showFirstName(String firstName) {
        etFirstName.setText(firstName);
    }

    @Override
    public void showLastName(String lastName) {
        etLastName.setText(lastName);
    }

    @Override
    public void showFirstNameError() {
        etFirstName.setError(context.getString(R.string.name_required));
    }

    @Override
    public void showLastNameError() {
        etLastName.setError(context.getString(R.string.name_required));
    }

    @Override
    public void close(String firstName, String lastName) {
        // The listener is told first; the dismiss that follows then detaches the presenter through
        // the dismiss listener.
        listener.onNameChanged(firstName, lastName);
        dialog.dismiss();
    }

    @Override
    public void showError() {
        // A failed save leaves the dialog open with the typed names, so the user can press Save
        // again.
        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
    }

    public interface Listener {
        void onNameChanged(String firstName, String lastName);
    }
}
