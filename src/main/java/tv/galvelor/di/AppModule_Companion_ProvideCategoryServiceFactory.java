/*
 * Supplies a CategoryService by resolving a Retrofit at get() time and passing it to the companion
 * module method, which builds the service.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.galvelor.model.categories.CategoryService;

public final class AppModule_Companion_ProvideCategoryServiceFactory implements Factory<CategoryService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_Companion_ProvideCategoryServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CategoryService get() {
    // Which of the two Retrofit bindings reaches here is chosen by the component that built
    // retrofitProvider.
    return provideCategoryService(retrofitProvider.get());
  }

  public static AppModule_Companion_ProvideCategoryServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_Companion_ProvideCategoryServiceFactory(retrofitProvider);
  }

  public static CategoryService provideCategoryService(Retrofit retrofit) {
    // A null from the module method fails here with a NullPointerException instead of entering the
    // graph.
    return Preconditions.checkNotNull(AppModule.Companion.provideCategoryService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
