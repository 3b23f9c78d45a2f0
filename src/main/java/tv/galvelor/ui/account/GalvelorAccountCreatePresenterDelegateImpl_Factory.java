/*
 * Creates GalvelorAccountCreatePresenterDelegateImpl objects, the type that
 * AccountCreateActivity_MembersInjector writes into the activity's galvelorDelegate field, from
 * four dependencies: the schedulers, the CreateUser use case, account preferences and a keystore
 * manager. Providers are captured at construction, and each get call resolves all four and passes
 * them to the constructor through newInstance.
 */
package tv.galvelor.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.user.CreateUser;
import tv.galvelor.model.user.KeystoreManager;
import tv.galvelor.util.AccountPrefs;

public final class GalvelorAccountCreatePresenterDelegateImpl_Factory implements Factory<GalvelorAccountCreatePresenterDelegateImpl> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<CreateUser> createUserProvider;

  private final Provider<AccountPrefs> accountsPrefsProvider;

  private final Provider<KeystoreManager> keystoreManagerProvider;

  public GalvelorAccountCreatePresenterDelegateImpl_Factory(
      Provider<RxSchedulers> rxSchedulersProvider, Provider<CreateUser> createUserProvider,
      Provider<AccountPrefs> accountsPrefsProvider,
      Provider<KeystoreManager> keystoreManagerProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.createUserProvider = createUserProvider;
    this.accountsPrefsProvider = accountsPrefsProvider;
    this.keystoreManagerProvider = keystoreManagerProvider;
  }

  @Override
  public GalvelorAccountCreatePresenterDelegateImpl get() {
    // Each call asks every provider again, so a new delegate is built on each get; the arguments
    // follow constructor order, schedulers first and keystore manager last.
    return newInstance(rxSchedulersProvider.get(), createUserProvider.get(), accountsPrefsProvider.get(), keystoreManagerProvider.get());
  }

  public static GalvelorAccountCreatePresenterDelegateImpl_Factory create(
      Provider<RxSchedulers> rxSchedulersProvider, Provider<CreateUser> createUserProvider,
      Provider<AccountPrefs> accountsPrefsProvider,
      Provider<KeystoreManager> keystoreManagerProvider) {
    return new GalvelorAccountCreatePresenterDelegateImpl_Factory(rxSchedulersProvider, createUserProvider, accountsPrefsProvider, keystoreManagerProvider);
  }

  /**
   * Static so a caller holding the four dependencies can build a delegate directly; the parameter
   * order must match the constructor's.
   */
  public static GalvelorAccountCreatePresenterDelegateImpl newInstance(RxSchedulers rxSchedulers,
      CreateUser createUser, AccountPrefs accountsPrefs, KeystoreManager keystoreManager) {
    return new GalvelorAccountCreatePresenterDelegateImpl(rxSchedulers, createUser, accountsPrefs, keystoreManager);
  }
}
