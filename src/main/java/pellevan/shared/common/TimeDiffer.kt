/*
 * TimeDiffer holds only an empty nested Dependencies interface, nothing more.
 */
package pellevan.shared.common

public interface TimeDiffer {
    public interface Dependencies
}
