/*
 * Base fragment for the send-blessings screens. Subclasses supply a layout, as a resource id or a
 * ready-made View, plus a setup hook. onCreateView builds the layout, binds ButterKnife fields and
 * then calls initViews, and onDestroy releases the binding.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zentaria.iportal.send.blessings.aty.AtyBaseSendBlessings;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessings;

import io.reactivex.annotations.Nullable;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseDelegate extends SupportFragment {
    private Unbinder unbinder = null;

    public final AtyBaseSendBlessings getSendActivity(){
        // Casts the host activity to AtySendBlessings, so any other host activity raises
        // ClassCastException.
        return (AtySendBlessings)_mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = null;
        // getLayout is called again in each branch, so it must return the same value every time;
        // an Integer is inflated without attaching it to the container.
        if (getLayout() instanceof Integer) {
            layout = inflater.inflate((int) getLayout(), container, false);
        } else if(getLayout() instanceof View){
            layout = (View)this.getLayout();
        } else {
            throw new ClassCastException("setLayout() type must be int or view");
        }
        // Binding runs before initViews so that @BindView fields are already set when subclasses
        // use them.
        unbinder = ButterKnife.bind(this, layout);
        initViews(savedInstanceState, layout);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder != null) unbinder.unbind();
    }

    public abstract Object getLayout();

    public abstract void initViews(Bundle savedInstanceState, View rootView);
}
