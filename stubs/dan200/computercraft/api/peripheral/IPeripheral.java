// Stand-in for CC:Tweaked's IPeripheral.
package dan200.computercraft.api.peripheral;

/**
 * Lacks CC:Tweaked's detach, getTarget and getAdditionalTypes.
 */
public interface IPeripheral {
    String getType();

    default void attach(IComputerAccess computer) {}

    boolean equals(IPeripheral other);
}
