/*
 * Public flag with exactly two constants, Enabled and Disabled.
 */
package pellevan.saykit.core

enum class AdConfigFlag {
    Enabled,
    Disabled,
}
