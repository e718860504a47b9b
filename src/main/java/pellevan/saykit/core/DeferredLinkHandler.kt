/*
 * Keeps its dependencies, from which a LinkRouter can be obtained on request.
 */
package pellevan.saykit.core

internal class DeferredLinkHandler(val dependencies: Dependencies) {
    interface Dependencies {
        fun linkRouter(): LinkRouter
    }
}
