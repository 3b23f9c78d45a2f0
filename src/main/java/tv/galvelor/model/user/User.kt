/*
 * Mutable name and email holder that the user GET endpoint returns.
 */
package tv.galvelor.model.user

data class User(
        var name: String = "",
        var email: String = ""
)
