/*
 * Casts any object to OutcomeReceiver; an object of another type throws ClassCastException, while
 * null passes through.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCast {
    public static OutcomeReceiver toOutcomeReceiver(Object ref) {
        return (OutcomeReceiver) ref;
    }
}
