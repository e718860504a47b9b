/*
 * AppInfo holds only an empty nested Dependencies interface, with no members.
 */
package pellevan.shared.common

public interface AppInfo {
    public interface Dependencies
}
