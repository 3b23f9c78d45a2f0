/*
 * Lets the injector create PostBracketResult objects on demand. The constructor only stores the
 * two providers, and nothing is resolved until get(). get() requests a GalvelorAPI and a
 * SetSavedBracketInfo, passes both to newInstance and returns a new PostBracketResult on each
 * call.
 */
package tv.galvelor.model.bracket;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.model.GalvelorAPI;

/**
 * Builds PostBracketResult from GalvelorAPI and SetSavedBracketInfo. It therefore also depends on
 * AccountPrefs, through SetSavedBracketInfo.
 */
public final class PostBracketResult_Factory implements Factory<PostBracketResult> {
  private final Provider<GalvelorAPI> galvelorAPIProvider;

  private final Provider<SetSavedBracketInfo> setSavedBracketInfoProvider;

  public PostBracketResult_Factory(Provider<GalvelorAPI> galvelorAPIProvider,
      Provider<SetSavedBracketInfo> setSavedBracketInfoProvider) {
    this.galvelorAPIProvider = galvelorAPIProvider;
    this.setSavedBracketInfoProvider = setSavedBracketInfoProvider;
  }

  @Override
  public PostBracketResult get() {
    // GalvelorAPI is obtained first. If that fails, SetSavedBracketInfo is never constructed.
    return newInstance(galvelorAPIProvider.get(), setSavedBracketInfoProvider.get());
  }

  public static PostBracketResult_Factory create(Provider<GalvelorAPI> galvelorAPIProvider,
      Provider<SetSavedBracketInfo> setSavedBracketInfoProvider) {
    return new PostBracketResult_Factory(galvelorAPIProvider, setSavedBracketInfoProvider);
  }

  /**
   * get() uses this static builder. It can also be called directly with ready objects, which skips
   * both providers and the factory instance.
   */
  public static PostBracketResult newInstance(GalvelorAPI galvelorAPI,
      SetSavedBracketInfo setSavedBracketInfo) {
    return new PostBracketResult(galvelorAPI, setSavedBracketInfo);
  }
}
