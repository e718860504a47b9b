/*
 * CurrentDateTime holds only an empty nested Dependencies interface, nothing more.
 */
package pellevan.shared.common

public interface CurrentDateTime {
    public interface Dependencies
}
