/*
 * Supplies the brand id string from GalvelorModule.Companion through one shared factory instance.
 */
package tv.galvelor.di;

import dagger.internal.Factory;

public final class GalvelorModule_Companion_ProvidesBrandIdFactory implements Factory<String> {
  @Override
  public String get() {
    return providesBrandId();
  }

  public static GalvelorModule_Companion_ProvidesBrandIdFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesBrandId() {
    // No null check is applied here, unlike the other module methods, so the module's value is
    // returned as is.
    return GalvelorModule.Companion.providesBrandId();
  }

  private static final class InstanceHolder {
    private static final GalvelorModule_Companion_ProvidesBrandIdFactory INSTANCE = new GalvelorModule_Companion_ProvidesBrandIdFactory();
  }
}
