/*
 * A compound card view that inflates its own layout into itself. Its setters write straight into
 * the child views for title, district, name, user id, photo and an overdue marker. All view
 * lookups happen once in the three-argument constructor, which the other two constructors chain
 * into, so every setter works as soon as the view is built.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zentaria.iportalandroid.R;

public class TempBrandView extends LinearLayout {

    private TextView titleText;
    private TextView districtText;
    private ImageView photoView;
    private TextView nameText;
    private TextView useridText;
    /**
     * Its starting visibility comes from the layout, and setIsOverdue can only make it visible.
     */
    private View overdueView;

    public TempBrandView(Context context) {
        this(context, null);
    }

    public TempBrandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempBrandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's views as children of this LinearLayout,
        // which the findViewById calls below rely on.
        inflater.inflate(R.layout.temp_brand_view, this);

        titleText = (TextView) findViewById(R.id.brand_title);
        districtText = (TextView) findViewById(R.id.brand_district);
        photoView = (ImageView) findViewById(R.id.brand_photo);
        nameText = (TextView) findViewById(R.id.brand_name);
        useridText = (TextView) findViewById(R.id.brand_userid);
        overdueView=findViewById(R.id.isOverdue);

    }



    public void setBrandDistrict(CharSequence text){
        districtText.setText(text);
    }

    public void setBrandName(CharSequence text){
        nameText.setText(text);
    }

    public void setBrandPhoto(int resId) {
        photoView.setImageResource(resId);
    }
    /**
     * Glide loads the image asynchronously, tied to the passed context rather than to this view's
     * own.
     */
    public void setBrandPhoto(String url, Context context) {

        Glide.with(context)
                .load(url)
                .into(photoView);
    }

    public void setBrandTitle(CharSequence text){
        titleText.setText(text);
    }

    public void setBrandUserid(CharSequence text){
        useridText.setText(text);
    }
    //为true时显示过期标记，否则保持原状
    public void setIsOverdue(boolean isOverdue) {
        if (isOverdue)
        {
            overdueView.setVisibility(VISIBLE);
        }
    }
}
