package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

/**
 * Builds Logout objects from two dependencies, AccountPrefs and KeystoreManager. Each is held as a
 * provider and read only when get() runs.
 */
public final class Logout_Factory implements Factory<Logout> {
  private final Provider<AccountPrefs> accountPrefsProvider;

  private final Provider<KeystoreManager> keystoreManagerProvider;

  public Logout_Factory(Provider<AccountPrefs> accountPrefsProvider,
      Provider<KeystoreManager> keystoreManagerProvider) {
    this.accountPrefsProvider = accountPrefsProvider;
    this.keystoreManagerProvider = keystoreManagerProvider;
  }

  @Override
  public Logout get() {
    // Java evaluates arguments left to right, so the AccountPrefs provider is queried before the
    // KeystoreManager provider on each call. If the first throws, the second is never asked, and
    // newInstance receives them in this same order.
    return newInstance(accountPrefsProvider.get(), keystoreManagerProvider.get());
  }

  public static Logout_Factory create(Provider<AccountPrefs> accountPrefsProvider,
      Provider<KeystoreManager> keystoreManagerProvider) {
    return new Logout_Factory(accountPrefsProvider, keystoreManagerProvider);
  }

  public static Logout newInstance(AccountPrefs accountPrefs, KeystoreManager keystoreManager) {
    return new Logout(accountPrefs, keystoreManager);
  }
}
