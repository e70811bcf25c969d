/*
 * Binds a MineDelegate to its views. The constructor finds six required views, stores them in the
 * delegate, and registers the edit icon's click so that it calls onClickModify. unbind clears the
 * fields and the listener, and it may be called only once.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineDelegate_ViewBinding implements Unbinder
{
    private MineDelegate target;
    private View modifyView;

    @UiThread
    public MineDelegate_ViewBinding(final MineDelegate target, View source)
    {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
        // The edit icon is fetched once as a plain View, so the same instance serves both the
        // imgModify field and the click listener. The description names both uses, so a missing
        // view reports both.
        View view = Utils.findRequiredView(source, com.zentaria.iportalandroid.R.id.img_modify, "field 'imgModify' and method 'onClickModify'");
        target.imgModify = Utils.castView(view, com.zentaria.iportalandroid.R.id.img_modify, "field 'imgModify'", ImageView.class);
        // Kept so unbind can detach the listener after target is cleared.
        modifyView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the modify
        // screen once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onClickModify();
            }
        });
        target.tvNickName = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, com.zentaria.iportalandroid.R.id.tv_signature, "field 'tvSignature'", TextView.class);
        target.lyCount = Utils.findRequiredViewAsType(source, R.id.ly_count, "field 'lyCount'", LinearLayout.class);
        target.lyArticleList = Utils.findRequiredViewAsType(source, R.id.ly_article_list, "field 'lyArticleList'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind()
    {
        MineDelegate target = this.target;
        // Clearing target first makes any second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imgIcon = null;
        target.imgModify = null;
        target.tvNickName = null;
        target.tvSignature = null;
        target.lyCount = null;
        target.lyArticleList = null;

        // Removing the listener keeps the view from calling back into the released delegate.
        modifyView.setOnClickListener(null);
        modifyView = null;
    }
}
