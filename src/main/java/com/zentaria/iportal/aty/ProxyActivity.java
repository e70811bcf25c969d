package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportalandroid.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Single-activity host of the circle and literature-club screens: the page is a bare container
 * that holds the delegate returned by setRootDelegate(), and every further screen is a delegate
 * started from it.
 */
public abstract class ProxyActivity extends SupportActivity {

    protected App app;

    public abstract BaseDelegate setRootDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = App.getInstance();
        final FrameLayout container = new FrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
        // On recreation the fragment manager restores the root delegate itself.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.delegate_container, setRootDelegate());
        }
    }
}
