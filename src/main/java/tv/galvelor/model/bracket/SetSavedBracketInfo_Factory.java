/*
 * Builds a SetSavedBracketInfo on request from an AccountPrefs provider, constructing a new object
 * in each get() call. Its shape matches GetSavedBracketInfo_Factory, since both take only
 * AccountPrefs.
 */
package tv.galvelor.model.bracket;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class SetSavedBracketInfo_Factory implements Factory<SetSavedBracketInfo> {
  private final Provider<AccountPrefs> accountPrefsProvider;

  public SetSavedBracketInfo_Factory(Provider<AccountPrefs> accountPrefsProvider) {
    this.accountPrefsProvider = accountPrefsProvider;
  }

  @Override
  public SetSavedBracketInfo get() {
    return newInstance(accountPrefsProvider.get());
  }

  public static SetSavedBracketInfo_Factory create(
      Provider<AccountPrefs> accountPrefsProvider) {
    return new SetSavedBracketInfo_Factory(accountPrefsProvider);
  }

  /**
   * Bypasses the provider when an AccountPrefs is already at hand.
   */
  public static SetSavedBracketInfo newInstance(AccountPrefs accountPrefs) {
    return new SetSavedBracketInfo(accountPrefs);
  }
}
