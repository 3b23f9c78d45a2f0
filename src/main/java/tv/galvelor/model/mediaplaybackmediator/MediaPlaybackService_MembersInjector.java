/*
 * Fills the mediaPlaybackMediator field of a MediaPlaybackService that already exists, instead of
 * building the service. injectMembers takes one mediator from the provider and passes it to the
 * static setter, which writes the field.
 */
package tv.galvelor.model.mediaplaybackmediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlaybackService_MembersInjector implements MembersInjector<MediaPlaybackService> {
  private final Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider;

  public MediaPlaybackService_MembersInjector(
      Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider) {
    this.mediaPlaybackMediatorProvider = mediaPlaybackMediatorProvider;
  }

  public static MembersInjector<MediaPlaybackService> create(
      Provider<MediaPlaybackMediator> mediaPlaybackMediatorProvider) {
    return new MediaPlaybackService_MembersInjector(mediaPlaybackMediatorProvider);
  }

  @Override
  public void injectMembers(MediaPlaybackService instance) {
    injectMediaPlaybackMediator(instance, mediaPlaybackMediatorProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package, and a second call
   * replaces any mediator set earlier.
   */
  public static void injectMediaPlaybackMediator(MediaPlaybackService instance,
      MediaPlaybackMediator mediaPlaybackMediator) {
    instance.mediaPlaybackMediator = mediaPlaybackMediator;
  }
}
