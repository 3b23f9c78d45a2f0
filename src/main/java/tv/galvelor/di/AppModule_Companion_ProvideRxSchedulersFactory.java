/*
 * Supplies RxSchedulers from the no-argument companion method, using one shared factory instance
 * from a lazy holder.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.galvelor.concurrency.rx.RxSchedulers;

public final class AppModule_Companion_ProvideRxSchedulersFactory implements Factory<RxSchedulers> {
  @Override
  public RxSchedulers get() {
    return provideRxSchedulers();
  }

  public static AppModule_Companion_ProvideRxSchedulersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RxSchedulers provideRxSchedulers() {
    // Called on each get(), so the module method decides whether callers share one RxSchedulers.
    return Preconditions.checkNotNull(AppModule.Companion.provideRxSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Built once by the JVM, on first use of InstanceHolder.
     */
    private static final AppModule_Companion_ProvideRxSchedulersFactory INSTANCE = new AppModule_Companion_ProvideRxSchedulersFactory();
  }
}
