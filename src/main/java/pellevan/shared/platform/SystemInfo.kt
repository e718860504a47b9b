/*
 * SystemInfo holds only an empty nested Dependencies interface, nothing more.
 */
package pellevan.shared.platform

public interface SystemInfo {
    public interface Dependencies
}
