/*
 * Supplies a KeystoreManager from GalvelorModule.Companion, with no inputs, through one shared
 * factory instance.
 */
package tv.galvelor.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.galvelor.model.user.KeystoreManager;

public final class GalvelorModule_Companion_ProvidesKeystoreManagerFactory implements Factory<KeystoreManager> {
  @Override
  public KeystoreManager get() {
    return providesKeystoreManager();
  }

  public static GalvelorModule_Companion_ProvidesKeystoreManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeystoreManager providesKeystoreManager() {
    // Null results are rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(GalvelorModule.Companion.providesKeystoreManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Class initialization runs once, so INSTANCE is created on the first call to create() and
   * reused after that.
   */
  private static final class InstanceHolder {
    private static final GalvelorModule_Companion_ProvidesKeystoreManagerFactory INSTANCE = new GalvelorModule_Companion_ProvidesKeystoreManagerFactory();
  }
}
