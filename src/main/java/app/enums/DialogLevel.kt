/*
 * INFORMATION shares the info animation with an unset level.
 */
package app.enums

/** The kind of a custom dialog; it picks the dialog's animation. */
enum class DialogLevel {
    SUCCESS,
    WARNING,
    INFORMATION,
    ERROR
}
