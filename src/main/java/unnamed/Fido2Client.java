/*
 * Client bound to an Activity for the FIDO2 API, built on a shared static API descriptor.
 * registerCredential wraps the creation options in a RegisterCall and submits it through doRead,
 * returning a Task with the result.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.internal.fido.zzo;
import com.google.android.gms.tasks.Task;

public class Fido2Client
        extends com.google.android.gms.common.api.b {
    /**
     * One static key and descriptor are shared by every client instance.
     */
    private static final com.google.android.gms.common.api.a.g clientKey = new com.google.android.gms.common.api.a.g();

    private static final com.google.android.gms.common.api.a fido2Api = new com.google.android.gms.common.api.a(
            "Fido.FIDO2_API", new zzo(), clientKey);

    public Fido2Client(Activity activity) {
        super(activity, fido2Api, com.google.android.gms.common.api.a.d.H8, new ApiClientSettings());
    }

    public Task registerCredential(
            final PublicKeyCredentialCreationOptions options) {
            // The call is tagged with feature id 5407 and run as a read call.
            return this.doRead(ApiCallBuilder.builder()
                    .setRunnable(
                            new RegisterCall(this, options))
                    .setFeatureId(5407)
                    .build());

    }
}
