/*
 * Immutable linked list of coroutine-context elements: each node holds one Tag and a left context,
 * which is either another node or a single element. Lookups and removals walk leftward from the
 * newest element. fold visits elements from the leftmost outward, and plus folds the added context
 * into this one. Equality and hashing ignore element order.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    public final CoroutineContext left;
    public final Tag element;

    public CombinedContext(Tag tag, CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        tag.getClass();
        this.left = coroutineContext;
        this.element = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof CombinedContext)) {
                return false;
            }
            CombinedContext combinedContext = (CombinedContext) obj;
            // Both counters start at 2 because a node holds its own element plus at least one on
            // its left, and each nested node adds one. For C+(B+A) the count ends at 3.
            int i = 2;
            CombinedContext combinedContext2 = combinedContext;
            int i5 = 2;
            while (true) {
                CoroutineContext coroutineContext = combinedContext2.left;
                combinedContext2 = coroutineContext instanceof CombinedContext ? (CombinedContext) coroutineContext : null;
                if (combinedContext2 != null) {
                    i5++;
                } else {
                    CombinedContext combinedContext3 = this;
                    while (true) {
                        CoroutineContext coroutineContext2 = combinedContext3.left;
                        combinedContext3 = coroutineContext2 instanceof CombinedContext ? (CombinedContext) coroutineContext2 : null;
                        if (combinedContext3 != null) {
                            i++;
                        } else if (i5 != i) {
                            return false;
                        } else {
                            // every element of this context must be present in the other one
                            CombinedContext combinedContext4 = this;
                            while (true) {
                                Tag tag = combinedContext4.element;
                                // A null or different element under the same key in the other
                                // context fails the match.
                                if (!ObjectEquality.areEqual(combinedContext.get(tag.getKey()), tag)) {
                                    return false;
                                }
                                CoroutineContext coroutineContext3 = combinedContext4.left;
                                if (coroutineContext3 instanceof CombinedContext) {
                                    combinedContext4 = (CombinedContext) coroutineContext3;
                                } else {
                                    // The leftmost context is not a node, so it is the last single
                                    // element and gets the same check.
                                    coroutineContext3.getClass();
                                    Tag lastTag = (Tag) coroutineContext3;
                                    return ObjectEquality.areEqual(combinedContext.get(lastTag.getKey()), lastTag);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public final Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        // Folds the left side first, then applies the function to this node's element, so elements
        // go oldest first.
        return suspendFunction2.invoke(this.left.fold(obj, suspendFunction2), this.element);
    }

    @Override
    public final Tag get(Key key) {
        key.getClass();
        CombinedContext combinedContext = this;
        while (true) {
            // Each element answers only for its own key, so the walk continues leftward until one
            // matches or the leftmost context answers.
            Tag tag = combinedContext.element.get(key);
            if (tag != null) {
                return tag;
            }
            CoroutineContext coroutineContext = combinedContext.left;
            if (!(coroutineContext instanceof CombinedContext)) {
                return coroutineContext.get(key);
            }
            combinedContext = (CombinedContext) coroutineContext;
        }
    }

    @Override
    public final int hashCode() {
        // Addition is order-independent, so contexts holding the same elements in any order hash
        // alike.
        return this.element.hashCode() + this.left.hashCode();
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        key.getClass();
        Tag tag = this.element;
        Tag tag2 = tag.get(key);
        CoroutineContext coroutineContext = this.left;
        if (tag2 != null) {
            // If this node's element has the key, dropping it leaves just the left context.
            return coroutineContext;
        }
        CoroutineContext minusKey = coroutineContext.minusKey(key);
        // Returns this when nothing on the left was removed, the bare element when the left became
        // EMPTY, and otherwise a new node over the smaller left side.
        return minusKey == coroutineContext ? this : minusKey == CoroutineContextHolder.EMPTY ? tag : new CombinedContext(tag, minusKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        // Adding EMPTY returns this. Otherwise the argument's elements are folded into this
        // context one by one.
        return coroutineContext == CoroutineContextHolder.EMPTY ? this : (CoroutineContext) coroutineContext.fold(this, new LambdaDispatcher2(7));
    }

    @Override
    public final String toString() {
        // Folds the elements into one string starting from an empty string, then wraps the result
        // in square brackets.
        return StringFormatter.join(new StringBuilder("["), (String) fold("", new LambdaDispatcher(9)), ']');
    }
}
