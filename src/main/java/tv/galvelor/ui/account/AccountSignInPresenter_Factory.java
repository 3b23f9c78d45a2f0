/*
 * Builds AccountSignInPresenter objects from four dependencies, the schedulers, account
 * preferences, a keystore manager and the login use case, whose providers are stored at
 * construction. get resolves each provider once per call and hands the results to newInstance,
 * which calls the presenter constructor in the same order.
 */
package tv.galvelor.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.user.KeystoreManager;
import tv.galvelor.model.user.Login;
import tv.galvelor.util.AccountPrefs;

public final class AccountSignInPresenter_Factory implements Factory<AccountSignInPresenter> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<AccountPrefs> accountsPrefsProvider;

  private final Provider<KeystoreManager> keystoreManagerProvider;

  private final Provider<Login> loginProvider;

  public AccountSignInPresenter_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<AccountPrefs> accountsPrefsProvider,
      Provider<KeystoreManager> keystoreManagerProvider, Provider<Login> loginProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.accountsPrefsProvider = accountsPrefsProvider;
    this.keystoreManagerProvider = keystoreManagerProvider;
    this.loginProvider = loginProvider;
  }

  @Override
  public AccountSignInPresenter get() {
    // Providers are queried left to right in constructor parameter order; if one fails,
    // construction stops and no presenter is returned.
    return newInstance(rxSchedulersProvider.get(), accountsPrefsProvider.get(), keystoreManagerProvider.get(), loginProvider.get());
  }

  public static AccountSignInPresenter_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<AccountPrefs> accountsPrefsProvider, Provider<KeystoreManager> keystoreManagerProvider,
      Provider<Login> loginProvider) {
    return new AccountSignInPresenter_Factory(rxSchedulersProvider, accountsPrefsProvider, keystoreManagerProvider, loginProvider);
  }

  /**
   * Takes ready-made dependencies, so it can build a presenter without any providers.
   */
  public static AccountSignInPresenter newInstance(RxSchedulers rxSchedulers,
      AccountPrefs accountsPrefs, KeystoreManager keystoreManager, Login login) {
    return new AccountSignInPresenter(rxSchedulers, accountsPrefs, keystoreManager, login);
  }
}
