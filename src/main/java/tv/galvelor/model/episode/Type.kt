/*
 * Lists the four fixed values an episode's Type can take.
 */
package tv.galvelor.model.episode

enum class Type {
    INTERACTIVE,
    BRACKET,
    AR,
    DEFAULT
}
