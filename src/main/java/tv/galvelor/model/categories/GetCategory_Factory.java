package tv.galvelor.model.categories;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * GetCategory depends only on GetCategories, so it inherits the GalvelorAPI and brand-id
 * dependencies. Each get() builds a new one.
 */
public final class GetCategory_Factory implements Factory<GetCategory> {
  private final Provider<GetCategories> getCategoriesProvider;

  public GetCategory_Factory(Provider<GetCategories> getCategoriesProvider) {
    this.getCategoriesProvider = getCategoriesProvider;
  }

  @Override
  public GetCategory get() {
    return newInstance(getCategoriesProvider.get());
  }

  public static GetCategory_Factory create(Provider<GetCategories> getCategoriesProvider) {
    return new GetCategory_Factory(getCategoriesProvider);
  }

  public static GetCategory newInstance(GetCategories getCategories) {
    return new GetCategory(getCategories);
  }
}
