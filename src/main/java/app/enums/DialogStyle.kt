/*
 * SLIDE picks the input-method window animation; POP the standard dialog one.
 */
package app.enums

/** How a custom dialog enters the screen. */
enum class DialogStyle {
    POP,
    SLIDE
}
