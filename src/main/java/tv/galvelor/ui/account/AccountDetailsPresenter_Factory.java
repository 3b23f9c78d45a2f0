/*
 * Creates AccountDetailsPresenter objects by constructor injection: the factory stores providers
 * for the schedulers, the account-update use case and the logged-in-user lookup. Each get call
 * pulls one value from each provider and passes them to the presenter constructor through
 * newInstance.
 */
package tv.galvelor.ui.account;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.user.GetLoggedInUser;
import tv.galvelor.model.user.UpdateAccountInfo;

public final class AccountDetailsPresenter_Factory implements Factory<AccountDetailsPresenter> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<UpdateAccountInfo> updateAccountInfoProvider;

  private final Provider<GetLoggedInUser> getLoggedInUserProvider;

  public AccountDetailsPresenter_Factory(Provider<RxSchedulers> rxSchedulersProvider,
                                         Provider<UpdateAccountInfo> updateAccountInfoProvider,
                                         Provider<GetLoggedInUser> getLoggedInUserProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.updateAccountInfoProvider = updateAccountInfoProvider;
    this.getLoggedInUserProvider = getLoggedInUserProvider;
  }

  @Override
  public AccountDetailsPresenter get() {
    // Arguments are fetched in constructor order, schedulers, then UpdateAccountInfo, then
    // GetLoggedInUser; an exception from any provider stops the call before the presenter is
    // built.
    return newInstance(
            rxSchedulersProvider.get(),
            updateAccountInfoProvider.get(),
            getLoggedInUserProvider.get());
  }

  public static AccountDetailsPresenter_Factory create(
          Provider<RxSchedulers> rxSchedulersProvider,
          Provider<UpdateAccountInfo> updateAccountInfoProvider,
          Provider<GetLoggedInUser> getLoggedInUserProvider
  ) {
    return new AccountDetailsPresenter_Factory(rxSchedulersProvider, updateAccountInfoProvider,   getLoggedInUserProvider);
  }

  /**
   * Static so a caller that already holds the three dependencies can build a presenter without any
   * providers.
   */
  public static AccountDetailsPresenter newInstance(RxSchedulers rxSchedulers, UpdateAccountInfo updateAccountInfo, GetLoggedInUser getLoggedInUser) {
    return new AccountDetailsPresenter(rxSchedulers, updateAccountInfo,getLoggedInUser );
  }
}
