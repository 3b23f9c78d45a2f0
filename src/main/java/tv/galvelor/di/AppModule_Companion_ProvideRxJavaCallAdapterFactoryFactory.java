/*
 * Supplies the RxJava2CallAdapterFactory from a no-argument companion method through a single
 * shared factory instance; both Retrofit factories take this type.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class AppModule_Companion_ProvideRxJavaCallAdapterFactoryFactory implements Factory<RxJava2CallAdapterFactory> {
  @Override
  public RxJava2CallAdapterFactory get() {
    return provideRxJavaCallAdapterFactory();
  }

  public static AppModule_Companion_ProvideRxJavaCallAdapterFactoryFactory create() {
    // The factory has no fields, so the shared holder instance can stand in for every use.
    return InstanceHolder.INSTANCE;
  }

  public static RxJava2CallAdapterFactory provideRxJavaCallAdapterFactory() {
    // Runs on each get(), and a null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.Companion.provideRxJavaCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvideRxJavaCallAdapterFactoryFactory INSTANCE = new AppModule_Companion_ProvideRxJavaCallAdapterFactoryFactory();
  }
}
