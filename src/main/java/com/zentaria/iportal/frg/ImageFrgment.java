/*
 * Shows one image from a HomeSecondItem and, on tap, opens the menu entry its link names. The item
 * travels in the fragment arguments under "key", while the activity and AtyGridView live only in
 * fields set by the constructor. onCreateView reads the item back, loads its picture through Glide
 * with the cropping and rounding options, and installs the tap handler.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

@SuppressLint("ValidFragment")
public class ImageFrgment extends Fragment {
    private HomeSecondItem secondItem;
    private FragmentActivity activity;
    private AtyGridView gridView;
    // The image is centre-cropped first, then rounded with a 15 px corner radius.
    private RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(15));

    /**
     * Used when the system recreates the fragment; then activity and gridView are null, so
     * activity falls back to getActivity and taps do nothing.
     */
    public ImageFrgment() {
    }

    public ImageFrgment(HomeSecondItem homItem, FragmentActivity activity, AtyGridView gridView) {
        Bundle bundle = new Bundle();
        // The item is stored in the arguments, so onCreateView can read it back even after
        // recreation, unlike the two fields.
        bundle.putSerializable("key",homItem);
        setArguments(bundle);
        this.activity = activity;
        this.gridView = gridView;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,@Nullable ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_item,container,false);
        ImageView imageView = view.findViewById(R.id.imgView);

        final HomeSecondItem homeItem = (HomeSecondItem) (getArguments().getSerializable("key"));

        if (activity == null) {
            activity = getActivity();
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(activity)
                .load(homeItem.getPicUrl())
                .apply(this.options)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkUrl = homeItem.getLinkUrl();
                // A tap acts only when the link is non-empty and a grid view was supplied.
                if (!StringUtils2.isEmpty(linkUrl) && gridView != null)
                {
                    // The app-wide device code is set to the item's section id before the menu
                    // entry is opened.
                    App.getInstance().setDeviceCode(homeItem.getSectionId());

                    OfflineDBHelper db = new OfflineDBHelper(activity);
                    // The link URL is used as the menu id in the offline database lookup, and the
                    // entry found is passed to clickStartAty with 0.
                    GridViewItemInfo item = db.queryMenuGuideByMenuId(linkUrl);
                    gridView.clickStartAty(item, activity, 0);
                }
            }
        });
        return view;
    }
}
