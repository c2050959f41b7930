/*
 * Single shared Marker instance; the private constructor passes null to Marker.
 */
package unnamed;

public final class EmptyMarker extends Marker {
	public static final EmptyMarker instance = new EmptyMarker();

	private EmptyMarker() {
		super(null);
	}
}
