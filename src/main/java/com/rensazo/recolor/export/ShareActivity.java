/*
 * Presents the exported image and lets the user send it to other apps or publish it. The JPEG is
 * read from a fixed file in the share directory, and if it is not there yet, loading is retried on
 * a timer. Five buttons map by index to package names. A button is hidden when no installed
 * activity for its package accepts an image/jpeg ACTION_SEND, and a tap sends the file through a
 * chooser limited to that package. The publish button appears only when there is a current
 * drawing, and it opens the drawing dialog unless a sign-in dialog is shown instead.
 */
package com.rensazo.recolor.export;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.library.DrawingDialogFragment;
import com.rensazo.recolor.library.Library;
import com.rensazo.recolor.library.LibraryActivity;
import com.rensazo.recolor.library.firebase.AnalyticsHelper;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

import java.io.File;
import java.util.List;

public class ShareActivity extends RecolorActivity {
	public static final String TAG = "Share";
	
	ImageButton[] buttons;
	/**
	 * Index-aligned with buttons, so entry i is the target of button i; the empty last entry
	 * leaves the share unrestricted, so that button is never hidden.
	 */
	final String[] sharePackages = new String[] {
			"com.facebook.orca",
			"com.android.mms",
			"com.whatsapp",
			"com.instagram.android", 
			""};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_share);
		RecolorToolbar toolbar = (RecolorToolbar)findViewById(R.id.activity_toolbar);
		UIHelpers.setupToolbar(toolbar, this);
		
		toolbar.setOnNextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the library; CLEAR_TOP removes any activities
				// above an existing library activity in the back stack.
				finish();
				Intent intent = new Intent(ShareActivity.this, LibraryActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
			}
		});
	
		toolbar.setOnBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		if (Build.VERSION.SDK_INT >= 21) {
			int c = getResources().getColor(R.color.finalize_background);
			getWindow().setStatusBarColor(c);
		}	
		
		setImageViewDelayed();
		
		View v = findViewById(R.id.share_open_publish_dlg);
		if(Library.mCurrentDrawing == null) v.setVisibility(View.GONE);
		else {
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The publish dialog opens only when showSignInDialog returns false.
					if(!Manager.getInstance().showSignInDialog(ShareActivity.this)) {
						DrawingDialogFragment.show((AppCompatActivity)v.getContext(), Library.mCurrentDrawing.mItem.getColored(), true);
					}
				}
			});
		}
		
		buttons = new ImageButton[] {
				(ImageButton)findViewById(R.id.button_fb_messenger),
				(ImageButton)findViewById(R.id.button_sms),
				(ImageButton)findViewById(R.id.button_whatsapp),
				(ImageButton)findViewById(R.id.button_instagram),
				(ImageButton)findViewById(R.id.button_openin)
		};
		
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		// Activities that can receive a JPEG share; used below to decide which buttons to show.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
		
    	for(int i=0; i<buttons.length; i++) {
    		ImageButton b = buttons[i];
        	b.setOnClickListener(click);
        
        	// hide buttons whose target app is not installed
        	if(sharePackages[i].length() > 0) {
    			boolean visible = false;
    			// Matched by prefix, so any package whose name starts with the entry counts as
    			// installed.
    			for(ResolveInfo info : list) if(info.activityInfo.packageName.startsWith(sharePackages[i])) {
    				visible = true;
    				break;
    			}
        		if(!visible) b.setVisibility(View.GONE);
        	}
    	}
	}

	private void setImageViewDelayed() {
		final ImageView imageView = (ImageView)findViewById(R.id.share_image);
    	Bitmap bitmap = BitmapFactory.decodeFile(getShareImageFile().getAbsolutePath());
    	Log.d(TAG, "bitmap " + bitmap);
    	if(bitmap != null) imageView.setImageBitmap(bitmap);
    	else {
    		// Retries on the main thread, first after 200 ms and then every 333 ms, for at most 10
    		// attempts, the last about 3.2 s after the first.
    		final Handler handler = new Handler();
    		handler.postDelayed(new Runnable() {
    			int limit = 10;
        		@Override
        		public void run() {
        	    	Bitmap bitmap = BitmapFactory.decodeFile(getShareImageFile().getAbsolutePath());
                	Log.d(TAG, "bitmap " + bitmap);
        	    	if(bitmap != null) imageView.setImageBitmap(bitmap);
        	    	else {
        	    		limit--;
        	    		if(limit > 0) handler.postDelayed(this, 333);
        	    	}
        		}
        	}, 200);
    	}
	}
	
	private File getShareImageFile() {
		return new File(RecolorApplication.getShareDir(), "recolor.jpg");
	}
	
	public void shareWithPackage(String pkg) {
		// Only these two targets are logged, together with the effectName extra from the launching
		// intent.
		if("com.facebook.orca".equals(pkg)) AnalyticsHelper.getInstance().logShareSave(getIntent().getStringExtra("effectName"), "Facebook");
		else if("com.instagram.android".equals(pkg)) AnalyticsHelper.getInstance().logShareSave(getIntent().getStringExtra("effectName"), "Instagram");
        
    	File f = getShareImageFile();
    	Log.d(TAG, "share " + f + " with " + pkg);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		intent.setType("image/jpeg");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A null or empty pkg leaves the intent open to every matching app.
		if(pkg != null && pkg.length() > 0) intent.setPackage(pkg);
		
		startActivityForResult(Intent.createChooser(intent, getString(R.string.share_dialog_title)), 30311);
	}
	
	OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.d(TAG, "click " + v);
			// The button's index selects the package, so buttons and sharePackages must keep the
			// same order and length.
			for(int i=0; i<buttons.length; i++) if(v == buttons[i]) shareWithPackage(sharePackages[i]);
		}
	};
}
