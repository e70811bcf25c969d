package com.zentaria.iportal.p5b;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.GridViewItemInfo;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Opens p5b's screens the way a home menu row does (FrgHome: the row's AndroidClass with the row as "itemInfo"). */
public final class Menus {

    private Menus() {
    }

    /** The screen named by the stand-in's menu row with that id (stubs/backend/seed-p5b.json). */
    public static Activity open(String menuId) throws Exception {
        // what the launcher stores when the program starts (WelcomeFirstPager:456); without it a screen restarts the app
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed-p5b.json")), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONObject("tables").getJSONArray("menus")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("MenuID").equals(menuId)) {
                GridViewItemInfo info = new GridViewItemInfo();
                info.setMenuID(menuId);
                info.setMenuName(row.getString("Name"));
                info.setAndroidClass(row.getString("AndroidClass"));
                info.setArgs(row.getString("Args"));
                info.setWaterMark(row.getString("WaterMark"));
                info.setIsLogin(row.getString("IsLogin"));
                info.setIsValidate(row.getIntValue("IsValidate"));
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), row.getString("AndroidClass"));
                intent.putExtra("itemInfo", info);
                return Portal.start(intent);
            }
        }
        throw new AssertionError("no menu row " + menuId);
    }

    /** Every text shown under the view (the screen's texts when given its root). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
