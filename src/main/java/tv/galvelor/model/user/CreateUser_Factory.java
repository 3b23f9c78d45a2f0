package tv.galvelor.model.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

/**
 * Each get() builds a new CreateUser with a GalvelorAPI taken from the provider at that moment.
 */
public final class CreateUser_Factory implements Factory<CreateUser> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  public CreateUser_Factory(Provider<GalvelorAPI> galvelorAPIProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
  }

  @Override
  public CreateUser get() {
    return newInstance(galvelorAPIProvider.get());
  }

  public static CreateUser_Factory create(Provider<GalvelorAPI> galvelorAPIProvider) {
    return new CreateUser_Factory(galvelorAPIProvider);
  }

  /**
   * Skips the provider, for callers already holding a GalvelorAPI.
   */
  public static CreateUser newInstance(GalvelorAPI galvelorAPI) {
    return new CreateUser(galvelorAPI);
  }
}
