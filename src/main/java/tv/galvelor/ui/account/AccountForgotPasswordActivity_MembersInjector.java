/*
 * Gives an AccountForgotPasswordActivity its presenter: the injector keeps a single presenter
 * provider from construction, and injectMembers fetches one presenter from it and stores it
 * through the public static setter.
 */
package tv.galvelor.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountForgotPasswordActivity_MembersInjector implements MembersInjector<AccountForgotPasswordActivity> {
  private final Provider<AccountForgotPasswordPresenter> presenterProvider;

  public AccountForgotPasswordActivity_MembersInjector(
      Provider<AccountForgotPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountForgotPasswordActivity> create(
      Provider<AccountForgotPasswordPresenter> presenterProvider) {
    return new AccountForgotPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountForgotPasswordActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the activity's presenter field directly, replacing any value set earlier.
   */
  public static void injectPresenter(AccountForgotPasswordActivity instance,
      AccountForgotPasswordPresenter presenter) {
    instance.presenter = presenter;
  }
}
