/*
 * Turns an image URL into a thumbnail URL by putting "rep/thumbnail" before each "files" path
 * segment, and can add height and width query parameters.
 */
package tv.galvelor.model.image

import android.net.Uri
import javax.inject.Inject

class ImageServiceUrlResolver @Inject constructor() {

  fun resolve(imageUrl: String, height: Int? = null): String {
    val uri = Uri.parse(imageUrl)

    val builder = uri.buildUpon()

    // The path is cleared and then rebuilt one segment at a time, so the scheme, host and query
    // stay as they were; for example "/a/files/x.jpg" becomes "/a/rep/thumbnail/files/x.jpg".
    builder.path(null)
    uri.pathSegments.forEach { segment ->
      if (segment == "files") {
        builder
          .appendPath("rep")
          .appendPath("thumbnail")
          .appendPath("files")
      } else {
        builder.appendPath(segment)
      }
    }

    if (height != null) {
      builder.appendQueryParameter("height", "$height")
    }

    return builder.build().toString()
  }

  /**
   * This reuses the height-only overload and then appends width, so the query reads
   * "height=…&width=…".
   */
  fun resolve(imageUrl: String, width: Int, height: Int): String =
    Uri.parse(resolve(imageUrl, height)).buildUpon().appendQueryParameter("width", "$width").build().toString()
}
