package com.zentaria.iportal.quickstart.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.bean.KeyUrl;

/**
 * 打卡地图页面 of the quick-start half screen (AtyGuessThinkHalfScreen): the menu's KeyUrl comes in
 * under "keyUrl" and the event's menu id under "menuId". The clock-in screen it shows
 * (move/aty/AtyMoveClockInAndOut) is not in the code yet, so this fragment only keeps its
 * arguments and has no view of its own.
 */
public class FrgPunchTimeMap extends Fragment {
    private KeyUrl keyUrl;
    private String menuId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            keyUrl = (KeyUrl) args.getSerializable("keyUrl");
            menuId = args.getString("menuId");
        }
    }
}
