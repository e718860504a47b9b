/*
 * DeviceIdManager holds only an empty nested Dependencies interface, nothing more.
 */
package pellevan.shared.manager

public interface DeviceIdManager {
    public interface Dependencies
}
