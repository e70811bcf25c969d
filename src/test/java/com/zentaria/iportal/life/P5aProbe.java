package com.zentaria.iportal.life;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.GridViewItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class P5aProbe {

    static Intent menu(String id, String cls) {
        GridViewItemInfo info = new GridViewItemInfo();
        info.setMenuID(id);
        info.setMenuName(id);
        info.setAndroidClass(cls);
        info.setType("Native");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("itemInfo", info);
        return intent;
    }

    static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    @Test
    public void probe() throws Exception {
        String[] classes = System.getProperty("probe", "").split(",");
        for (String c : classes) {
            try {
                Activity a = Portal.start(menu("P", c));
                StringBuilder sb = new StringBuilder();
                texts(a.getWindow().getDecorView(), sb);
                Intent next = Portal.next(a);
                System.out.println("PROBE OK " + c + " next=" + (next == null ? null : next.getComponent()) + " texts=" + sb);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                System.out.println("PROBE FAIL " + c + " " + r);
                for (StackTraceElement e : r.getStackTrace()) {
                    if (e.getClassName().startsWith("com.zentaria")) { System.out.println("   at " + e); }
                }
            }
        }
    }
}
