/*
 * Helpers that run code only when several nullable values are all non-null. guardLet and ifLet
 * take any number of values of one type and pass them as a list; safeLet takes two to five values
 * of separate types and passes them positionally.
 */
package co.belnevo.autosdk.utils

/**
 * closure returns Nothing, so it must throw or return from the caller, which inlining allows.
 */
inline fun <T : Any> guardLet(
    vararg elements: T?,
    closure: () -> Nothing
): List<T> {
    return if (elements.all { it != null }) {
        elements.filterNotNull()
    } else {
        closure()
    }
}

inline fun <T : Any> ifLet(
    vararg elements: T?,
    closure: (List<T>) -> Unit
) {
    if (elements.all { it != null }) {
        closure(elements.filterNotNull())
    }
}

inline fun <T1, T2, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    // Null here means either a null argument or a null from block; callers cannot tell which.
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

inline fun <T1, T2, T3, R> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

inline fun <T1, T2, T3, T4, R> safeLet(
        p1: T1?,
        p2: T2?,
        p3: T3?,
        p4: T4?,
        block: (T1, T2, T3, T4) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

inline fun <T1, T2, T3, T4, T5, R> safeLet(
        p1: T1?,
        p2: T2?,
        p3: T3?,
        p4: T4?,
        p5: T5?,
        block: (T1, T2, T3, T4, T5) -> R?
): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(
            p1,
            p2,
            p3,
            p4,
            p5
    ) else null
}
