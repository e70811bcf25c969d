/*
 * Fetches per-menu values in the background, then merges them into FrgMine1's topItems and
 * gridItems by matching each key to a menu id. It then rebuilds the value cells, refreshes the
 * list and updates the sign-in display. It writes the fragment's fields directly, so the
 * fragment's view must still exist when onSuccess runs.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MyInfoKeyList;
import com.zentaria.iportal.bean.MyInfos;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportalandroid.R;

import java.util.List;

class MyInfoTask extends FrgBase.BaseTask {
    final FrgMine1 owner;
    final String url;

    MyInfoTask(FrgMine1 frgMine1, Context context, String url) {
        // BaseTask is an inner class of FrgBase, so its constructor needs the fragment as
        // enclosing instance through this qualified super call.
        frgMine1.super(context);
        this.owner = frgMine1;
        this.url = url;
    }
    @Override
    public Object requestInBackground(String... params) {
        ResponseParser responseParser = new ResponseParser();
        return responseParser.parseMyInfos2(url);
    }
    @Override
    public void onSuccess(Object result) {
        MyInfos infos = (MyInfos) result;
        List<MyInfoKeyList> myInfoKeyList = infos.getList();

        // Merging and redrawing need a non-null server list and at least one value cell; without
        // cells the rows are not updated either. Each key updates the first cell and the first row
        // with the same menu id, and rows also take its colour; a key of 5007 would set the value
        // and colour of the Settings row.
        if (myInfoKeyList != null && owner.topItems != null && owner.topItems.size() > 0) {
            for (int i = 0; i < myInfoKeyList.size(); i++) {
                for (int j = 0; j < owner.topItems.size(); j++) {
                    if (myInfoKeyList.get(i).getKey().equals(
                            owner.topItems.get(j).getMenuID())) {
                        owner.topItems.get(j)
                                .setMyInfoValue(myInfoKeyList.get(i).getValue());
                        break;
                    }
                }
                for (int j = 0; j < owner.gridItems.size(); j++) {
                    if (myInfoKeyList.get(i).getKey().equals(
                            owner.gridItems.get(j).getMenuID())) {
                        owner.gridItems.get(j)
                                .setMyInfoValue(myInfoKeyList.get(i).getValue());
                        owner.gridItems.get(j)
                                .setColor(myInfoKeyList.get(i).getColor());
                        break;
                    }
                }
            }
            owner.itemContainer.removeAllViews();
            for (int i = 0; i < owner.topItems.size(); i++) {

                owner.itemContainer.addView(owner.createInfoView(owner.topItems.get(i), owner.topItems.size()));
                if (i < owner.topItems.size() - 1)
                    owner.itemContainer.addView(owner.createDividerView());
            }
            // Creates the shared adapter if refreshGridItems has not, otherwise redraws the rows
            // with the merged values.
            if (owner.adapter == null) {
                owner.adapter = owner.new MenuAdapter(owner.context, owner.gridItems);
                owner.listView.setAdapter(owner.adapter);
            } else
                owner.adapter.notifyDataSetChanged();
        }
        // Sign-in state is applied even when no values were merged. When signed in, a sign-days
        // text of at least six characters shows its first six in the label with the day count
        // beside it; shorter or empty text hides both. Tag 2 makes handleSignIn ignore further
        // taps.
        if (infos.getIs_sign().equals("1")) {
            String signDays = infos.getSignDays();
            if(TextUtils.isEmpty(signDays) || signDays.length()<6) {
                owner.labelKeepDaysView.setVisibility(View.GONE);
                owner.keepSignDaysView.setVisibility(View.GONE);
            } else {
                owner.labelKeepDaysView.setText(infos.getSignDays().substring(0, 6));
                owner.keepSignDaysView.setText(infos.getSign_days_count() + owner.context.getResources().getString(R.string.day1));
                owner.labelKeepDaysView.setVisibility(View.VISIBLE);
                owner.keepSignDaysView.setVisibility(View.VISIBLE);
            }
            owner.signInButton.setTag(2);
            owner.signInButton.setText(owner.context.getResources().getString(R.string.signed_in));
        } else {
            owner.labelKeepDaysView.setVisibility(View.GONE);
            owner.keepSignDaysView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onNoResult() {

    }

}
