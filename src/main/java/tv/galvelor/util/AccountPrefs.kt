/*
 * Declares the account settings kept between sessions: bracket sign-up fields, the logged-in user
 * and a legal-age flag.
 */
package tv.galvelor.util

import tv.galvelor.model.user.User

/**
 * Class for accessing Account preference.
 */
interface AccountPrefs {

	var bracketName: String?

	var bracketEmail: String?

	var bracketRememberMe: Boolean

	var loggedInUser: User?

	var ofLegalAge: Boolean
}
