/*
 * Injects two demo account collaborators, a DemoIsLoggedIn check and a DemoLogin action, into an
 * AccountDemoLoginActivity. The providers are fixed at construction; injectMembers draws one value
 * from each and writes it through static setters that assign the activity's fields directly.
 */
package tv.galvelor.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.model.user.DemoIsLoggedIn;
import tv.galvelor.model.user.DemoLogin;

public final class AccountDemoLoginActivity_MembersInjector implements MembersInjector<AccountDemoLoginActivity> {
  private final Provider<DemoIsLoggedIn> isLoggedInProvider;

  private final Provider<DemoLogin> loginProvider;

  public AccountDemoLoginActivity_MembersInjector(Provider<DemoIsLoggedIn> isLoggedInProvider,
      Provider<DemoLogin> loginProvider) {
    this.isLoggedInProvider = isLoggedInProvider;
    this.loginProvider = loginProvider;
  }

  public static MembersInjector<AccountDemoLoginActivity> create(
      Provider<DemoIsLoggedIn> isLoggedInProvider, Provider<DemoLogin> loginProvider) {
    return new AccountDemoLoginActivity_MembersInjector(isLoggedInProvider, loginProvider);
  }

  @Override
  public void injectMembers(AccountDemoLoginActivity instance) {
    // Fields are written in this order, isLoggedIn first; if a provider throws, injection stops
    // and any later field stays unset.
    injectIsLoggedIn(instance, isLoggedInProvider.get());
    injectLogin(instance, loginProvider.get());
  }

  public static void injectIsLoggedIn(AccountDemoLoginActivity instance,
      DemoIsLoggedIn isLoggedIn) {
    instance.isLoggedIn = isLoggedIn;
  }

  public static void injectLogin(AccountDemoLoginActivity instance, DemoLogin login) {
    instance.login = login;
  }
}
