/*
 * Screen that, each time it resumes, registers a CHECK_STORAGE callback and then starts a storage
 * permission check; when the callback fires, it logs into XMPP with the app's user token. login
 * shows a progress dialog and runs XmppManager.login on an io scheduler through RxJava. It then
 * switches back to the main thread to dismiss the dialog and, if the result failed, log the error
 * and close the screen.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.secondhandmarket.message.base.DallasFragment;
import com.zentaria.iportal.secondhandmarket.message.bean.LoginResult;
import com.zentaria.iportal.secondhandmarket.message.bean.User;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageFragment extends DallasFragment {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.fragment_message);
        this.context = this;
    }

    /**
     * Both credentials sent to XmppManager are the lower-cased account string. The login call sits
     * inside flatMap, so it runs on the io thread chosen by subscribeOn, not on the main thread.
     */
    private void login(final String account, final String password) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        Observable.just(new User(account,password))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<User, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(User user) {
                        String lowerAccount = account.toLowerCase();
                        return Observable.just(XmppManager.getInstance().login(lowerAccount, lowerAccount));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        dialog.dismiss();
                        if (!loginResult.isSuccess())
                        {
                            LogUtils2.error(loginResult.getErrorMsg());
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Registered before the check starts, so the callback is already in place if the check
        // reports through CHECK_STORAGE. The user token is passed as both account and password.
        CallbackRegistry.getInstance().register(CallbackType.CHECK_STORAGE, new ValueCallback2<String>() {
            @Override
            public void onResult(@NonNull String result) {
                login(App.getInstance().getUserToken(), App.getInstance().getUserToken());
            }
        });
        checkStroagePermissionWithCheck();
        super.onResume();
    }
}
