/*
 * Supplies DemoIsLoggedIn objects, each built around the DemoLoginStore the held provider returns
 * when get() runs. create wraps a provider, while newInstance takes a store directly.
 */
package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.stores.DemoLoginStore;

public final class DemoIsLoggedIn_Factory implements Factory<DemoIsLoggedIn> {
  private final Provider<DemoLoginStore> loginStoreProvider;

  public DemoIsLoggedIn_Factory(Provider<DemoLoginStore> loginStoreProvider) {
    this.loginStoreProvider = loginStoreProvider;
  }

  @Override
  public DemoIsLoggedIn get() {
    return newInstance(loginStoreProvider.get());
  }

  public static DemoIsLoggedIn_Factory create(Provider<DemoLoginStore> loginStoreProvider) {
    return new DemoIsLoggedIn_Factory(loginStoreProvider);
  }

  /**
   * Skips the provider, for callers that already hold a DemoLoginStore.
   */
  public static DemoIsLoggedIn newInstance(DemoLoginStore loginStore) {
    return new DemoIsLoggedIn(loginStore);
  }
}
