/*
 * Fragment showing one campaign banner. It fetches the banner image with Ion only when none is
 * cached, and it stores the bitmap on the shared Library.Banner so later views reuse it. A tap
 * opens BannerDialog with the tablet or phone image. setBanner must run before the view is
 * created, because onCreateView reads the banner without a null check.
 */
package com.rensazo.recolor.library;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;
import com.rensazo.recolor.util.TopCropImageView;

public class BannerCampaing extends Fragment {
    public static final String TAG = "BannerCampaing";

    private Library.Banner mBanner;

    public BannerCampaing() {
    }

    public void setBanner(Library.Banner banner) {
        mBanner = banner;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.banner_campaign, container, false);
        TopCropImageView iv = (TopCropImageView) v.findViewById(R.id.bannerimage);
        if (mBanner.mImage == null) {
            // The request can finish after this view is destroyed, so the result is cached first
            // and only shown if a view still exists.
            Ion.with(iv.getContext()).load(mBanner.mBannerLibrary).group("library").asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    // A failed load leaves mImage null, so the next view creation requests the
                    // image again.
                    if (result != null) {                    
                        mBanner.mImage = result;
                        if (getView() != null) {
                            ((TopCropImageView) getView().findViewById(R.id.bannerimage)).setImageBitmap(mBanner.mImage);
                        }
                    }
                }
            });
        } else {
            iv.setImageBitmap(mBanner.mImage);
        }
        v.findViewById(R.id.banner_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerDialog.showDlg(getActivity(), getActivity().getSupportFragmentManager(), mBanner.mActionPath,
                        mBanner.mTitle, RecolorApplication.isTablet() ? mBanner.mBannerTablet : mBanner.mBannerPhone);
            }
        });
        return v;
    }
}
