package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

/**
 * Each get() builds a new Login around the GalvelorAPI the provider returns at that call.
 */
public final class Login_Factory implements Factory<Login> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  public Login_Factory(Provider<GalvelorAPI> galvelorAPIProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
  }

  @Override
  public Login get() {
    return newInstance(galvelorAPIProvider.get());
  }

  public static Login_Factory create(Provider<GalvelorAPI> galvelorAPIProvider) {
    return new Login_Factory(galvelorAPIProvider);
  }

  public static Login newInstance(GalvelorAPI galvelorAPI) {
    return new Login(galvelorAPI);
  }
}
