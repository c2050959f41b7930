/*
 * Turns the billing client's callback into a value the caller can await. The listener completes a
 * deferred with the non-null result, and the method returns that deferred's await on the given
 * continuation.
 */
package unnamed;

public abstract class BillingAwaitKt {
    public static final Object awaitBillingCallback(com.android.billingclient.api.a billingClient, BillingParams params, SuspendContinuation continuation) {
        var deferred = Deferreds.createDeferred(null, 1, null);
        billingClient.a(params, result -> {
            Intrinsics.checkNotNullParameter(deferred, "$deferred");
            Intrinsics.checkNotNull(result);
            deferred.complete(result);
        });

        return deferred.await(continuation);
    }
}
