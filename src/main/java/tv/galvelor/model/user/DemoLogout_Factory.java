/*
 * Supplies DemoLogout objects: each time get() runs, it asks the held provider for a
 * DemoLoginStore and passes it to newInstance, which constructs the DemoLogout.
 */
package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.stores.DemoLoginStore;

public final class DemoLogout_Factory implements Factory<DemoLogout> {
  private final Provider<DemoLoginStore> loginStoreProvider;

  public DemoLogout_Factory(Provider<DemoLoginStore> loginStoreProvider) {
    this.loginStoreProvider = loginStoreProvider;
  }

  @Override
  public DemoLogout get() {
    return newInstance(loginStoreProvider.get());
  }

  public static DemoLogout_Factory create(Provider<DemoLoginStore> loginStoreProvider) {
    return new DemoLogout_Factory(loginStoreProvider);
  }

  /**
   * Takes the store directly, for callers that skip the provider step.
   */
  public static DemoLogout newInstance(DemoLoginStore loginStore) {
    return new DemoLogout(loginStore);
  }
}
