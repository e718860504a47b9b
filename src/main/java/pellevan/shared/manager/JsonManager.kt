/*
 * JsonManager holds only an empty nested Dependencies interface, nothing more.
 */
package pellevan.shared.manager

public interface JsonManager {
    public interface Dependencies
}
