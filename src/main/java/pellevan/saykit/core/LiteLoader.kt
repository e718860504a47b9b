/*
 * Public class declared with no members, state or behaviour.
 */
package pellevan.saykit.core

class LiteLoader
