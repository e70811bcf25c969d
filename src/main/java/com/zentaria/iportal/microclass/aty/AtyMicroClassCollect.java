/*
 * Activity that lists the user's collected micro-class courses and lets the user tick several and
 * delete them on the server. onCreate wires the views, then initData builds a URL from the
 * encrypted token and device id and runs LoadCollectTask, which appends the results to list and
 * shows them through CollectAdapter. Tapping tv_edit toggles edit mode: entering it creates
 * list_checkBox and checked, and getView then shows a checkbox per row, registers it and attaches
 * an ItemCheckListener that adds or removes a {POSITION, DATA_ID} map in checked. The delete
 * control joins and encrypts the checked ids and runs DeleteCollectTask, which on success removes
 * those rows and resets the selection.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.MicroCollectInfo;
import com.zentaria.iportal.microclass.bean.MicroCollectResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AtyMicroClassCollect extends AtyBase implements AdapterView.OnItemClickListener {
    /**
     * Map keys for the entries in checked; lookups rely on map equality, so an entry matches only
     * when both its position and data id match.
     */
    private static final String DATA_ID = "DATA_ID";
    private static final String POSITION = "POSITION";

    private TextView delete;

    private ImageView img_close;

    private Button btn_back;

    private RelativeLayout micro_delete_select;
    private ProgressBar refresh_my_collect_load_progressbar;

    private Context context;

    private ListView lv;

    private CheckBox item_cb_list;
    private TextView title, tv_edit;
    private LoadCollectTask async;
    private String url;
    private LinearLayout micro_select_all;
    /**
     * The same list object is handed to CollectAdapter, so adding to or removing from it shows up
     * after notifyDataSetChanged.
     */
    private List<MicroCollectInfo> list = new ArrayList<MicroCollectInfo>();
    /**
     * Filled by getView in edit mode; a recycled CheckBox can be added more than once. The
     * select-all listener walks it.
     */
    private List<CheckBox> list_checkBox;// 存放CheckBox的集合
    /**
     * Null until edit mode is first entered; each HashMap matches another with equal entries, so
     * freshly built maps work with contains and remove.
     */
    private List<Map<String, Object>> checked;
    /**
     * Stays null until a load returns code "1", which is why callers check it before
     * dataChanged().
     */
    private CollectAdapter pAdapter = null;
    UrlConstants UrlUtil = new UrlConstants();
    /**
     * Read by getView to decide whether row checkboxes are shown and registered.
     */
    private boolean is_edit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_micro_class_my_collect);
        context = this;
        // Views are looked up first because the load task touches the progress bar, tv_edit and lv
        // in its callbacks.
        initView();
        initData();
    }

    private void dataChanged() {
        // Needs pAdapter to exist: onClick checks it, and a delete can only follow rows drawn by
        // the adapter.
        pAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opens the detail screen only while the label reads the edit text, that is, outside edit
        // mode; in edit mode a row tap does nothing here.
        if(tv_edit.getText().equals(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.edit))){
        Intent intent_detail = new Intent();
        intent_detail.setClass(this, AtyMicroClassDetail.class);
        intent_detail.putExtra("COURSE_DETAIL_URL", list.get(position).getUrl());
        intent_detail.putExtra("SCH_ID", list.get(position).getSchId());
        intent_detail.putExtra("COURSE_ID", list.get(position).getCourseId());
        startActivity(intent_detail);}
    }

    private void initData() {
        // When offline, a network error dialog is shown and no request is made.
        boolean isNetwork = this.getNetworkstate();
        if (isNetwork) {
            try {
                String userToken = App.getInstance().getUserToken();
                // The token is encrypted and then URL-encoded; the one-argument URLEncoder.encode
                // uses the platform default charset.
                String secureUserToken = AesUtils.encrypt(userToken);
                // deviceId
                String deviceId = CommonUtils.getEncodedDeviceId(this);
                // Placeholders are filled in order: encrypted token, then device id.
                url = String.format(UrlUtil.microCollectListUrl,
                        URLEncoder.encode(secureUserToken),
                        URLEncoder.encode(deviceId));
                async = new LoadCollectTask();
                async.execute(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            new NetworkErrorDialog(context).show();
        }

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("我的收藏");
        tv_edit = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_edit);
        img_close = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_close);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        micro_delete_select = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.micro_delete_select);
        refresh_my_collect_load_progressbar = (ProgressBar) findViewById(com.zentaria.iportalandroid.R.id.refresh_my_collect_load_progressbar);
        micro_select_all = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.micro_select_all);
        delete = (TextView) findViewById(com.zentaria.iportalandroid.R.id.delete);
        lv = (ListView) findViewById(com.zentaria.iportalandroid.R.id.lv);
        // Select-all box: its listener ticks or clears every registered row checkbox.
        item_cb_list = (CheckBox) findViewById(com.zentaria.iportalandroid.R.id.item_cb_list);
        lv.setOnItemClickListener(this);
        // These clicks all go to onClick below, which first passes the view to AtyBase.
        tv_edit.setOnClickListener(this);
        img_close.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        micro_select_all.setOnClickListener(this);
        delete.setOnClickListener(this);
        item_cb_list.setOnCheckedChangeListener(new SelectAllListener());

    }

    /**
     * Calling setChecked on each row box fires that box's ItemCheckListener, so checked is filled
     * or emptied as a side effect. It needs list_checkBox to be non-null, which holds only after
     * edit mode has been entered.
     */
    class SelectAllListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // For example, with three registered boxes, ticking select-all calls setChecked(true)
            // three times, and each call adds one {position, id} map to checked.
            if (isChecked) {
                for (CheckBox box : list_checkBox) {
                    box.setChecked(true);
                }
            } else {
                for (CheckBox box : list_checkBox) {
                    box.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                // Runs the normal back handling, then calls finish() as well.
                onBackPressed();
                finish();
                break;
            case com.zentaria.iportalandroid.R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case com.zentaria.dallas_mo.R.id.tv_edit:
                // The mode is read from the label text: edit switches to complete and shows the
                // delete bar.
                if (tv_edit.getText().equals(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.edit))) {
                    micro_delete_select.setVisibility(View.VISIBLE);
                    tv_edit.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.complete));
                    is_edit = true;
                    // New collections on each entry drop any earlier box registrations and
                    // selections.
                    list_checkBox = new ArrayList<CheckBox>();
                    checked = new ArrayList<Map<String, Object>>();

                } else if (tv_edit.getText().equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.complete))) {
                    micro_delete_select.setVisibility(View.GONE);
                    tv_edit.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.edit));
                    is_edit = false;
                    // The registry is emptied first, so unticking select-all then loops over
                    // nothing and leaves checked unchanged.
                    list_checkBox.clear();
                    item_cb_list.setChecked(false);
                }
                // Redraws the rows so checkboxes appear or disappear with the mode.
                if (pAdapter != null) {
                    dataChanged();
                }
                break;
            case com.zentaria.iportalandroid.R.id.delete:
                boolean isNetwork1 = this.getNetworkstate();
                if (isNetwork1) {
                    try {
                        if (checked.size() <= 0) {
                            ToastUtils2.showShortTextToast(this, "请勾选删除项");
                        } else {
                            // Joins the ids with commas. For example, ids 12 and 40 give "12,40,",
                            // and the trim below turns that into "12,40". A null id joins as
                            // "null".
                            String dataIds = "";
                            for (Map<String, Object> map : checked) {
                                dataIds += map.get(DATA_ID) + ",";
                            }
                            if (!TextUtils.isEmpty(dataIds)) {
                                dataIds = dataIds.substring(0, dataIds.length() - 1);
                            }
                            String userToken = App.getInstance().getUserToken();
                            String secureUserToken = AesUtils.encrypt(userToken);
                            // 当前手机唯一标识
                            String deviceId = CommonUtils.getEncodedDeviceId(this);
                            // The joined ids are encrypted as one string, then URL-encoded with
                            // the token and device id in that placeholder order.
                            dataIds = AesUtils.encrypt(dataIds);
                            String deleteUrl = String.format(UrlUtil.deleteMicroCollectUrl,
                                    URLEncoder.encode(secureUserToken),
                                    URLEncoder.encode(deviceId),
                                    URLEncoder.encode(dataIds));
                            DeleteCollectTask task = new DeleteCollectTask();
                            task.execute(deleteUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new NetworkErrorDialog(context).show();
                }
                break;
            default:
                break;
        }
    }

    protected class LoadCollectTask extends
            AsyncTask<String, Integer, MicroCollectResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hidden again by codes "0", "1" and "2" and by the error branch; code "5" and
            // unlisted codes leave it showing.
            refresh_my_collect_load_progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected MicroCollectResult doInBackground(String... params) {
            MicroCollectResult result = new MicroCollectResult();
            try {
                ResponseParser HR = new ResponseParser();
                // Reads the url field, not params; on an exception null is returned so the error
                // branch is shown.
                result = HR.parseMicroCollect(url);

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(MicroCollectResult result) {
            // isOk codes: "0" and "2" show the server message and lock the edit button, "1"
            // appends rows, and "5" asks to log out. An empty code (the response did not parse)
            // shows the network error; any other code changes nothing.
            if (result != null && !TextUtils.isEmpty(result.getIsOk())) {
                String isOk = result.getIsOk();
                if (!TextUtils.isEmpty(isOk)) {
                    if ("0".equals(isOk)) {
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                        tv_edit.setClickable(false);
                        refresh_my_collect_load_progressbar.setVisibility(View.GONE);
                    } else if ("1".equals(isOk)) {
                        tv_edit.setClickable(true);
                        // First successful load: results are appended to list, and an adapter is
                        // built over that same list.
                        if (pAdapter == null) {
                            if (list != null) {
                                list.addAll(result.getMicroiCollectInfo_list());
                            } else {
                                list = new ArrayList<MicroCollectInfo>();
                            }
                            pAdapter = new CollectAdapter(context, list);
                            lv.setAdapter(pAdapter);
                        } else {
                            if (list != null) {
                                for (MicroCollectInfo item : result.getMicroiCollectInfo_list()) {
                                    list.add(item);
                                }
                            }
                            pAdapter.notifyDataSetChanged();
                        }
                        refresh_my_collect_load_progressbar.setVisibility(View.GONE);
                    } else if ("2".equals(isOk)) {
                        refresh_my_collect_load_progressbar.setVisibility(View.GONE);
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                        tv_edit.setClickable(false);
                    } else if ("5".equals(isOk)) {
                        LogoutDialog dialog = new LogoutDialog(context,
                                result.getMsg());
                        // Confirming finishes all activities; cancelling only closes the dialog.
                        dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                            @Override
                            public void onConfirm() {

                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show();
                    }
                }
            } else {
                refresh_my_collect_load_progressbar.setVisibility(View.GONE);
                ToastUtils2.showShortTextToast(context, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
            }
        }

    }

    protected class DeleteCollectTask extends
            AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            // Stays null when no URL is passed, which leads to the network error dialog.
            CommonResult result = null;
            String deleteUrl = "";
            if (!TextUtils.isEmpty(params[0])) {
                deleteUrl = params[0];
                result = new ResponseParser().deleteCourseCollect(deleteUrl);

            }
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getIsOk().equals("1")) {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                    // Positions are copied out before the boxes are unticked, because each
                    // setChecked(false) fires ItemCheckListener and removes that entry from
                    // checked.
                    int size = checked.size();
                    int[] positions = new int[size];
                    int index = 0;
                    for (Map<String, Object> map : checked) {
                        positions[index] = (Integer) map.get(POSITION);
                        index++;
                    }
                    for (CheckBox box : list_checkBox) {
                        box.setChecked(false);
                    }
                    // Rows are collected as objects first and then removed by equality, because
                    // removing by index would shift the rest. For example, with positions 1 and 3
                    // in five rows, removing index 1 first would move the old row 3 to index 2.
                    List<MicroCollectInfo> deleteList = new ArrayList<MicroCollectInfo>();
                    for (int i = 0; i < size; i++) {
                        deleteList.add(list.get(positions[i]));
                    }
                    for (int i = 0; i < size; i++) {
                        list.remove(deleteList.get(i));
                    }
                    // Stale registrations and selections are dropped, since positions refer to the
                    // list before the delete.
                    list_checkBox.clear();
                    checked.clear();
                    if(item_cb_list.isChecked()){
                        item_cb_list.setChecked(false);
                    }
                    // Redraws the shortened list; getView re-registers boxes while edit mode is
                    // still on.
                    dataChanged();
                } else if (result.getIsOk().equals("5")) {
                    LogoutDialog dialog = new LogoutDialog(context,
                            result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {

                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                new NetworkErrorDialog(context).show();
            }
        }
    }

    /**
     * Adapter over the activity's list; getView also reads and writes the outer is_edit, checked
     * and list_checkBox.
     */
    protected class CollectAdapter extends BaseAdapter {
        private List<MicroCollectInfo> items;
        private Context context;
        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;
        /**
         * One listener per adapter, but its record of loaded URLs is static and shared.
         */
        private ImageLoadingListener loadingListener = new FadeInImageListener();

        public CollectAdapter(Context mContext,
                List<MicroCollectInfo> items) {
            this.context = mContext;
            this.items = items;
            inflater = LayoutInflater.from(context);
            // Empty or failed URIs show banner_default, and resetting before load keeps a recycled
            // view from showing the last image. RGB_565 uses two bytes per pixel, images are
            // cached on disk, and each one fades in over 300 ms.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.banner_default)
                    .showImageOnFail(com.zentaria.iportalandroid.R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            // 加载结果
            if (convertView == null) {
                // 第一次加载
                viewHolder = new ViewHolder2();
                convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.aty_micro_class_my_collect_item
                        , null);
                viewHolder.checkBox = (CheckBox) convertView
                        .findViewById(com.zentaria.iportalandroid.R.id.item_cb);
                viewHolder.image = (ImageView) convertView
                        .findViewById(com.zentaria.iportalandroid.R.id.class_image);
                viewHolder.name = (TextView) convertView
                        .findViewById(com.zentaria.iportalandroid.R.id.class_name);
                viewHolder.time = (TextView) convertView
                        .findViewById(com.zentaria.iportalandroid.R.id.class_time);
                convertView.setTag(viewHolder);
            } else {
                // 非第一次加载
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            ImageLoader.getInstance().displayImage(
                    items.get(position).getClassImg(),
                    viewHolder.image, displayOptions,
                    loadingListener);
            // Integer division truncates at each step. For example, a first entry of 1080 gives
            // width 216, w1 432 and h1 432/5*3 = 86*3 = 258.
            int width = ((int) app.getSelectedIds().get(0)) / 5;
            int w1 = width * 2;
            int h1 = w1 / 5 * 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    w1, h1);
            viewHolder.image.setLayoutParams(layoutParams);
            // A null name leaves the text as it was; for a recycled view that is the text of the
            // row it showed before.
            if (items.get(position).getClassName()!=null) {
                viewHolder.name.setText(items.get(position).getClassName());
            }
            // The non-short-circuit & still evaluates both sides; text is set only if both values
            // are non-null. For example, 2 hours and a time of 45 give "2课时，45" plus the minute
            // string.
            if ((items.get(position).getClassTime()!=null)
                    & (items.get(position).getStudyHours()!=null)) {
                viewHolder.time.setText(items.get(position).getStudyHours() + "课时，"
                        + items.get(position).getClassTime()+mContext.getResources().getString(com.example.iddfacelibrary.R.string.minute));
            }

            // The old listener is removed first so that restoring the tick state below does not
            // add or remove entries in checked.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            // Built with the same two entries as in ItemCheckListener, so contains matches by
            // equality.
            Map<String, Object> key = new HashMap<String, Object>();
            key.put(POSITION, position);
            key.put(DATA_ID, items.get(position).getDataId());
            // Outside edit mode, && skips contains, so a null checked is never touched.
            viewHolder.checkBox.setChecked(is_edit && checked.contains(key));
            if (is_edit) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                list_checkBox.add(viewHolder.checkBox);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
            viewHolder.checkBox
                    .setOnCheckedChangeListener(new ItemCheckListener(
                            position));

            return convertView;

        }

        class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

            /**
             * Position at bind time, used as an index into items and stored in checked.
             */
            int position;

            public ItemCheckListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (isChecked) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(POSITION, position);
                    map.put(DATA_ID, items.get(position).getDataId());
                    checked.add(map);
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(POSITION, position);
                    map.put(DATA_ID, items.get(position).getDataId());
                    // Removes the first map equal to this freshly built one, that is, the entry
                    // added when the box was ticked.
                    checked.remove(map);
                }
            }
        }

        class ViewHolder2 {
            CheckBox checkBox = null;
            ImageView image = null;
            TextView name = null;
            TextView time = null;
        }
    }

    /**
     * Static, so the record of loaded URLs is shared across adapters and activity instances in the
     * process, and is kept in a synchronized list.
     */
    private static class FadeInImageListener extends
            SimpleImageLoadingListener {
        static final List<String> loadedUrls = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a URI in the process runs this 500 ms fade;
                // later displays of that URI skip it.
                boolean isFirstDisplay = !loadedUrls.contains(imageUri);
                if (isFirstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }
}
