/*
 * Signs the user in with Google or Facebook, then uses that credential with Firebase Auth. Google
 * sign-in starts its own activity; its result comes back in onActivityResult under RC_SIGN_IN.
 * Facebook results come back under other request codes and are passed to the Facebook callback
 * manager. Both paths meet in authWithCredentials. That method signs in to Firebase, fetches the
 * gallery user record, and either closes the screen or opens user creation when no usable display
 * name exists. Returning from user creation (RC_CREATE_USER) closes this screen. Any failure signs
 * out of both Firebase and Facebook.
 */
package com.rensazo.recolor.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.UIHelpers;
import com.rensazo.recolor.util.WebViewActivity;

public class GallerySignInActivity extends AppCompatActivity
{
    private static final String TAG = "GallerySignInActivity";
    /**
     * Request codes that tell apart results in onActivityResult. Any code other than these two is
     * treated as a Facebook login result.
     */
    private static final int RC_SIGN_IN = 7777;
    private static final int RC_CREATE_USER = 7877;

    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener;
    private CallbackManager mFBCallbackManager;
    private GoogleSignInOptions mGSO;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        RecolorApplication.lockPortraitOnPhones(this);
        setContentView(R.layout.gallery_sign_in_dialog);

        // The Facebook SDK is initialised before the LoginButton below is configured and given its
        // callback.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // The ID token is requested because handleGoogleSignInResult turns acct.getIdToken() into
        // the Firebase credential; without it the credential has no token.
        mGSO = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener()
        {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult)
            {

            }
        };

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle.
        // Connection failures reach the empty listener above and are ignored.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, mConnectionFailedListener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, mGSO)
                .build();

        SignInButton googleBtn = (SignInButton) findViewById(R.id.gallery_sign_in_google);
        googleBtn.setSize(SignInButton.SIZE_STANDARD);
        googleBtn.setScopes(mGSO.getScopeArray());
        googleBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }

        });

        // Any earlier Facebook session is logged out, so the login button starts from a signed-out
        // state.
        LoginManager.getInstance().logOut();

        LoginButton btn = (LoginButton) findViewById(R.id.gallery_sign_in_facebook);
        // This manager only gets results through the default branch of onActivityResult. Without
        // that forwarding the callbacks below would never run.
        mFBCallbackManager = CallbackManager.Factory.create();
        btn.setReadPermissions("email", "public_profile");
        btn.registerCallback(mFBCallbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                handleFBSignInResult(loginResult);
            }
            @Override
            public void onCancel()
            {
                Log.d(TAG, "facebook:onCancel");
            }
            @Override
            public void onError(FacebookException error)
            {
                Toast.makeText(RecolorApplication.getAppContext(), "Failed to log in.", Toast.LENGTH_LONG).show();
            }
        });

        View v = findViewById(R.id.gallery_sign_in_terms_btn);
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WebViewActivity.show(GallerySignInActivity.this, "http://app.example/privacy-inapp");
            }
        });
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The dialog is sized from dimensions with screen-based fallbacks. For example, a 600 px
        // width on a 680 px wide screen exceeds 680 - 100 = 580, so the width becomes
        // MATCH_PARENT. A height taller than the screen falls back to WRAP_CONTENT.
        int w = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int h = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);
        if (w > getResources().getDisplayMetrics().widthPixels - 100)
        {
            w = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        if (h > getResources().getDisplayMetrics().heightPixels)
        {
            h = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setLayout(w, h);
        getWindow().getAttributes().dimAmount = 0.85f;
    }
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    @Override
    public void onBackPressed()
    {
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d(TAG, "onActivityResult requestCode:"+requestCode + " resultCode:"+resultCode + " data:"+data);

        // RC_CREATE_USER finishes this screen whatever resultCode the create-user screen returned.
        switch (requestCode)
        {
            case RC_SIGN_IN:
                handleGoogleSignInResult(data);
                break;
            case RC_CREATE_USER:
                finish();
                break;
            default:
                mFBCallbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }
    private void handleGoogleSignInResult(Intent data)
    {
        // A failed or cancelled Google sign-in only shows a toast; the screen stays open for
        // another try.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        if (result.isSuccess())
        {
            GoogleSignInAccount acct = result.getSignInAccount();
            // Only the Google ID token is passed; the access-token argument is null.
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            authWithCredentials(this, credential);
        }
        else
        {
            Toast.makeText(RecolorApplication.getAppContext(), "Failed to sign in.", Toast.LENGTH_LONG).show();
        }
    }
    private void handleFBSignInResult(LoginResult result)
    {
        AccessToken token = result.getAccessToken();
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        authWithCredentials(this, credential);
    }
    /**
     * Signing out of both Firebase and Facebook means the next attempt starts with no partial
     * session left over.
     */
    private void authFailed()
    {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        Toast.makeText(RecolorApplication.getAppContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
    }
    private void authWithCredentials(final Activity activity, AuthCredential credential)
    {
        // The listener is registered with the activity, so Firebase drops it when the activity
        // stops instead of calling back into a stopped screen.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>()
        {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task)
            {
                Log.d(TAG, "authWithCredentials completed with " + task.isSuccessful());

                if (!task.isSuccessful())
                {
                    Log.w(TAG, "authWithCredentials exception", task.getException());
                    authFailed();
                }
                else
                {
                    // The signed-in user is read from FirebaseAuth after success; its uid keys the
                    // gallery user lookup and the create-user screen.
                    final FirebaseUser firuser = FirebaseAuth.getInstance().getCurrentUser();
                    if (firuser == null)
                    {
                        authFailed();
                    }
                    else
                    {
                        Manager.getInstance().fetchSingleUser(firuser.getUid(), new Manager.SingleUserListener()
                        {
                            @Override
                            public void onUserFetched(String fbuid, GalleryUser user)
                            {
                                // A user counts as set up only if a record exists and its display
                                // name has at least one character. A record with an empty name ""
                                // still goes to user creation.
                                boolean userValid = user != null &&
                                        user.getUserDisplayName() != null &&
                                        user.getUserDisplayName().length() >= 1;

                                if (userValid)
                                {
                                    finish();
                                }
                                else
                                {
                                    // The create-user screen is started for a result under
                                    // RC_CREATE_USER. The Firebase display name and photo URL (or
                                    // null when there is no photo) are passed along, presumably as
                                    // starting values.
                                    GalleryCreateUserActivity.show(
                                            GallerySignInActivity.this,
                                            RC_CREATE_USER,
                                            firuser.getUid(),
                                            firuser.getDisplayName(),
                                            (firuser.getPhotoUrl() != null
                                                    ? firuser.getPhotoUrl().toString()
                                                    : null));
                                }
                            }
                        });
                    }
                }
            }
        });
    }
}
