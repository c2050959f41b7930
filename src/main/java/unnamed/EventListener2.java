/*
 * Single-method callback that receives an event together with its protocol.
 */
package unnamed;

public interface EventListener2 {
    void onEvent(Event event, Protocol protocol);
}
