/*
 * Stores each account setting under its own SharedPreferences key. Every get reads the stored
 * value again, and every set writes it in the background with apply(). The user object is saved as
 * Gson JSON text.
 */
package tv.galvelor.util

import android.content.SharedPreferences

import com.google.gson.Gson

import tv.galvelor.model.user.User

class AccountPrefsImpl(
		private val sharedPrefs: SharedPreferences,
		private val gson: Gson
) : AccountPrefs {

	/**
	 * Unset keys read back as null for strings and false for booleans.
	 */
	override var bracketName: String?
		get() = sharedPrefs.getString(BRACKET_SIGN_UP_NAME, null)
		set(value) = sharedPrefs.edit().putString(BRACKET_SIGN_UP_NAME, value).apply()

	override var bracketEmail: String?
		get() = sharedPrefs.getString(BRACKET_SIGN_UP_EMAIL, null)
		set(value) = sharedPrefs.edit().putString(BRACKET_SIGN_UP_EMAIL, value).apply()

	override var bracketRememberMe: Boolean
		get() = sharedPrefs.getBoolean(BRACKET_REMEMBER_ME, false)
		set(value) = sharedPrefs.edit().putBoolean(BRACKET_REMEMBER_ME, value).apply()

	override var loggedInUser: User?
		get() {
			val json = sharedPrefs.getString(ACCOUNT_LOGGED_IN_USER, null)

			return if (json != null)
				// The stored JSON is parsed again on each read, so each get returns a new User
				// object.
				gson.fromJson(json, User::class.java)
			else
					null
		}
		set(value) {
			val json = if (value != null)
				gson.toJson(value)
			else
				null

			// Putting a null string removes the key, so clearing the user makes later reads return
			// null.
			sharedPrefs.edit().putString(ACCOUNT_LOGGED_IN_USER, json).apply()
		}

	override var ofLegalAge: Boolean
		get() = sharedPrefs.getBoolean(OF_LEGAL_AGE, false)
		set(value) = sharedPrefs.edit().putBoolean(OF_LEGAL_AGE, value).apply()

	companion object {

		const val BRACKET_SIGN_UP_EMAIL = "bracket_email"

		const val BRACKET_SIGN_UP_NAME = "bracket_name"

		const val BRACKET_REMEMBER_ME = "bracket_remember"

		const val ACCOUNT_LOGGED_IN_USER = "logged_in_user"

		const val OF_LEGAL_AGE = "legal_age"
	}
}
