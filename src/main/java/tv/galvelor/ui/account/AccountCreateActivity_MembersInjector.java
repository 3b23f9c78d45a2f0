/*
 * Fills two package-visible fields of an AccountCreateActivity, its presenter and its
 * account-creation delegate, from providers captured at construction. injectMembers asks each
 * provider for a value and passes it to a public static setter, so a caller can also set one field
 * alone.
 */
package tv.galvelor.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountCreateActivity_MembersInjector implements MembersInjector<AccountCreateActivity> {
  private final Provider<AccountCreatePresenter> presenterProvider;

  private final Provider<GalvelorAccountCreatePresenterDelegateImpl> galvelorDelegateProvider;

  public AccountCreateActivity_MembersInjector(
      Provider<AccountCreatePresenter> presenterProvider,
      Provider<GalvelorAccountCreatePresenterDelegateImpl> galvelorDelegateProvider) {
    this.presenterProvider = presenterProvider;
    this.galvelorDelegateProvider = galvelorDelegateProvider;
  }

  public static MembersInjector<AccountCreateActivity> create(
      Provider<AccountCreatePresenter> presenterProvider,
      Provider<GalvelorAccountCreatePresenterDelegateImpl> galvelorDelegateProvider) {
    return new AccountCreateActivity_MembersInjector(presenterProvider, galvelorDelegateProvider);
  }

  @Override
  public void injectMembers(AccountCreateActivity instance) {
    // The presenter is set before the delegate, and each get() runs per call, so whether two
    // activities share an instance depends on how the providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectGalvelorDelegate(instance, galvelorDelegateProvider.get());
  }

  public static void injectPresenter(AccountCreateActivity instance,
      AccountCreatePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGalvelorDelegate(AccountCreateActivity instance,
      GalvelorAccountCreatePresenterDelegateImpl galvelorDelegate) {
    instance.galvelorDelegate = galvelorDelegate;
  }
}
