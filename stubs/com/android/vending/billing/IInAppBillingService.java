// Stand-in for Play's old in-app billing AIDL interface IInAppBillingService (apps copied its
// .aidl in; there is no Play Store here). Stub.asInterface answers unpaid, whatever the binder:
// billing is not supported, no item can be bought, nothing is owned, no SKU has details.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        /** The response codes of this API that the unpaid answers use. */
        private static final int RESULT_OK = 0;
        private static final int RESULT_BILLING_UNAVAILABLE = 3;

        /**
         * Ignores the binder and never returns null, even for a null binder, unlike AIDL-generated
         * code, which returns null for null and otherwise proxies each call to the remote service.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public int isBillingSupported(int apiVersion, String packageName, String type) {
                    return RESULT_BILLING_UNAVAILABLE;
                }

                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", RESULT_OK);
                    answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                    return answer;
                }

                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
                    return answer;
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", RESULT_OK);
                    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
                    return answer;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
