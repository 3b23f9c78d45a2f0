package tv.galvelor.ui.images

/**
 * Shared image settings, held in a companion so callers need no instance.
 */
class ImageConstants {
    companion object {
        /**
         * Minute interval used to round the current time down when building image cache keys,
         * so cached images are reused within an interval and reloaded once the next interval starts.
         */
        const val IMAGE_TTL_INCREMENT_MINUTES = 10
    }
}
