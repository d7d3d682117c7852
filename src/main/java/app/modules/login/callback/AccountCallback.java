/*
 * Declares four no-argument notifications, one for each kind of account change.
 */
package app.modules.login.callback;

/**
 * Told by the account screens (BaseFragment.getChangeListener) when they changed something.
 */
public interface AccountCallback {

    void onEmailChanged();

    void onPasswordChanged();

    void onRecoveryEmailSent();

    void onDataChanged();
}
