/*
 * Sets an AgeGateDialogFragment's accountPrefs field from a stored provider: injectMembers asks
 * the provider for a value and hands it to the static helper, which assigns it directly.
 */
package tv.galvelor.ui.agegate;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.util.AccountPrefs;

public final class AgeGateDialogFragment_MembersInjector implements MembersInjector<AgeGateDialogFragment> {
  private final Provider<AccountPrefs> accountPrefsProvider;

  public AgeGateDialogFragment_MembersInjector(Provider<AccountPrefs> accountPrefsProvider) {
    this.accountPrefsProvider = accountPrefsProvider;
  }

  public static MembersInjector<AgeGateDialogFragment> create(
      Provider<AccountPrefs> accountPrefsProvider) {
    return new AgeGateDialogFragment_MembersInjector(accountPrefsProvider);
  }

  @Override
  public void injectMembers(AgeGateDialogFragment instance) {
    injectAccountPrefs(instance, accountPrefsProvider.get());
  }

  public static void injectAccountPrefs(AgeGateDialogFragment instance,
      AccountPrefs accountPrefs) {
    // The value is assigned with no null check, so a null from the provider is stored as is.
    instance.accountPrefs = accountPrefs;
  }
}
