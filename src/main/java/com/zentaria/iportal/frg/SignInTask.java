/*
 * Sends the sign-in request off the main thread and, on the reply, marks FrgMine1's sign-in button
 * as signed in, reloading the page and showing a coin dialog when the reply carries a next action;
 * on failure it lets the button be tapped again.
 */
package com.zentaria.iportal.frg;

import android.content.Context;

import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.GoldCoinDialog2;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

class SignInTask extends FrgBase.BaseTask {
    private final FrgMine1 owner;

    SignInTask(FrgMine1 frgMine1, Context context) {
        frgMine1.super(context);
        owner = frgMine1;
    }
    @Override
    public Object requestInBackground(String... params) {
        // The URL carries the encrypted employee number, current time, device id, a default
        // encoded value, OS version and device model, each URL-encoded; the reply is parsed under
        // the ActionSignResult key.
        String signInUrl = String.format(new UrlConstants().actionSignUrl, URLEncoder.encode(AppUtils.encrypt(owner.empId)),
                URLEncoder.encode(AppUtils.getCurrentTime()),
                URLEncoder.encode(AppUtils.getDeviceId(owner.getActivity())),
                URLEncoder.encode(AppUtils.getDefaultEncodedValue(owner
                        .getActivity())),
                URLEncoder.encode(AppUtils.getOsVersion()),
                URLEncoder.encode(AppUtils.getDeviceModel()));

        ResponseParser responseParser = new ResponseParser();
        return responseParser.parseActionResult(signInUrl, "ActionSignResult");
    }
    @Override
    public void onSuccess(Object result) {
        CommonResult commonResult = (CommonResult) result;
        if (commonResult.getNextAction() != null) {
            owner.refreshData();

            new GoldCoinDialog2(owner.getActivity(), commonResult.getMsg(), 0).showAndDismissLater();
        }

        // The button is marked signed in whether or not a next action came back.
        owner.signInButton.setTag(2);
        owner.signInButton.setText(owner.context.getResources().getString(R.string.signed_in));

    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // Tag 1 lets handleSignIn start another attempt.
        owner.signInButton.setTag(1);
    }

}
