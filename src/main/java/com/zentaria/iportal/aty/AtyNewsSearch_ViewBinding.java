/*
 * Binds the views of AtyNewsSearch to its fields and sends clicks on the search text to the
 * activity's onClick, using the ButterKnife lookup helpers. unbind undoes this and can run only
 * once per binding.
 */
package com.zentaria.iportal.aty;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentaria.iportalandroid.R;

public class AtyNewsSearch_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, and a null value marks the binding as already released.
     */
    private AtyNewsSearch target;
    /**
     * Kept so that unbind can remove the click listener attached in the constructor.
     */
    private View viewTvSearch;


    @UiThread
    public AtyNewsSearch_ViewBinding(AtyNewsSearch target)
    {
        // The window's decor view is used as the root, so each id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }


    @Override
    @CallSuper
    public void unbind()
    {
        AtyNewsSearch target = this.target;
        if (target == null) {
            // A second call to unbind fails here instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_search_bar = null;
        target.tv_search = null;
        target.tv_no_more = null;
        target.listView = null;

        this.viewTvSearch.setOnClickListener(null);
        this.viewTvSearch = null;
    }


    @UiThread
    public AtyNewsSearch_ViewBinding(AtyNewsSearch target, View source)
    {
        this.target = target;

        // Each required lookup throws if the id is missing or if the view has a different type,
        // and names the field in the message.
        target.et_search_bar = Utils.findRequiredViewAsType(source, R.id.et_search_bar, "field 'et_search_bar'", EditText.class);

        View view =
                Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
        target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);

        viewTvSearch = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v) {  target.onClick(v); }
        });

        target.tv_no_more = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tv_no_more'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, com.zentaria.dallas_mo.R.id.listView, "field 'listView'", ListView.class);
    }
}
