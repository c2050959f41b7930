/*
 * Implements the purchase manager against the Play in-app billing service. bind() connects to the
 * store service. Once it is connected, the adapter checks subscriptions, fetches subscription
 * product details, starts purchase flows and stores purchases. Every billing call goes through
 * mService, which is null until onServiceConnected runs and again after a disconnect, so each call
 * checks it first and falls back to NO_PLAY_STORE or a default result. Purchases are saved in
 * shared preferences keyed by product ID. Each completed purchase, plus the first subscription
 * seen after connecting, is posted with the device advertising ID from a background task.
 */
package com.rensazo.recolor.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.firebase.Manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayAdapter extends PurchaseManager {
	// Google Play for Android results code:
	public static final int BILLING_RESPONSE_RESULT_OK = 0;                      // Success
	/**
	 * Response codes read from the RESPONSE_CODE entry of billing service bundles; codes not
	 * listed here fall into the default branches of the switches below.
	 */
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;           // User pressed back or canceled a dialog
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;     // requested API is not available
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;        // Requested product is not available for purchase
	public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;         // Invalid argument was sent
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;                   // Fatal error during API action
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;      // Failure to purchase since item is owned
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;          // Failure to consume since item is not owned

	/**
	 * Billing API version passed as the first argument to every service call.
	 */
	public static final int API_VERSION = 3;

	/**
	 * Message handed to alert() when the service is unbound or a call fails; the base alert only
	 * logs it.
	 */
	public static final String NO_PLAY_STORE = "Unable to connect to Play Store";

	/**
	 * Remote billing interface, set in onServiceConnected and cleared on disconnect, so it stays
	 * null until bind() has succeeded and the connection has been delivered.
	 */
	IInAppBillingService mService;

	/**
	 * SKU of the last purchase flow that was launched, recorded before the purchase screen starts
	 * rather than when the purchase completes.
	 */
	private String mLastPurchasedProduct;

	/**
	 * Makes the launch receipt in hasSubscription go out once per adapter instance, even though
	 * hasSubscription runs on every connection and on every caller query.
	 */
	private boolean mReceiptSentOnLaunch = false;

	/**
	 * Connection callbacks for bind(); they keep mService in step with the service's lifetime.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			log("onServiceDisconnected " + name);
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			log("onServiceConnected " + name);
			mService = IInAppBillingService.Stub.asInterface(service);
			// Checking subscriptions as soon as the service connects sends the one-time launch
			// receipt; the returned flag is discarded here.
			hasSubscription();
		}
	};

	public boolean isBillingSupported() {
		boolean result = false;
		Log.d(TAG, "isBillingSupported mService " + mService);
		if (mService != null) {
			try {
				Log.d(TAG, "isBillingSupported subs " + getPackageName());
				// Asks whether subscriptions are supported for this package; any nonzero code or a
				// remote failure leaves the result false.
				int response = mService.isBillingSupported(API_VERSION, getPackageName(), "subs");
				Log.d(TAG, "isBillingSupported response " + response);

				result = (response == 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns one entry per requested ID. Each ID starts as a placeholder with empty strings and
	 * error -1000, and only IDs the store describes are replaced by filled entries with error 0.
	 * For example, requesting a and b when the store only knows a yields a filled a and a
	 * placeholder b.
	 */
	public Map<String, ProductResponse> requestProductDetails(String[] products) {

		log("requestProductDetails");
		HashMap<String, ProductResponse> results = new HashMap<String, ProductResponse>();
		for (int i=0;i<products.length;i++) {
			String product = products[i];

			ProductResponse p = new ProductResponse();
			p.productId = product;
			p.title = "";
			p.description = "";
			p.price = "";
			p.error = -1000;
			results.put(product, p);
		}

		Bundle skuDetails = null;
		// Starting at the error code means a remote failure, which leaves skuDetails null, reaches
		// the default branch and raises the store alert.
		int response = BILLING_RESPONSE_RESULT_ERROR;
		try {
			skuDetails = getProductDetails(products);
			response = skuDetails.getInt("RESPONSE_CODE");
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		Log.d(TAG, "skuDetails " + skuDetails);
		Log.d(TAG, "RESPONSE_CODE " + response);
		try {
			switch(response) {
				case BILLING_RESPONSE_RESULT_OK:
					convertProductDetails(results, skuDetails);
					break;
				case BILLING_RESPONSE_RESULT_USER_CANCELED:
					// A user cancel is silent and leaves every placeholder in place.
					break;
				default:
					alert(NO_PLAY_STORE, null);
			}

		} catch (JSONException e) {
			// A malformed detail entry stops conversion; entries already converted stay, and the
			// rest keep their placeholders.
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * Parses each JSON string in DETAILS_LIST and overwrites the map entry keyed by its productId,
	 * so store entries for IDs that were not requested become extra keys.
	 */
	private static void convertProductDetails(HashMap<String, ProductResponse> map, Bundle skuDetails) throws JSONException {
		if (skuDetails != null) {
			ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

			if (responseList != null) {
				for (int i = 0; i < responseList.size(); ++i) {
					JSONObject object = new JSONObject(responseList.get(i));
					ProductResponse p = new ProductResponse();
					p.error = 0;
					p.productId = object.getString("productId");
					p.title = object.getString("title");
					// Strips a space and a parenthesized suffix from the title; the pattern is
					// greedy, so "Monthly (Recolor) (x)" becomes "Monthly".
					if (p.title != null)
						p.title = p.title.replaceAll("\\s\\(.*\\)", "");
					p.description = object.getString("description");
					p.price = object.getString("price");

					map.put(p.productId, p);
				}
			}
		}
	}

	/**
	 * Accepts RESPONSE_CODE stored as either Integer or Long. A missing code counts as OK, and any
	 * other type throws, which propagates out of buy or restorePurchases.
	 */
	int getResponseCodeFromBundle(Bundle b) {
		int i_response = 0;
		Object response_obj = b.get("RESPONSE_CODE");

		if (response_obj == null)
			i_response = BILLING_RESPONSE_RESULT_OK;
		else if (response_obj instanceof Integer)
			i_response = (Integer) response_obj;
		else if (response_obj instanceof Long)
			i_response = (int) ((Long) response_obj).longValue();	// might overflow?
		else
			throw new RuntimeException("Unexpected type for bundle response code: "
					+ response_obj.getClass().getName());
		return i_response;
	}

	/**
	 * Binds only if the package manager resolves a service for this explicit-package intent;
	 * otherwise mService stays null and billing calls take their store-unavailable paths.
	 */
	public void bind() {
		Intent serviceIntent =
				new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");

		List<ResolveInfo> list = getContext().getPackageManager().queryIntentServices(serviceIntent, 0);

		if (list != null && !list.isEmpty())
			getContext().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		else
			Log.d(TAG, "no com.android.vending services");
	}

	public void unbind() {
		// mServiceConn is always set by its initializer, so unbind always attempts the call;
		// unbinding without a prior bind throws IllegalArgumentException, which is caught and
		// printed.
		if (mServiceConn != null) {
			log("unbind");
			try {
				getContext().unbindService(mServiceConn);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requests a buy intent for the given subscription, using a random UUID as the developer
	 * payload. On OK it launches the intent with RC_BUY, so the result arrives in the activity's
	 * result callback. An already-owned item runs restorePurchases instead, and any other code
	 * does nothing.
	 */
	public void buy(Activity activity, String product) {
		log("buy " + product);
		PendingIntent pendingIntent = null;
		Bundle buyIntentBundle = null;
		try {
			if (mService != null) {
				String type = "subs";

				buyIntentBundle = mService.getBuyIntent(API_VERSION, getPackageName(), product, type, UUID.randomUUID().toString());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			log(e.toString());
		}

		// Null here covers both an unbound service and a remote failure.
		if (buyIntentBundle == null) {
			log("buyIntentBundle = null");
			alert(NO_PLAY_STORE, null);
		} else {
			pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			log("buyIntentBundle " + buyIntentBundle);
			int response = getResponseCodeFromBundle(buyIntentBundle);
			log("buyIntentBundle response " + response);

			switch (response) {
				case BILLING_RESPONSE_RESULT_OK:
					try {
						Intent intent = new Intent();

						mLastPurchasedProduct = product;
						// The three zeros are the flags mask, the flag values and the extra flags
						// for the intent sender.
						activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
								RC_BUY, intent,
								Integer.valueOf(0), Integer.valueOf(0),
								Integer.valueOf(0));
					} catch (IntentSender.SendIntentException sendException) {
						alert(sendException.getMessage(), null);
					}
					break;

				case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
					restorePurchases(false);
					break;
			}
		}
	}

	public String getPurchasedProductName() {
		return mLastPurchasedProduct;
	}

	/**
	 * Fetches owned items and stores each through storePurchase, pairing data and signature by
	 * index. Errors raise an alert only when the call was not from the background, so background
	 * refreshes fail silently; a non-OK code is only logged.
	 */
	public void restorePurchases(boolean fromBackground) {
		log("restorePurchases bg=" + fromBackground);
		Bundle ownedItems = null;
		try {
			if (mService != null) {
				ownedItems = mService.getPurchases(API_VERSION, getPackageName(), "inapp", null);
			}
		} catch (RemoteException e) {
		}

		if (ownedItems == null) {
			if (! fromBackground)
				alert(NO_PLAY_STORE, null);
		} else {
			int response = getResponseCodeFromBundle(ownedItems);
			log("restorePurchases result " + response);

			if (response == BILLING_RESPONSE_RESULT_OK) {
				ArrayList<String> ownedSkus =
						ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList =
						ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList =
						ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				log("ownedSkus " + ownedSkus);
				log("signatureList " + signatureList);
				log("purchaseDataList " + purchaseDataList);

				for (int i = 0; i < purchaseDataList.size(); ++i) {
					String purchaseData = purchaseDataList.get(i);
					String signature = signatureList.get(i);

					storePurchase(purchaseData, signature);

				}
			}
		}
	}

	/**
	 * Builds the ITEM_ID_LIST query for subscription SKUs. When unbound, it returns a synthetic
	 * bundle holding the error code, so requestProductDetails shows the store alert instead of
	 * reading a null bundle.
	 */
	private Bundle getProductDetails(String[] products) throws RemoteException {
		Bundle skuDetails;

		if (mService == null) {
			skuDetails = new Bundle();
			skuDetails.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_ERROR);
		} else {
			ArrayList<String> skuList = new ArrayList<String>();

			for (int i = 0; i < products.length; i++)
				skuList.add(products[i]);

			Log.d(TAG, "skuList " + skuList);
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

			Log.d(TAG, "getPackageName " + getPackageName());
			skuDetails = mService.getSkuDetails(API_VERSION, getPackageName(), "subs", querySkus);
		}

		return skuDetails;
	}

	/**
	 * Stores the purchase and sends its receipt only when the activity result is RESULT_OK and the
	 * RESPONSE_CODE extra is OK (an absent extra counts as OK). A null intent or a cancel leaves
	 * preferences unchanged.
	 */
	public void onRequestBuyResult(int resultCode, Intent data) {
		String sku = null;
		if (data != null) {

			data.getExtras();

			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
		        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

		        sku = storePurchase(purchaseData, dataSignature);

		        sendReceipt(purchaseData, dataSignature);
			}
		}
	}

	/**
	 * Saves one purchase under its productId. The stored value is the signature, or null when
	 * purchaseState is 1, which removes the entry so isProductPurchased reports false. Returns the
	 * SKU, or null when the data is missing or lacks a productId.
	 */
	private String storePurchase(String purchaseData, String dataSignature) {
		String sku = null;

		log("INAPP_PURCHASE_DATA " + purchaseData);
		log("INAPP_DATA_SIGNATURE " + dataSignature);

		// Without this, a bought product with no signature would store null and read as not
		// purchased.
		if (dataSignature == null)
			dataSignature = "";

		if (purchaseData != null) {
			try {
				JSONObject jo = new JSONObject(purchaseData);
				sku = jo.getString("productId");
				int purchaseState = jo.optInt("purchaseState");
				log("purchaseState " + purchaseState);
				String s;
				if (purchaseState == 1)
					s = null;
				else
					s = dataSignature;

				log("bought " + sku);

				SharedPreferences settings = getPreferences();
				SharedPreferences.Editor editor = settings.edit();
				editor.putString(sku, s);
				// commit writes synchronously, so the purchase is persisted before the SKU is
				// returned.
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return sku;
	}

	public boolean isProductPurchased(String product, String signature) {
		// storePurchase keeps the signature of a bought product, null for a cancelled one
		return getPreferences().getString(product, null) != null;
	}

	/**
	 * Reports true when the owned subscription data list is non-empty. An unbound service, a
	 * non-OK code (a missing code reads as -1) or a remote failure all give false. On the first OK
	 * answer it also sends the first purchase's receipt.
	 */
	public boolean hasSubscription() {
		boolean subscribed = false;
		if (mService != null) {
			try {
				Bundle ownedItems = mService.getPurchases(API_VERSION, getPackageName(), "subs", null);

				int response = ownedItems.getInt("RESPONSE_CODE", -1);
				if (response == BILLING_RESPONSE_RESULT_OK) {
					ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

					// The flag is set before the lists are checked, so an empty first answer still
					// uses up the one launch receipt.
					if (! mReceiptSentOnLaunch) {
						mReceiptSentOnLaunch = true;

						ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
						if (! purchaseDataList.isEmpty() && ! signatureList.isEmpty())
							sendReceipt(purchaseDataList.get(0), signatureList.get(0));
					}

					Log.d(TAG, "purchaseDataList " + purchaseDataList);
					subscribed = purchaseDataList != null && !purchaseDataList.isEmpty();
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return subscribed;
	}

	/**
	 * Fires a ReceiptTask and returns at once; nothing is awaited, so failures appear only in the
	 * log.
	 */
	private void sendReceipt(String purchaseData, String dataSignature) {
        /*** Send receipt ***/
        ReceiptTask task = new ReceiptTask();
        task.mPurchaseData = purchaseData;
        task.mDataSignature = dataSignature;
        task.execute();
	}

	/**
	 * Looks up the advertising ID in doInBackground, then builds and enqueues the receipt request
	 * from onPostExecute.
	 */
	private class ReceiptTask extends AsyncTask<String, Integer, String> {
        public String mPurchaseData;
        public String mDataSignature;

        @Override
        protected String doInBackground(String... strings) {

            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(RecolorApplication.getAppContext());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            }

            // Any lookup failure yields null, which cancels the upload in onPostExecute.
            return adInfo == null ? null : adInfo.getId();
        }

        @Override
        protected void onPostExecute(String gaid) {
            // The receipt is skipped unless the advertising ID, purchase data and signature are
            // all present.
            if (gaid == null || mPurchaseData == null || mDataSignature == null)
                return;

            // The advertising ID goes in the path, the signature in the query string, and the raw
            // purchase JSON is the plain-text body.
            final Request request = new Request.Builder()
                .url("https://receipt.example/recolor/android/purchase/" + gaid + "?INAPP_DATA_SIGNATURE=" + mDataSignature)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), mPurchaseData))
                .build();

            // Uses the shared HTTP client from Manager; the response is ignored and failures are
            // only logged.
            Manager.getInstance().getClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                	Log.d(TAG, "Failed to send receipt");
                    if (e != null)
                        e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                }
            });
        }
	}

}
