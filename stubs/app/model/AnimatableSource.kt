// Stands in for Lottie's AnimatablePathValue (getKeyframes, createAnimation, isStatic) under a made-up name.
package model

import animation.KeyframeAnimation

interface AnimatableSource {
    fun getList(): List<Any?>
    fun createDescriptor(): KeyframeAnimation
    fun isSingleResult(): Boolean
}
