/*
 * Supplies a new DemoLogin on each get(), built around whatever DemoLoginStore the held provider
 * returns at that moment.
 */
package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.stores.DemoLoginStore;

public final class DemoLogin_Factory implements Factory<DemoLogin> {
  private final Provider<DemoLoginStore> loginStoreProvider;

  public DemoLogin_Factory(Provider<DemoLoginStore> loginStoreProvider) {
    this.loginStoreProvider = loginStoreProvider;
  }

  @Override
  public DemoLogin get() {
    return newInstance(loginStoreProvider.get());
  }

  /**
   * Only stores the provider; no DemoLoginStore is requested until get() is called.
   */
  public static DemoLogin_Factory create(Provider<DemoLoginStore> loginStoreProvider) {
    return new DemoLogin_Factory(loginStoreProvider);
  }

  public static DemoLogin newInstance(DemoLoginStore loginStore) {
    return new DemoLogin(loginStore);
  }
}
