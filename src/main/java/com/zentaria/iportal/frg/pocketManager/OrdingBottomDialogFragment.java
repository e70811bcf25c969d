/*
 * Loads one push configuration from the server, lets the user pick a frequency, days, times and
 * delivery styles in a bottom-anchored dialog, and saves the result back. onCreateDialog reads the
 * config id, wires the views and three selection grids, then calls loadOrderData, whose success
 * handler fills the option lists that the adapters display. Taps flip a "Y"/"N" selected flag on
 * the option beans in place, so the lists themselves hold the selection state; submit later reads
 * those flags and joins them into comma-separated strings for the save request. Picking a
 * frequency swaps the day grid's contents and shows or hides sections, and the cancel text clears
 * all four option lists and reloads from the server.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.oneRun.OrdeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.BottomDialogFragment;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Instances should come from newInstance, because onCreateDialog reads "cfgId" from the arguments
 * and getArguments() is null when no arguments were set.
 */
public class OrdingBottomDialogFragment extends AppCompatDialogFragment {
    /**
     * Read from the fragment arguments in onCreateDialog, so each instance keeps its own id.
     */
    private String cfgId;
    /**
     * Shows the chosen frequency's text. Section visibility is decided by comparing this displayed
     * text against string literals, not by the frequency code.
     */
    private TextView frequencyNameView;
    private FrequencyAdapter frequencyAdapter;
    /**
     * Backing list shared with FrequencyAdapter. It is only changed in place (clear/addAll), never
     * reassigned, so the adapter keeps seeing the current contents.
     */
    private List<OrdeBean.ListBean> frequencyOptions = new ArrayList<>();
    /**
     * Index of the frequency highlighted in FrequencyAdapter. It is set by a pick from the
     * frequency list, by the cancel handler, or by a load that finds a marked option.
     */
    private int selectedIndex = 0;
    private MonthSelectAdapter monthAdapter;
    /**
     * Kept as a field because frequency picks and loads toggle its visibility along with the style
     * and time sections.
     */
    private RecyclerView monthGrid;
    private TimeSelectAdapter timeAdapter;
    /**
     * Reuses the TimeSelectAdapter class and item layout, so style chips look the same as time
     * chips.
     */
    private TimeSelectAdapter styleAdapter;

    /**
     * These three lists back the day, time and style grids; a bean counts as chosen only when
     * getSelected() equals "Y", which is what submit reads.
     */
    private List<OrdeBean.List3Bean> timeOptions = new ArrayList<>();//推送时间
    private List<OrdeBean.List3Bean> styleOptions = new ArrayList<>();//推送方式
    /**
     * Filled by addAll from the chosen frequency option's own list, so it holds the same bean
     * objects; toggling a day here also changes that option's beans, and switching back to it
     * shows the earlier toggles.
     */
    private List<OrdeBean.List3Bean> monthOptions = new ArrayList<>();//推送频率日期 (月份集合，周和日)

    private CheckBox lastDayCheckBox;
    /**
     * "Y" or "N", set by the checkbox listener or from the loaded config, and sent as
     * IsLastDayPush; it stays null until one of those runs.
     */
    private String lastDayPush;
    private LinearLayout lastDayLayout;
    private LinearLayout styleLayout;
    private LinearLayout timeLayout;
    /**
     * Code of the chosen frequency option. Empty blocks submit; "DAILY" and "NEVER" get their own
     * branches there, and every other code also requires days.
     */
    private String frequency;            //推送频率

    /**
     * The id goes into the fragment arguments, so it survives a restore by the system.
     */
    public static OrdingBottomDialogFragment newInstance(String uuid) {
        OrdingBottomDialogFragment dialog = new OrdingBottomDialogFragment();
        Bundle args = new Bundle();
        args.putString("cfgId", uuid);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Collects chosen items into dayList, timeList and typeList, validates per frequency, then
     * posts the save request. Example: time texts "a", "b", "c" with the first and third marked
     * "Y" give "a,b," and then "a,c" after the trailing comma is cut.
     */
    private void submit() {
        //每次提交都重新拼接所选项
        dayList = "";
        timeList = "";
        typeList = "";
        // frequency is unset until a load or a pick assigns it, so nothing is sent before then.
        if (StringUtils2.isEmpty(frequency)) {
            MessageUtils.showToast(getContext(), "\u8bf7\u9009\u62e9\u63a8\u9001\u9891\u7387\uff01");
            return;
        }
        // A daily frequency skips the day grid, so dayList stays empty; time is checked before
        // style, so only the first missing group gets a toast.
        if (frequency.equals("DAILY")) {
            for (int position = 0; position < timeOptions.size(); position++) {
                boolean isSelect = "Y".equals(timeOptions.get(position).getSelected());
                if (isSelect) {
                    timeList += timeOptions.get(position).getText() + ",";
                }
            }
            // The trailing comma is cut only when something was appended; with nothing chosen the
            // string stays empty and the emptiness check below stops the submit.
            if (timeList.endsWith(",")) {
                timeList = timeList.substring(0, timeList.length() - 1);
            }
            if (StringUtils2.isEmpty(timeList)) {
                MessageUtils.showToast(getContext(), "\u8bf7\u9009\u62e9\u63a8\u9001\u65f6\u95f4\uff01");
                return;
            }

            for (int position = 0; position < styleOptions.size(); position++) {
                boolean isSelect = "Y".equals(styleOptions.get(position).getSelected());
                if (isSelect) {
                    typeList += styleOptions.get(position).getCode() + ",";
                }
            }
            if (typeList.endsWith(",")) {
                typeList = typeList.substring(0, typeList.length() - 1);
            }
            if (StringUtils2.isEmpty(typeList)) {
                MessageUtils.showToast(getContext(), "\u8bf7\u9009\u62e9\u63a8\u9001\u65b9\u5f0f\uff01");
                return;
            }
        } else if (frequency.equals("NEVER")) {
            dayList = "";
            timeList = "";
            typeList = "";
        } else {
            for (int position = 0; position < monthOptions.size(); position++) {
                boolean isSelect = "Y".equals(monthOptions.get(position).getSelected());
                if (isSelect) {
                    dayList += monthOptions.get(position).getText() + ",";
                }
            }
            if (dayList.endsWith(",")) {
                dayList = dayList.substring(0, dayList.length() - 1);
            }
            if (StringUtils2.isEmpty(dayList)) {
                MessageUtils.showToast(getContext(), "\u8bf7\u9009\u62e9\u63a8\u9001\u9891\u7387\u65e5\u671f\uff01");
                return;
            }
            for (int position = 0; position < timeOptions.size(); position++) {
                boolean isSelect = "Y".equals(timeOptions.get(position).getSelected());
                if (isSelect) {
                    timeList += timeOptions.get(position).getText() + ",";
                }
            }
            if (timeList.endsWith(",")) {
                timeList = timeList.substring(0, timeList.length() - 1);
            }
            if (StringUtils2.isEmpty(timeList)) {
                MessageUtils.showToast(getContext(), "\u8bf7\u9009\u62e9\u63a8\u9001\u65f6\u95f4\uff01");
                return;
            }

            for (int position = 0; position < styleOptions.size(); position++) {
                boolean isSelect = "Y".equals(styleOptions.get(position).getSelected());
                if (isSelect) {
                    typeList += styleOptions.get(position).getCode() + ",";
                }
            }
            if (typeList.endsWith(",")) {
                typeList = typeList.substring(0, typeList.length() - 1);
            }
            if (StringUtils2.isEmpty(typeList)) {
                MessageUtils.showToast(getContext(), "\u8bf7\u9009\u62e9\u63a8\u9001\u65b9\u5f0f\uff01");
                return;
            }
        }
        // Request parameters; IsLastDayPush carries whatever the checkbox or the last load left in
        // lastDayPush.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String func = new UrlConstants().pushConfigSaveFunc;
        map.put("Func", func);
        map.put("CfgId", cfgId);
        map.put("AccountId", App.getUserUid());
        map.put("Frequence", frequency);
        map.put("IsLastDayPush", lastDayPush);
        map.put("DayList", dayList);
        map.put("TimeList", timeList);
        map.put("TypeList", typeList);
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseCode) {
                        String result = CommonUtils.parseResultText(responseCode);
                        AppLog.debugWithTag("Params", map.toString());
                        AppLog.debugWithTag(func, result);
                        // The response is parsed again with fastjson into BaseBean; its message is
                        // shown and the dialog is dismissed whatever that message says.
                        BaseBean baseBean = JSON.parseObject(CommonUtils.parseResultText(responseCode), BaseBean.class);
                        MessageUtils.showToast(getContext(), baseBean.getMsg());
                        dismiss();
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // getContext() is null once the fragment is detached, so a late callback
                        // shows nothing.
                        if (getContext() == null) {
                            return;
                        }
                        MessageUtils.showToast(getContext(), getContext().getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        MessageUtils.showToast(getContext(), msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Comma-joined selections built by submit. They are reset at the start of each submit and by
     * the cancel text, so earlier results never leak into a new request.
     */
    private String dayList = "";
    private String timeList = "";
    private String typeList = "";

    /**
     * Builds the dialog from the custom layout, wires every listener, and starts the first load
     * last, after the views and adapters that its success handler updates already exist.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        cfgId = getArguments().getString("cfgId");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = (View) View.inflate(getActivity(), R.layout.ording_bottom_dialog, null);
        lastDayLayout = dialogView.findViewById(R.id.lin_checkbox);
        lastDayCheckBox = dialogView.findViewById(com.yc.video.R.id.checkbox);
        // Keeps lastDayPush in step with the box and swaps its background. A CompoundButton
        // listener fires only when the checked state really changes, so loadOrderData also sets
        // the background itself.
        lastDayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lastDayCheckBox.setBackgroundResource(R.drawable.form_repair_check_yes);
                    lastDayPush = "Y";
                } else {
                    lastDayCheckBox.setBackgroundResource(R.drawable.checkbox_normal);
                    lastDayPush = "N";
                }
            }
        });
        styleLayout = dialogView.findViewById(R.id.lin_style);
        timeLayout = dialogView.findViewById(R.id.lin_time);
        RelativeLayout rel_select_hz = dialogView.findViewById(R.id.rel_select_hz);
        frequencyNameView = dialogView.findViewById(R.id.tv_hz_name);
        // Not attached to any view here; it is handed to each BottomDialogFragment the frequency
        // row opens, so it must still exist whenever that row is tapped.
        frequencyAdapter = new FrequencyAdapter(getContext(), R.layout.item_bottom_dialog,
                frequencyOptions);
        monthGrid = dialogView.findViewById(R.id.gr_select_hz);
        monthGrid.setNestedScrollingEnabled(false);
        // Seven columns for days; the time and style grids below use three.
        monthGrid.setLayoutManager(new GridLayoutManager(getContext(), 7));
        monthAdapter = new MonthSelectAdapter(R.layout.item_select_munth, monthOptions);
        monthGrid.setAdapter(monthAdapter);
        // A tap flips the tapped bean's flag between "Y" and "N"; convert then picks the colours
        // from that flag.
        monthAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {
                OrdeBean.List3Bean thisBean = monthOptions.get(position);
                boolean isSelect = "Y".equals(thisBean.getSelected());
                if (isSelect) {
                    thisBean.setSelected("N");
                } else {
                    thisBean.setSelected("Y");
                }
                // Redraws the whole grid, not just the tapped cell.
                monthAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView timeGrid = dialogView.findViewById(R.id.gr_select_time);
        timeGrid.setNestedScrollingEnabled(false);
        timeGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        timeAdapter = new TimeSelectAdapter(R.layout.item_selectlist, timeOptions);
        timeGrid.setAdapter(timeAdapter);
        // Same toggle rule as the day grid, applied to the time beans.
        timeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {

                OrdeBean.List3Bean thisBean = timeOptions.get(position);
                boolean isSelect = "Y".equals(thisBean.getSelected());
                if (isSelect) {
                    thisBean.setSelected("N");
                } else {
                    thisBean.setSelected("Y");
                }
                timeAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView styleGrid = dialogView.findViewById(R.id.gr_select_style);
        styleGrid.setNestedScrollingEnabled(false);
        styleGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        styleAdapter = new TimeSelectAdapter(R.layout.item_selectlist, styleOptions);
        styleGrid.setAdapter(styleAdapter);
        // Same toggle rule again, applied to the style beans that submit joins by code rather than
        // text.
        styleAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    int position) {
                OrdeBean.List3Bean thisBean = styleOptions.get(position);
                boolean isSelect = "Y".equals(thisBean.getSelected());
                if (isSelect) {
                    thisBean.setSelected("N");
                } else {
                    thisBean.setSelected("Y");
                }
                styleAdapter.notifyDataSetChanged();
            }
        });

        // Opens a picker over frequencyAdapter. A pick moves the highlight, updates the label and
        // frequency code, sets section visibility and loads that option's days into the day grid.
        rel_select_hz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogFragment.newInstance(frequencyAdapter,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position
                                    , long id) {
                                selectedIndex = position;
                                frequencyAdapter.notifyDataSetChanged();
                                //切换频率
                                frequencyNameView.setText(frequencyOptions.get(position).getText());
                                frequency = frequencyOptions.get(position).getCode();
                                // A label equal to this literal hides the style, time and day
                                // sections; the next literal alone decides whether the last-day
                                // row shows.
                                if ("\u4e0d\u63a8\u9001".equals(frequencyNameView.getText().toString().trim())) {
                                    styleLayout.setVisibility(View.GONE);
                                    timeLayout.setVisibility(View.GONE);
                                    monthGrid.setVisibility(View.GONE);
                                } else {
                                    styleLayout.setVisibility(View.VISIBLE);
                                    timeLayout.setVisibility(View.VISIBLE);
                                    monthGrid.setVisibility(View.VISIBLE);
                                }
                                if ("\u6bcf\u6708".equals(frequencyNameView.getText().toString().trim())) {
                                    lastDayLayout.setVisibility(View.VISIBLE);
                                } else {
                                    lastDayLayout.setVisibility(View.GONE);
                                }

                                // When the picked option has no day list, monthOptions keeps the
                                // previous option's days, though the grid is still redrawn.
                                List<OrdeBean.List3Bean> mList = frequencyOptions.get(position).getList();//天集合 (月份)
                                if (!ListUtils.isEmpty(mList)) {
                                    monthOptions.clear();
                                    monthOptions.addAll(mList);
                                }
                                monthAdapter.notifyDataSetChanged();
                            }
                        }).show(getFragmentManager(), BottomDialogFragment.class.getSimpleName());
            }
        });
        builder.setView(dialogView);
        final Dialog dialog = builder.create();
        // Closes the dialog without sending anything.
        dialogView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Discards local choices and reloads the server's state. The label is set from option 0
        // before the lists are cleared, since after clear() there is nothing to read;
        // loadOrderData appends, so the clears must come first.
        dialogView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                if (!frequencyOptions.isEmpty()) {
                    frequencyNameView.setText(frequencyOptions.get(selectedIndex).getText());    //显示已选择的频率类型
                }
                monthOptions.clear();
                timeOptions.clear();
                styleOptions.clear();

                frequencyOptions.clear();
                dayList = "";
                timeList = "";
                typeList = "";
                monthAdapter.notifyDataSetChanged();
                timeAdapter.notifyDataSetChanged();
                styleAdapter.notifyDataSetChanged();
                frequencyAdapter.notifyDataSetChanged();
                loadOrderData();
            }
        });
        // submit returns early on a failed check, leaving the dialog open; only a successful save
        // dismisses it.
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit();


            }
        });
        // First load; the grids stay empty until its success callback fills them.
        loadOrderData();
        return dialog;
    }

    //加载数据
    private void loadOrderData() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String func = new UrlConstants().pushConfigQueryFunc;
        map.put("AccountId", App.getUserUid());
        map.put("CfgId", cfgId);
        map.put("Func", func);
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseCode) {
                        String result = CommonUtils.parseResultText(responseCode);
                        AppLog.errorWithTag(func, result);
                        Gson parser = new Gson();
                        OrdeBean ordeBean = parser.fromJson(CommonUtils.parseResultText(responseCode),
                                OrdeBean.class);
                        if (ordeBean != null) {
                            // Only an isOK of "1" fills the dialog; any other value shows the
                            // server's message instead.
                            if ("1".equals(ordeBean.getIsOK())) {
                                // The server value sets the box state and its background directly,
                                // because the change listener does not fire when the state is
                                // unchanged.
                                lastDayPush = ordeBean.getIsLastDayPush();
                                if (lastDayPush.equals("Y")) {
                                    lastDayCheckBox.setBackgroundResource(R.drawable.form_repair_check_yes);
                                    lastDayCheckBox.setChecked(true);
                                } else {
                                    lastDayCheckBox.setBackgroundResource(R.drawable.checkbox_normal);
                                    lastDayCheckBox.setChecked(false);
                                }
                                List<OrdeBean.ListBean> list = ordeBean.getList();//推送频率
                                if (!ListUtils.isEmpty(list)) {
                                    frequencyOptions.addAll(list);
                                    //显示已选择的频率类型
                                    frequencyNameView.setText(frequencyOptions.get(selectedIndex).getText());
                                    frequency = frequencyOptions.get(selectedIndex).getCode();
                                    // The day grid is filled from the option at selectedIndex,
                                    // after a marked option has moved it there, whenever that
                                    // option has days.
                                    for (int j = 0; j < frequencyOptions.size(); j++) {
                                        // If several options are marked, the last one wins.
                                        // Example: options A, B, C with only B marked: at j=0
                                        // selectedIndex is still 0, so A's days load; at j=1 it
                                        // becomes 1 and B's days replace them; C changes nothing.
                                        if ("Y".equals(frequencyOptions.get(j).getSelected())) {
                                            selectedIndex = j;
                                            frequencyNameView.setText(frequencyOptions.get(j).getText());
                                            frequency = frequencyOptions.get(j).getCode();
                                            // Visibility is only updated for a marked option; when
                                            // none is marked, the sections keep the layout's
                                            // initial visibility.
                                            if ("\u4e0d\u63a8\u9001".equals(frequencyNameView.getText().toString().trim())) {
                                                styleLayout.setVisibility(View.GONE);
                                                timeLayout.setVisibility(View.GONE);
                                                monthGrid.setVisibility(View.GONE);
                                            } else {
                                                styleLayout.setVisibility(View.VISIBLE);
                                                timeLayout.setVisibility(View.VISIBLE);
                                                monthGrid.setVisibility(View.VISIBLE);
                                            }
                                            if ("\u6bcf\u6708".equals(frequencyNameView.getText().toString().trim())) {
                                                lastDayLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                lastDayLayout.setVisibility(View.GONE);
                                            }
                                        }
                                        List<OrdeBean.List3Bean> mList =
                                                frequencyOptions.get(j).getList();//天集合 (月份)
                                        if (j == selectedIndex && !ListUtils.isEmpty(mList)) {
                                            monthOptions.clear();
                                            monthOptions.addAll(mList);
                                            monthAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Times and styles are appended as sent; their "Y" flags come from
                                // the server and show as preselected chips.
                                List<OrdeBean.List3Bean> list2 = ordeBean.getList2();//时间集合
                                if (!ListUtils.isEmpty(list2)) {
                                    timeOptions.addAll(list2);
                                    timeAdapter.notifyDataSetChanged();
                                }
                                List<OrdeBean.List3Bean> list3 = ordeBean.getList3();//方式集合
                                if (!ListUtils.isEmpty(list3)) {
                                    styleOptions.addAll(list3);
                                    styleAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtils2.showShortTextToast(getContext(), ordeBean.getMsg());
                            }
                        } else {
                            // A null parse result is reported as a network problem.
                            ToastUtils2.showShortTextToast(getContext(), getContext().getResources()
                                    .getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtils2.showShortTextToast(getContext(), getContext().getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    // Unlike submit's error handler, this one ignores msg and shows the generic
                    // network message.
                    @Override
                    public void onError(int code, String msg) {
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtils2.showShortTextToast(getContext(), getContext().getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Clears the window background so only the layout's own background shows around the content.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (frequencyAdapter != null) {
            frequencyAdapter = null;
        }
    }

    /**
     * On each resume the window is made full width, content height and pinned to the bottom.
     */
    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }


    /**
     * Sets the same full-width, wrap-height layout on start, skipping it when no dialog exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DensityUtils.dp2px(getActivity(), 300.0F);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Colours the row at selectedIndex with the theme colour and the rest with the subtitle
     * colour. It reads selectedIndex at bind time, so a change must be followed by
     * notifyDataSetChanged.
     */
    private class FrequencyAdapter extends CommonAdapter<OrdeBean.ListBean> {
        public FrequencyAdapter(Context context, int layoutId, List<OrdeBean.ListBean> mDatas) {
            super(context, layoutId, mDatas);
        }

        @Override
        public void bindView(int position, View view, OrdeBean.ListBean data) {
            TextView textView = (TextView) view;
            textView.setText(data.getText());
            textView.setTextColor(OrdingBottomDialogFragment.this.getResources().getColor(selectedIndex == position ?
                    com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));
        }
    }

    /**
     * 时间选择适配器
     */

    private class TimeSelectAdapter extends QuickAdapter<OrdeBean.List3Bean> {
        public TimeSelectAdapter(int layoutResId, List<OrdeBean.List3Bean> data) {
            super(layoutResId, data);
        }

        /**
         * Used by both the time and style grids; a "Y" flag gives theme text on the themed
         * background, anything else gives normal text on the grey one.
         */
        @Override
        protected void convert(BaseViewHolder helper, OrdeBean.List3Bean item) {
            TextView tv_select_text = helper.getView(R.id.tv_select_text);
            tv_select_text.setText(item.getText());
            if ("Y".equals(item.getSelected())) {
                tv_select_text.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                tv_select_text.setBackgroundResource(R.drawable.bg_theme_solid_rect);
            } else {
                tv_select_text.setTextColor(getContext().getResources().getColor(R.color.text_select_normal));
                tv_select_text.setBackgroundResource(R.drawable.bg_gray_solid_f7f7f7_rect);

            }
        }
    }

    /**
     * 月份选择适配器
     */

    private class MonthSelectAdapter extends QuickAdapter<OrdeBean.List3Bean> {
        public MonthSelectAdapter(int layoutResId, List<OrdeBean.List3Bean> data) {
            super(layoutResId, data);
        }

        /**
         * Same flag rule as the time chips, but with the month-specific selected and normal
         * drawables.
         */
        @Override
        protected void convert(BaseViewHolder helper, OrdeBean.List3Bean item) {
            TextView tv_select_text = helper.getView(R.id.tv_select_text);
            tv_select_text.setText(item.getText());
            if ("Y".equals(item.getSelected())) {
                tv_select_text.setTextColor(getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                tv_select_text.setBackgroundResource(R.drawable.icon_month_select);
            } else {
                tv_select_text.setTextColor(getContext().getResources().getColor(R.color.text_select_normal));
                tv_select_text.setBackgroundResource(R.drawable.icon_month_select_noraml);
            }
        }
    }


}
