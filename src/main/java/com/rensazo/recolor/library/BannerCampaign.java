/*
 * Shows one campaign banner as a pager page and opens BannerDialog when it is tapped. The banner's
 * bitmap is reused if it is already stored on the Banner object; otherwise Ion loads it and writes
 * it back onto the banner, so a recreated page for the same banner skips the load. setBanner must
 * be called before onCreateView, which reads mBanner without a null check.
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

public class BannerCampaign extends Fragment {
    private Library.Banner mBanner;

    public void setBanner(Library.Banner banner) {
        mBanner = banner;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_campaign, container, false);
        TopCropImageView bannerImage = (TopCropImageView) view.findViewById(R.id.bannerimage);
        // A null image means this banner has not been loaded yet; the result is kept on the shared
        // Banner object, not in the fragment.
        if (mBanner.mImage == null) {
            Ion.with(bannerImage.getContext())
                    .load(mBanner.mBannerLibrary)
                    .group("library")
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(final Exception e, final Bitmap bitmap) {
                            if (bitmap != null) {
                                mBanner.mImage = bitmap;
                                // The view may be gone by the time the load finishes; the bitmap
                                // is still stored on the banner for the next view.
                                if (getView() != null) {
                                    ((TopCropImageView) getView().findViewById(R.id.bannerimage)).setImageBitmap(mBanner.mImage);
                                }

                            }
                        }
                    });
        } else {
            bannerImage.setImageBitmap(mBanner.mImage);
        }
        view.findViewById(R.id.banner_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tablets get mBannerTablet and phones mBannerPhone as the dialog's background
                // URL.
                BannerDialog.showDlg(getActivity(), getActivity().getSupportFragmentManager(), mBanner.mActionPath, mBanner.mTitle, RecolorApplication.isTablet() ? mBanner.mBannerTablet : mBanner.mBannerPhone);
            }
        });

        return view;
    }
}
