/*
 * Sets a CastControllerDialog's castManager and castItemImageServiceUrlResolver fields.
 * injectMembers takes one value from each stored provider, in that order, and assigns it through a
 * public static helper, so the helpers can also be called with values from elsewhere.
 */
package tv.galvelor.ui.cast;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.model.image.ImageServiceUrlResolver;

public final class CastControllerDialog_MembersInjector implements MembersInjector<CastControllerDialog> {
  private final Provider<CastManager> castManagerProvider;

  /**
   * Supplies an ImageServiceUrlResolver under the castItem name, and the dialog field it fills
   * carries the same name.
   */
  private final Provider<ImageServiceUrlResolver> castItemImageServiceUrlResolverProvider;

  public CastControllerDialog_MembersInjector(Provider<CastManager> castManagerProvider,
      Provider<ImageServiceUrlResolver> castItemImageServiceUrlResolverProvider) {
    this.castManagerProvider = castManagerProvider;
    this.castItemImageServiceUrlResolverProvider = castItemImageServiceUrlResolverProvider;
  }

  public static MembersInjector<CastControllerDialog> create(
      Provider<CastManager> castManagerProvider,
      Provider<ImageServiceUrlResolver> castItemImageServiceUrlResolverProvider) {
    return new CastControllerDialog_MembersInjector(castManagerProvider, castItemImageServiceUrlResolverProvider);
  }

  @Override
  public void injectMembers(CastControllerDialog instance) {
    injectCastManager(instance, castManagerProvider.get());
    // If castManagerProvider's get() throws, this line never runs and the resolver field keeps its
    // prior value.
    injectCastItemImageServiceUrlResolver(instance, castItemImageServiceUrlResolverProvider.get());
  }

  public static void injectCastManager(CastControllerDialog instance, CastManager castManager) {
    instance.castManager = castManager;
  }

  public static void injectCastItemImageServiceUrlResolver(CastControllerDialog instance,
      ImageServiceUrlResolver castItemImageServiceUrlResolver) {
    instance.castItemImageServiceUrlResolver = castItemImageServiceUrlResolver;
  }
}
