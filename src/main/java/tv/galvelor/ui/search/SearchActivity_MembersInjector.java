/*
 * Fills the injectable fields of a SearchActivity from three providers: the shared environment,
 * the search presenter and the image URL resolver. injectMembers pulls one value from each
 * provider per call and hands it to a setter, which writes the activity field directly. The static
 * setters can also be called on their own with values the caller already has.
 */
package tv.galvelor.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.galvelor.model.image.ImageServiceUrlResolver;
import tv.galvelor.ui.BaseActivity_MembersInjector;
import tv.galvelor.ui.Environment;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Supplies the Environment, which is written through BaseActivity_MembersInjector rather than by
   * a setter in this class.
   */
  private final Provider<Environment> environmentProvider;

  private final Provider<SearchPresenter> searchPresenterProvider;

  private final Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider;

  public SearchActivity_MembersInjector(
      Provider<Environment> environmentProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    this.environmentProvider = environmentProvider;
    this.searchPresenterProvider = searchPresenterProvider;
    this.imageServiceUrlResolverProvider = imageServiceUrlResolverProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<Environment> environmentProvider,
      Provider<SearchPresenter> searchPresenterProvider,
      Provider<ImageServiceUrlResolver> imageServiceUrlResolverProvider) {
    return new SearchActivity_MembersInjector(
        environmentProvider, searchPresenterProvider, imageServiceUrlResolverProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The base-activity field is set before the search-specific ones. Every get() runs at
    // injection time, so a provider that throws stops here and leaves the later fields unset.
    BaseActivity_MembersInjector.injectEnvironment(instance, environmentProvider.get());
    injectSearchPresenter(instance, searchPresenterProvider.get());
    injectImageServiceUrlResolver(instance, imageServiceUrlResolverProvider.get());
  }

  public static void injectSearchPresenter(
      SearchActivity instance, SearchPresenter searchPresenter) {
    // Plain field write with no null check, so whatever the provider returned is stored as is; the
    // field must be visible from this package.
    instance.searchPresenter = searchPresenter;
  }

  public static void injectImageServiceUrlResolver(
      SearchActivity instance, ImageServiceUrlResolver imageServiceUrlResolver) {
    instance.imageServiceUrlResolver = imageServiceUrlResolver;
  }
}
