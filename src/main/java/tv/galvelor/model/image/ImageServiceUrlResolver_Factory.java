/*
 * Supplies ImageServiceUrlResolver objects to Dagger; the resolver needs no dependencies, so one
 * shared factory serves every request and each get() builds a new resolver.
 */
package tv.galvelor.model.image;

import dagger.internal.Factory;

public final class ImageServiceUrlResolver_Factory implements Factory<ImageServiceUrlResolver> {
  @Override
  public ImageServiceUrlResolver get() {
    return newInstance();
  }

  public static ImageServiceUrlResolver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageServiceUrlResolver newInstance() {
    return new ImageServiceUrlResolver();
  }

  /**
   * The JVM creates INSTANCE only when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final ImageServiceUrlResolver_Factory INSTANCE = new ImageServiceUrlResolver_Factory();
  }
}
