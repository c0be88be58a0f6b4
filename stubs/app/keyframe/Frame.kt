// Stands in for Lottie's Keyframe (isStatic) under a made-up name.
package keyframe

interface Frame {
    fun isStatic(): Boolean
}
