/*
 * Dialog-styled screen where a user sets a display name and profile picture before a gallery
 * profile is created. show passes the uid, a suggested name and a picture URL as intent extras.
 * onCreate fills in the name and loads the picture with Ion, keeping a bundled default bitmap when
 * the load returns nothing. onClickCreate checks the trimmed name length and then hands the uid,
 * name and bitmap to Manager.createGalleryProfileWithImage, finishing the activity on success.
 */
package com.rensazo.recolor.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryCreateUserActivity extends AppCompatActivity {
    @SuppressWarnings("unused")
    private static final String TAG = "CreateUserActivity";

    private String mUID;
    private Bitmap mProfilePic;

    public static void show(Activity activity, int requestCode, String uid, String displayName, String picUrl){
        Intent intent = new Intent(activity, GalleryCreateUserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.putExtra("uid", uid);
        intent.putExtra("userName", displayName);
        intent.putExtra("profilePicUrl", picUrl);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);

        RecolorApplication.lockPortraitOnPhones(this);

        setContentView(R.layout.gallery_create_user_dialog);

        // The default bitmap stays in mProfilePic if the remote load fails or returns null, so
        // create always has a picture to send.
        mProfilePic = BitmapFactory.decodeResource(getResources(), R.drawable.defaultprofile);
        Bundle b = getIntent().getExtras();

        final ImageView view = (ImageView) findViewById(R.id.gallery_create_user_profile_pic);
        Ion.with(view.getContext()).load(b.getString("profilePicUrl")).group("library").asBitmap().setCallback(new FutureCallback<Bitmap>(){
            @Override
            public void onCompleted(Exception e, Bitmap result){
                if(result != null) {
                    mProfilePic = result;
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), result);
                    // Half the shorter side makes the image round; a 200×120 bitmap gets a 60 px
                    // radius.
                    float radius = Math.min(roundDrawable.getMinimumWidth(), roundDrawable.getMinimumHeight());
                    roundDrawable.setCornerRadius(radius / 2.0f);
                    view.setImageDrawable(roundDrawable);
                }
            }
        });

        EditText user = (EditText)findViewById(R.id.gallery_create_user_username);
        user.setText(b.getString("userName"));
        mUID = b.getString("uid");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The window falls back to full width when the dimension is wider than the screen width
        // minus 100 px, and to wrap-content height when it is taller than the screen. Example: a
        // 900 px width on a 960 px screen gives 900 > 860, so MATCH_PARENT.
        int width = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_width);
        int height = getResources().getDimensionPixelSize(R.dimen.subscription_dialog_height);
        if(width > getResources().getDisplayMetrics().widthPixels - 100){
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if(height > getResources().getDisplayMetrics().heightPixels){
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        getWindow().setLayout(width, height);
        getWindow().getAttributes().dimAmount = 0.85f;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * No result is set on any path, so the caller's onActivityResult receives the default
     * cancelled code.
     */
    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        UIHelpers.setupFullscreen(getWindow(), hasFocus);
    }

    /**
     * The button stays disabled while a request is pending, to stop repeated creates; it is
     * re-enabled only after a rejected name or a failed create.
     */
    public void onClickCreate(final View v){
        v.setEnabled(false);

        EditText et = (EditText)findViewById(R.id.gallery_create_user_username);
        final String displayName = et.getText().toString().trim();
        // The accepted range is 5 to 26 characters inclusive after trimming; "  abcd  " trims to 4
        // characters and is rejected.
        if(displayName.length() < 5 || displayName.length() > 26){
            Toast.makeText(this, "Display name should be between 5-26 characters", Toast.LENGTH_LONG).show();
            v.setEnabled(true);
        }else {
            Manager.getInstance().createGalleryProfileWithImage(mUID, displayName, mProfilePic, new Manager.OnTaskCompletedListener() {
                @Override
                public void onCompleted(boolean success, Object extra) {
                    if(success){
                        finish();
                    }else{
                        Toast.makeText(GalleryCreateUserActivity.this, "Error creating new profile", Toast.LENGTH_SHORT).show();
                        v.setEnabled(true);
                    }
                }
            });
        }
    }
}
