/*
 * Declares void callbacks for privacy and account-data actions. It covers the policy, delete and
 * download dialogs with their results, navigation to login, and the paired disableAppsflyer and
 * enableAppsflyer calls.
 */
package com.aldatra.android.app.presentation;

public interface PrivacyPresentation {
    void showProgress(boolean show);
    void showPrivacyPolicy();
    void showDeleteDialog();
    void showDeleteSuccess();
    void showDeleteAccountError();
    void showDownloadDialog();
    void showEmailSent();
    void showDownloadAccountError();
    void navigateToLogin();
    void disableAppsflyer();
    void enableAppsflyer();
}
