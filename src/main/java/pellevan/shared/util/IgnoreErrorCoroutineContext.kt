package pellevan.shared.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Swallows the errors of the coroutines launched with it.
 */
public val ignoreErrorCoroutineContext: CoroutineContext = CoroutineExceptionHandler { _, _ -> }
