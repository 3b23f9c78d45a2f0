/*
 * Creates a GetBracketMatchInstructions around a GetBracketMatch taken from the stored provider.
 * Each get() constructs a new object. Whether the GetBracketMatch inside is shared depends only on
 * what the provider returns.
 */
package tv.galvelor.model.bracket;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBracketMatchInstructions_Factory implements Factory<GetBracketMatchInstructions> {
  private final Provider<GetBracketMatch> getBracketMatchProvider;

  public GetBracketMatchInstructions_Factory(Provider<GetBracketMatch> getBracketMatchProvider) {
    this.getBracketMatchProvider = getBracketMatchProvider;
  }

  @Override
  public GetBracketMatchInstructions get() {
    return newInstance(getBracketMatchProvider.get());
  }

  public static GetBracketMatchInstructions_Factory create(
      Provider<GetBracketMatch> getBracketMatchProvider) {
    return new GetBracketMatchInstructions_Factory(getBracketMatchProvider);
  }

  /**
   * Builds directly from a given GetBracketMatch and bypasses the provider.
   */
  public static GetBracketMatchInstructions newInstance(GetBracketMatch getBracketMatch) {
    return new GetBracketMatchInstructions(getBracketMatch);
  }
}
