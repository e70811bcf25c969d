/*
 * A compound view that inflates a row layout into itself and shows a title and a content text read
 * from XML attributes. setContent and setContentHint write to the same text view with two
 * different colors, so getContent also returns a hint while one is shown.
 */
package com.zentaria.iportal.iddfacelibrary.quickrepair;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.iddfacelibrary.R;

public class AllRepairKuangView extends ConstraintLayout {
    private String titleText;
    private String contentText;
    private TextView dotView;
    private TextView titleView;
    private TextView contentView;


    public String getContent() {
        return contentView.getText().toString();
    }
    public void setContent(String content){
        // Prefixing with an empty string turns a null content into the text "null".
        contentView.setText(""+content);
        contentView.setTextColor(getResources().getColor(R.color.over_form_text1));
    }
    public void setContentHint(String hint){
        contentView.setText(""+hint);
        contentView.setTextColor(getResources().getColor(R.color.over_form_text2));
    }
    private ImageView iconView;

    public AllRepairKuangView(Context context) {

        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the child views.
     */
    public AllRepairKuangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_kuang,this,true);
        dotView = (TextView) findViewById(R.id.tv_factory_dian);
        titleView = (TextView) findViewById(R.id.tv_factory_text);
        contentView = (TextView) findViewById(R.id.tv_factory);
        // Indexes follow the styleable's declared order: index 1 gives the title and index 0 the
        // content. Either can be null when the attribute is absent.
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.zentaria.iportalandroid.R.styleable.RepairkuangView);
        titleText = attributes.getString(1);
        contentText = attributes.getString(0);

        attributes.recycle();
        titleView.setText(titleText);
        contentView.setText( contentText);

    }
}
