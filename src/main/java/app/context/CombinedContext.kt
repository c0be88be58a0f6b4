/*
 * Stores a coroutine context as a chain of nodes, each pairing one element with the context to its
 * left. Lookup and removal start at the outer, newest element and move left; fold recurses left
 * first, so elements come out oldest to newest.
 */
package app.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    @JvmField val element: CoroutineContext.Element,
    @JvmField val left: CoroutineContext
    ) : CoroutineContext, Serializable {

    /**
     * For a chain built as A then B, B is tried before A; the final non-chain left answers through
     * its own get.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            val element = cur.element[key]
            if (element != null) return element
            val next = cur.left
            if (next is CombinedContext) cur = next else return next[key]
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        if (context === EmptyCoroutineContext) return this
        // Folds each added element onto this chain through ContextFolds.plusFold, starting from
        // this.
        return context.fold(this, ContextFolds.plusFold)
    }

    /**
     * Recursion sums every element's hash regardless of position, matching the order-free
     * comparison in equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // A match returns left untouched, so only this node's element is dropped.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // When nothing remains on the left, the lone element is returned without a wrapping
            // node.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext) return false

        // Both chains must hold the same number of elements
        var otherLinks = 0
        var otherLink: CoroutineContext = other
         while(otherLink is CombinedContext) {
             otherLinks++
             otherLink = otherLink.left
         }
        val otherSize = otherLinks + 1

        var thisLinks = 0
        var thisLink: CoroutineContext = this
         while(thisLink is CombinedContext) {
             thisLinks++
             thisLink = thisLink.left
         }
        val thisSize = thisLinks + 1

        if (otherSize != thisSize) return false

        // Every element of this chain must be found in the other context
        var cur = this
        while (true) {
            // With sizes equal, each element found by key in other means both hold the same
            // elements.
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                next as CoroutineContext.Element
                return other[next.key] == next
            }
        }
    }
}
