/*
 * Supplies a new SetLoggedInUser on each get(), wrapping the AccountPrefs the held provider
 * returns at that call.
 */
package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class SetLoggedInUser_Factory implements Factory<SetLoggedInUser> {
  private final Provider<AccountPrefs> prefsProvider;

  public SetLoggedInUser_Factory(Provider<AccountPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SetLoggedInUser get() {
    return newInstance(prefsProvider.get());
  }

  public static SetLoggedInUser_Factory create(Provider<AccountPrefs> prefsProvider) {
    return new SetLoggedInUser_Factory(prefsProvider);
  }

  /**
   * Skips the provider, for callers that already own an AccountPrefs.
   */
  public static SetLoggedInUser newInstance(AccountPrefs prefs) {
    return new SetLoggedInUser(prefs);
  }
}
