/*
 * Holds either a non-null value (Just) or nothing (None). asOptional builds one from a nullable
 * value, and map transforms it.
 */
package tv.galvelor.util

sealed class Optional<out T: Any> {

	abstract val valueOrThrow: T

	abstract val valueOrNull: T?

	data class Just<out T: Any>(val value: T): Optional<T>() {
		override val valueOrThrow: T = value

		override val valueOrNull: T? = value
	}

	object None: Optional<kotlin.Nothing>() {
		/**
		 * Reading the value this way on None throws NullPointerException.
		 */
		override val valueOrThrow: kotlin.Nothing
			get() = throw NullPointerException()

		override val valueOrNull: Nothing?
			get() = null
	}

	/**
	 * A None input, or a null result from mapFunction, gives None.
	 */
	fun <R: Any> map(mapFunction: (value: T) -> R?): Optional<R> {
		return valueOrNull?.let { mapFunction(it) }.asOptional()
	}
}

fun <T: Any> T?.asOptional(): Optional<T> = if (this != null) Optional.Just(this) else Optional.None
