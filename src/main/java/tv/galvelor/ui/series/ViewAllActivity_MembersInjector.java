/*
 * Fills a ViewAllActivity's three injectable fields: the base environment, a ViewAllPresenter and
 * the image URL resolver. injectMembers takes one value from each provider per call. It passes the
 * environment to BaseActivity_MembersInjector and the other two values to the static setters
 * below. The presenter type comes from tv.galvelor.di.presenters rather than this activity's own
 * package.
 */
package tv.galvelor.ui.series;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.di.presenters.ViewAllPresenter;
import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;

public final class ViewAllActivity_MembersInjector implements MembersInjector<ViewAllActivity> {
  private final Provider<Environment> environmentProvider;

  private final Provider<ViewAllPresenter> presenterProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  public ViewAllActivity_MembersInjector(
      Provider<Environment> environmentProvider,
      Provider<ViewAllPresenter> presenterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    this.environmentProvider = environmentProvider;
    this.presenterProvider = presenterProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
  }

  public static MembersInjector<ViewAllActivity> create(
      Provider<Environment> environmentProvider,
      Provider<ViewAllPresenter> presenterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    return new ViewAllActivity_MembersInjector(
        environmentProvider, presenterProvider, imageServiceUrlResolverProvider);
  }

  @Override
  public void injectMembers(ViewAllActivity instance) {
    // The environment is set first, then the presenter, then the resolver. Each provider is
    // queried at injection time, so a failing one leaves the later fields unset.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
  }

  public static void injectPresenter(ViewAllActivity instance, ViewAllPresenter presenter) {
    // Direct field write with no null check, so a null presenter is stored as is; the field must
    // be visible from this package.
    instance.presenter = presenter;
  }

  public static void injectImageServiceUrlResolver(
      ViewAllActivity instance, ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }
}
