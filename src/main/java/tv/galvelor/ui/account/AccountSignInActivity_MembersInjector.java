/*
 * Injects an AccountSignInActivity with its sign-in presenter and an AccountPrefs object, each
 * drawn from a provider held since construction. injectMembers fetches both and assigns them
 * through public static setters, which a caller can also use one field at a time.
 */
package tv.galvelor.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class AccountSignInActivity_MembersInjector implements MembersInjector<AccountSignInActivity> {
  private final Provider<AccountSignInPresenter> presenterProvider;

  private final Provider<AccountPrefs> accountPrefsProvider;

  public AccountSignInActivity_MembersInjector(Provider<AccountSignInPresenter> presenterProvider,
      Provider<AccountPrefs> accountPrefsProvider) {
    this.presenterProvider = presenterProvider;
    this.accountPrefsProvider = accountPrefsProvider;
  }

  public static MembersInjector<AccountSignInActivity> create(
      Provider<AccountSignInPresenter> presenterProvider,
      Provider<AccountPrefs> accountPrefsProvider) {
    return new AccountSignInActivity_MembersInjector(presenterProvider, accountPrefsProvider);
  }

  @Override
  public void injectMembers(AccountSignInActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    // The activity and its presenter each receive AccountPrefs from a separate provider call, so
    // they hold the same object only if that provider returns a shared one.
    injectAccountPrefs(instance, accountPrefsProvider.get());
  }

  public static void injectPresenter(AccountSignInActivity instance,
      AccountSignInPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAccountPrefs(AccountSignInActivity instance,
      AccountPrefs accountPrefs) {
    instance.accountPrefs = accountPrefs;
  }
}
