/*
 * Lets the signed-in user pick the app language from a list the server returns, then stores the
 * choice and restarts the app. onCreate turns the saved language into the server's code through a
 * cached config, and initView wires the views and requests the list. The success callback marks
 * the matching row and attaches the adapter. Row taps leave only the tapped row selected in the
 * shared mListBeanList, and they enable the done button only when that pick differs from the
 * current language. The done button maps the server code back through the same config to a stored
 * integer, then relaunches the welcome screen in a fresh task.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.SelMultilingualType;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class AtySettingLanguage extends AtyBase implements View.OnClickListener {
    private RecyclerView mRecyclerView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus handler that closes this screen when a "LOGOUT_FINISH" event arrives; a null event
     * is ignored.
     */
    @Subscribe
    public void onfinish(MessageEvent2 messageEvent2) {
        if (messageEvent2 == null)
            return;
        if (messageEvent2.message.equals("LOGOUT_FINISH"))
            finish();
    }

    private TextView title;
    /**
     * Reused for every request, so it is emptied before each log prefix is built; otherwise
     * prefixes would pile up.
     */
    private final StringBuffer mStringBuffer = new StringBuffer();
    /**
     * Shared by the network callback, the adapter and the done button: the adapter is given this
     * same list, so changing the select flags here ("1" chosen, "0" not) is what the rows show
     * after a refresh.
     */
    private List<SelMultilingualType.ListBean> mListBeanList = new ArrayList<>();

    private LanguageAdapter mAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_setting_language);
        // language starts as the stored app language and is swapped for the server code when the
        // config maps it; if no entry matches, it keeps the stored value and only rows whose
        // codeDesc2 equals that value get preselected.
        language = AppPrefs.getLanguage(App.getContext());
        // The UpdateLanguage config is parsed only when non-empty and used only if isOK is "1" and
        // list2 has entries; the first entry whose androidLanguage matches wins because of the
        // break.
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                for (GetConfigPara.List2Bean list2Bean : getConfigPara.getList2()) {
                    if (list2Bean.getAndroidLanguage().equals(language)) {
                        language = list2Bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }
        // initView must run first, since initData writes into the title view that initView looks
        // up.
        initView();
        initData();
    }

    private Button btn_back;
    private TextView tv_name_suspend;


    private void initData() {
        title.setText(itemInfo.getMenuName());
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        btn_back.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        tv_name_suspend.setText(getResources().getString(com.example.iddfacelibrary.R.string.complete));
        tv_name_suspend.setTextSize(14);
        tv_name_suspend.setTextColor(getResources().getColor(R.color.theme_10));
        tv_name_suspend.setOnClickListener(this);
        // setOnClickListener makes the view clickable again, so disable it afterwards
        tv_name_suspend.setClickable(false);
        // The list loads asynchronously; until it arrives mListBeanList is empty and the done
        // button stays unclickable.
        selMultilingualType();
    }

    private void selMultilingualType() {
        mStringBuffer.delete(0, mStringBuffer.length());
        // Gives a prefix of the form "Net-POST-" + TAG + "-" that ties the request and response
        // log lines together.
        mStringBuffer.append("Net-").append("POST").append("-").append(TAG).append("-");
        String logPrefix = mStringBuffer.toString();
        // This map only feeds the log line; the request below adds the same two parameters itself.
        Map<String, String> params = new HashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("Func", "Language-SelMultilingualType");
        AppLog.debugWithTag("AKDLog", logPrefix + "请求参数-" + GsonUtils.toJson(params));
        RestCall.builder().
                addParam("AccountId", App.getUserUid())
                .addParam("Func", "Language-SelMultilingualType")
                .onSuccess(response -> {
                    String result = CommonUtils.parseResultText(response);
                    AppLog.debugWithTag("AKDLog", logPrefix + "请求结果-" + result);

                    if (!TextUtils.isEmpty(result)) {
                        SelMultilingualType selMultilingualType = JSON.parseObject(result, SelMultilingualType.class);
                        // Any isOK other than "1" shows the server's msg as a toast, while an
                        // empty result is ignored; errors and failures are only logged, so the
                        // list then stays empty.
                        if ("1".equals(selMultilingualType.getIsOK())) {
                            mListBeanList = selMultilingualType.getList();
                            // A null or empty list attaches no adapter, so no rows appear.
                            if (mListBeanList != null && mListBeanList.size() != 0) {
                                for (int i = 0; i < mListBeanList.size(); i++) {
                                    // Preselects every row whose codeDesc2 equals the converted
                                    // current language, so the checkmark shows the language in
                                    // use.
                                    if (TextUtils.equals(mListBeanList.get(i).getCodeDesc2(), language))
                                        mListBeanList.get(i).setSelect("1");
                                }
                                mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false));

                                // A divider is added on each successful load; here the load runs
                                // once per screen.
                                mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                                        .sizeResId(com.zentaria.dallas_mo.R.dimen.dp1)
                                        .colorResId(R.color.gray_driver).build());
                                mAdapter = new LanguageAdapter(R.layout.aty_setting_language_item, mListBeanList);
                                mRecyclerView.setAdapter(mAdapter);
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, selMultilingualType.getMsg());
                        }
                    }
                })
                .onError((code, msg) -> {
                    AppLog.errorWithTag("AKDLog", logPrefix + "请求异常-" + code + "-" + msg);
                })
                .onFailure(() -> {
                    AppLog.errorWithTag("AKDLog", logPrefix + "请求失败");
                })
                .createBytesCallback().post();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
            finish();
        } else if (id == R.id.tv_name_suspend) {
            // changeLanguage runs for each row marked "1"; the button only becomes clickable after
            // a row tap, and a tap leaves only one marked row when Ids are unique.
            for (int i = 0; i < mListBeanList.size(); i++) {
                if (TextUtils.equals(mListBeanList.get(i).getSelect(), "1"))
                    changeLanguage(mListBeanList.get(i).getCodeDesc2());
            }
        }
    }

    /**
     * Reverse lookup: finds the config entry whose akdLanguage equals the chosen server code and
     * stores a number under "user_language" in the "setting" prefs by its androidLanguage, "zhCN"
     * as 1, "en" as 2 and "vi" as 3; choosing a row whose code maps to "vi" stores 3.
     */
    private void changeLanguage(String codeDesc2) {
        boolean stored = false;
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                for (GetConfigPara.List2Bean list2Bean : getConfigPara.getList2()) {
                    if (list2Bean.getAkdLanguage().equals(codeDesc2)) {
                        switch (list2Bean.getAndroidLanguage()) {
                            case "en":
                                //选择英语
                                SpUtils.getInstance("setting").putInt3("user_language", 2);
                                break;
                            case "vi":
                                //选择越南语
                                SpUtils.getInstance("setting").putInt3("user_language", 3);
                                break;
                            case "zhCN":
                                //选择中文简体
                                SpUtils.getInstance("setting").putInt3("user_language", 1);
                                break;
                            // An unmapped language returns before the restart, so nothing changes.
                            // When the config is empty or no entry matches, nothing is stored and
                            // the app does not restart either.
                            default:
                                ToastUtils2.showShortTextToast(mContext, "没有选择的语言");
                                return;
                        }
                        // Set only after a known mapping has been written, so the restart below
                        // happens only with a stored value.
                        stored = true;
                        break;
                    }
                }
            }
        }
        if (!stored) {
            ToastUtils2.showShortTextToast(mContext, "没有选择的语言");
            return;
        }
        Intent intent = new Intent(AtySettingLanguage.this, WelcomeFirstPager.class);
        // NEW_TASK plus CLEAR_TASK removes every activity in the task, this one included, and
        // makes the welcome screen the root of a new task; the preference has already been written
        // by then.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Intent intent1 = new Intent();
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Sends the "changeLanguage" action to any receivers registered for it, after the restart
        // has been requested.
        intent1.setAction("changeLanguage");
        sendBroadcast(intent1);
    }

    private class LanguageAdapter extends QuickAdapter<SelMultilingualType.ListBean> {

        public LanguageAdapter(int layoutResId, List<SelMultilingualType.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SelMultilingualType.ListBean listBean) {
            // The row shows codeDesc as its label, while codeDesc2 is the code that is compared
            // and passed to changeLanguage.
            TextView name = (TextView) baseViewHolder.getView(R.id.text_name);
            ImageView select = (ImageView) baseViewHolder.getView(R.id.img_select);
            LinearLayout lin_setcaidan = (LinearLayout) baseViewHolder.getView(R.id.lin_setcaidan);
            name.setText(listBean.getCodeDesc());
            if (TextUtils.equals(listBean.getSelect(), "1"))
                select.setVisibility(View.VISIBLE);
            else
                select.setVisibility(View.GONE);
            // A new listener is set on every bind and captures this row's bean, so a recycled view
            // acts on the row it currently shows.
            lin_setcaidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing.
                    if (!TextUtils.equals(listBean.getSelect(), "1")) {
                        // Choosing the language already in use greys out and disables the done
                        // button; any other choice enables it in the theme colour.
                        if (TextUtils.equals(listBean.getCodeDesc2(), language)) {
                            tv_name_suspend.setTextColor(getResources().getColor(R.color.theme_10));
                            tv_name_suspend.setClickable(false);
                        } else {
                            tv_name_suspend.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                            tv_name_suspend.setClickable(true);
                        }
                        for (int i = 0; i < mListBeanList.size(); i++) {
                            // Matched by Id: the tapped row becomes "1" and every other row "0";
                            // the full refresh then redraws all checkmarks.
                            if (TextUtils.equals(mListBeanList.get(i).Id, listBean.getId()))
                                mListBeanList.get(i).setSelect("1");
                            else
                                mListBeanList.get(i).setSelect("0");
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Holds the server-side language code after onCreate and is compared with codeDesc2 both when
     * preselecting rows and when enabling the done button.
     */
    private String language;


}
