/*
 * Produces a GetSavedBracketInfo backed by AccountPrefs. On every get() it asks the provider for
 * AccountPrefs and wraps the result in a new instance.
 */
package tv.galvelor.model.bracket;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class GetSavedBracketInfo_Factory implements Factory<GetSavedBracketInfo> {
  private final Provider<AccountPrefs> accountPrefsProvider;

  public GetSavedBracketInfo_Factory(Provider<AccountPrefs> accountPrefsProvider) {
    this.accountPrefsProvider = accountPrefsProvider;
  }

  @Override
  public GetSavedBracketInfo get() {
    return newInstance(accountPrefsProvider.get());
  }

  public static GetSavedBracketInfo_Factory create(
      Provider<AccountPrefs> accountPrefsProvider) {
    return new GetSavedBracketInfo_Factory(accountPrefsProvider);
  }

  /**
   * Direct construction for callers that already hold an AccountPrefs.
   */
  public static GetSavedBracketInfo newInstance(AccountPrefs accountPrefs) {
    return new GetSavedBracketInfo(accountPrefs);
  }
}
