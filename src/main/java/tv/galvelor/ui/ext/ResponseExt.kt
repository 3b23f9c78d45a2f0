/*
 * Turns a Retrofit Response into an exception when its HTTP status signals failure. Otherwise the
 * same response is returned so calls can chain.
 */
package tv.galvelor.ui.ext

import retrofit2.Response
import tv.galvelor.util.exceptions.BadGatewayException
import tv.galvelor.util.exceptions.KillSwitchException
import tv.galvelor.util.exceptions.ServerMaintenanceException

fun <T> Response<T>.throwIfError(): Response<T> {
    // These status codes are checked before isSuccessful. They are unsuccessful too, so the
    // generic RuntimeException would otherwise catch them.
    if (this.code() == 502) throw BadGatewayException()
    else if (this.code() == 410) throw KillSwitchException()
    else if (this.code() == 503) throw ServerMaintenanceException()
    else if (!this.isSuccessful) throw RuntimeException(
            errorBody()?.string() ?: "${code()}: ${message() ?: "No message"}"
    )

    return this
}
