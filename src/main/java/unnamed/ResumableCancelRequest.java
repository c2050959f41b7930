/*
 * An nH0 request that POSTs to the given Uri with the upload protocol header set to resumable and
 * the upload command header set to cancel.
 */
package unnamed;

import android.net.Uri;

public class ResumableCancelRequest extends nH0 {

    public static  boolean initialized;
    private final  Uri uri;

    public ResumableCancelRequest(KV0 storage, rM firebaseApp,  Uri uri) {
        super(storage, firebaseApp);
        // Static flag that every construction sets to true and that is never reset here.
        initialized = true;
        this.uri = uri;
        super.E("X-Goog-Upload-Protocol", "resumable");
        super.E("X-Goog-Upload-Command", "cancel");
    }

    @Override
    protected String e() {
        return "POST";
    }

    @Override
    public Uri s() {
        return this.uri;
    }
}
