// Stands in for Lottie's keyframe animations (BaseKeyframeAnimation, PointKeyframeAnimation, PathKeyframeAnimation) under made-up names; only declared.
package animation

open class KeyframeAnimation(val keyframes: List<*>)

class ValueAnimation(val kind: Int, keyframes: List<*>) : KeyframeAnimation(keyframes)

class PathAnimation(keyframes: List<*>) : KeyframeAnimation(keyframes)
