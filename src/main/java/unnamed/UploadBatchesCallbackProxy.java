/*
 * Binder proxy for the interface named by the descriptor string passed to its superclass.
 * onUploadBatches fills a parcel obtained from zza with params through zzbn.zzc, then hands that
 * parcel to zzd with the code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.measurement.internal.zzoq;

public final class UploadBatchesCallbackProxy extends zzbl implements UploadBatchesCallback {
    UploadBatchesCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override
    public final void onUploadBatches(zzoq params) throws RemoteException {
        Parcel parcel = zza();
        zzbn.zzc(parcel, params);
        zzd(2, parcel);
    }
}
