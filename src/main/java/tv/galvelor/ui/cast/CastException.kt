/*
 * An unchecked RuntimeException subclass carrying no message, cause or extra fields.
 */
package tv.galvelor.ui.cast

class CastException : RuntimeException()
