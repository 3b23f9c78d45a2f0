/*
 * Injects an AccountDetailsActivity with three values: the Environment it inherits from
 * BaseActivity, its presenter and an image URL resolver. Each comes from a provider stored at
 * construction, and injectMembers assigns them one by one through static setters.
 */
package tv.galvelor.ui.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;

public final class AccountDetailsActivity_MembersInjector implements MembersInjector<AccountDetailsActivity> {
  private final Provider<Environment> environmentProvider;

  private final Provider<AccountDetailsPresenter> presenterProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  public AccountDetailsActivity_MembersInjector(Provider<Environment> environmentProvider,
      Provider<AccountDetailsPresenter> presenterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    this.environmentProvider = environmentProvider;
    this.presenterProvider = presenterProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
  }

  public static MembersInjector<AccountDetailsActivity> create(
      Provider<Environment> environmentProvider, Provider<AccountDetailsPresenter> presenterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    return new AccountDetailsActivity_MembersInjector(environmentProvider, presenterProvider, imageServiceUrlResolverProvider);
  }

  @Override
  public void injectMembers(AccountDetailsActivity instance) {
    // The inherited environment field is set through BaseActivity_MembersInjector's public static
    // setter rather than a local one, because that field is reachable only from the tv.galvelor.ui
    // package; it is written first, before the subclass's own fields.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
  }

  public static void injectPresenter(AccountDetailsActivity instance,
      AccountDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Like injectPresenter, this assigns without checks, so a null resolver is stored as it is.
   */
  public static void injectImageServiceUrlResolver(AccountDetailsActivity instance,
      ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }
}
