/*
 * Builds a new GetLoggedInUser for every get() call, around the AccountPrefs its provider returns
 * at that call.
 */
package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class GetLoggedInUser_Factory implements Factory<GetLoggedInUser> {
  private final Provider<AccountPrefs> prefsProvider;

  public GetLoggedInUser_Factory(Provider<AccountPrefs> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public GetLoggedInUser get() {
    return newInstance(prefsProvider.get());
  }

  public static GetLoggedInUser_Factory create(Provider<AccountPrefs> prefsProvider) {
    return new GetLoggedInUser_Factory(prefsProvider);
  }

  /**
   * Direct path without a provider; the AccountPrefs passed in goes straight to the constructor.
   */
  public static GetLoggedInUser newInstance(AccountPrefs prefs) {
    return new GetLoggedInUser(prefs);
  }
}
