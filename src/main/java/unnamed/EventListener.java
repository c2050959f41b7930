/*
 * Callback interface whose only method receives one nH event.
 */
package unnamed;

interface EventListener {

    void onEvent(nH event);
}
