/*
 * Builds AccountCreatePresenter objects, which take no dependencies, so create hands out one
 * shared factory from a holder class and each get call yields a new presenter.
 */
package tv.galvelor.ui.account;

import dagger.internal.Factory;

public final class AccountCreatePresenter_Factory implements Factory<AccountCreatePresenter> {
  @Override
  public AccountCreatePresenter get() {
    return newInstance();
  }

  public static AccountCreatePresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountCreatePresenter newInstance() {
    return new AccountCreatePresenter();
  }

  private static final class InstanceHolder {
    private static final AccountCreatePresenter_Factory INSTANCE = new AccountCreatePresenter_Factory();
  }
}
