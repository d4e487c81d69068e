/*
 * Runs a privacy settings screen: it opens dialogs, asks the user API for an account download or
 * deletion, and reads and writes the "appsFlyer" boolean preference. afterCreateView reads the
 * preference once into a field, and onLimitTrackingClick uses that cached value to choose which
 * prompt to show. The enable and disable handlers write the preference under the same key.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.PrivacyPresentation;
import com.aldatra.data.Api;
import com.aldatra.data.Receiver;
import com.aldatra.data.db.SharedPrefDataStore;

public class PrivacyPresenter extends LifecyclePresenter<PrivacyPresentation> {

  private final Api api;
  /**
   * Cached once in afterCreateView; onLimitTrackingClick relies on it.
   */
  private boolean appsFlyerEnabled;

  public PrivacyPresenter(Api api) {
    this.api = api;
  }

  @Override
  public void afterCreateView() {
    // A blocking read on the calling thread. The result is cast to Boolean and unboxed into the
    // field.
    appsFlyerEnabled = (Boolean) api.preferenceApi.loadStoredDataLocalBlocking(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "appsFlyer")).value;
  }

  public void onPrivacyPolicyClick() {
    if (view == null) return;
    view.showPrivacyPolicy();
  }

  public void onDownloadClick() {
    if (view == null) return;
    view.showDownloadDialog();
  }

  public void onDeleteClick() {
    if (view == null) return;
    view.showDeleteDialog();
  }

  public void onLimitTrackingClick() {
    if (view == null) return;
    // When the value is true the user is offered the disable prompt; otherwise the enable prompt.
    if (appsFlyerEnabled) {
      view.disableAppsflyer();
    } else {
      view.enableAppsflyer();
    }
  }

  public void onDownloadDialogClick(String s) {
    if (view == null) return;
    view.showProgress(true);
    // The string from the dialog is passed through as given. Both callbacks turn off the progress
    // shown above before reporting.
    api.userApi.downloadAccount(s, new Receiver<Void, Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        if (view == null) return;
        view.showProgress(false);
        view.showEmailSent();
      }

      @Override
      public void onError(Void aVoid) {
        if (view == null) return;
        view.showProgress(false);
        view.showDownloadAccountError();
      }
    });
  }

  public void onDeleteDialogConfirmClick() {
    if (view == null) return;
    view.showProgress(true);
    api.userApi.deleteAccount(new Receiver<Void, Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        if (view == null) return;
        view.showProgress(false);
        view.showDeleteSuccess();
        // After a deletion succeeds the screen moves to login, since the account no longer exists.
        view.navigateToLogin();
      }

      @Override
      public void onError(Void aVoid) {
        if (view == null) return;
        view.showProgress(false);
        view.showDeleteAccountError();
      }
    });
  }

  public void onDisableAppsflyerClick() {
    // Writes false under the same "appsFlyer" key that afterCreateView reads.
    api.preferenceApi.storeDataBlocking(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "appsFlyer")
        , new SharedPrefDataStore.StoredData(SharedPrefDataStore.Type.BOOLEAN, false));
  }

  public void onEnableAppsflyerClick() {
    // Writes true under that key, mirroring the disable handler.
    api.preferenceApi.storeDataBlocking(new SharedPrefDataStore.SharedPrefQuery(SharedPrefDataStore.Type.BOOLEAN, "appsFlyer")
        , new SharedPrefDataStore.StoredData(SharedPrefDataStore.Type.BOOLEAN, true));
  }
}
