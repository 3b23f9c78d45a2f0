/*
 * Produces AccountForgotPasswordPresenter objects through a no-argument constructor. With nothing
 * to hold, create returns one shared factory from a holder class loaded on first use, and get
 * builds a new presenter on each call.
 */
package tv.galvelor.ui.account;

import dagger.internal.Factory;

public final class AccountForgotPasswordPresenter_Factory implements Factory<AccountForgotPasswordPresenter> {
  @Override
  public AccountForgotPasswordPresenter get() {
    return newInstance();
  }

  public static AccountForgotPasswordPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountForgotPasswordPresenter newInstance() {
    return new AccountForgotPasswordPresenter();
  }

  private static final class InstanceHolder {
    private static final AccountForgotPasswordPresenter_Factory INSTANCE = new AccountForgotPasswordPresenter_Factory();
  }
}
