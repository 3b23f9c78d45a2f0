/*
 * Tells callers whether a failure was a socket timeout.
 */
package tv.galvelor.ui.ext

import java.net.SocketTimeoutException

fun Throwable.isSocketTimeout() = this is SocketTimeoutException
