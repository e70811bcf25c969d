package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetSurveyNoPageEmpBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class AtyMOFormSignInfoNew extends AtyBase {
    @BindView(R.id.ll_all_btns)
    LinearLayout ll_all_btns;

    private FormDetail.Form nowForm;
    Context context;
    private View signBtn;

    /**
     * Keys follow the "<key>&<formCode>" form that the sign-button check splits on.
     */
    private Map<String, List<GetSurveyNoPageEmpBean>> map_inputDataTable = new HashMap<>();
    Map<String, List<RvDataPageListSinglePageBean>> map_UpdBatchList = new HashMap<>();
    /**
     * Replaced with a new latch on every tap that saves both tables.
     */
    CountDownLatch latch = null;

    private class InputDataTableAdapter extends QuickAdapter<GetSurveyNoPageEmpBean> {
        private String firstKey;

        private String secondKey;

        private View anchorView;
        private FormDetail.Field formField;
        private FormSliceAdapter sliceAdapter;

        private String thirdKey;

        private String fourthKey;

        private String fifthKey;

        public InputDataTableAdapter(int layoutResId, List<GetSurveyNoPageEmpBean> data, String firstKey, String secondKey, View anchorView, FormSliceAdapter sliceAdapter, FormDetail.Field formField, String thirdKey, String fourthKey, String fifthKey) {
            super(layoutResId, data);
            this.firstKey = firstKey;
            this.secondKey = secondKey;
            this.anchorView = anchorView;
            this.sliceAdapter = sliceAdapter;
            this.formField = formField;
            this.thirdKey = thirdKey;
            this.fourthKey = fourthKey;
            this.fifthKey = fifthKey;
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetSurveyNoPageEmpBean item) {
            RecyclerView recyclerView = helper.getView(R.id.rv_input_datatable_child);
            TextView tv_title = helper.getView(R.id.tv_agent_title);
            ImageView iv_delete = helper.getView(R.id.iv_item_agent_delete);
            LinearLayout llItem = helper.getView(R.id.item);
            LinearLayout linDel = helper.getView(R.id.lin_item_delete);
            // Rows are recycled, so visibility and size are reset on every bind.
            ViewGroup.LayoutParams params = llItem.getLayoutParams();
            llItem.setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llItem.setLayoutParams(params);

            // Item titles are 1-based: the row at index 0 reads "Item1".
            int position1 = getItemPosition(item) + 1;
            if (!StringUtils2.isEmpty(fifthKey)) {
                tv_title.setVisibility(View.VISIBLE);
                linDel.setVisibility(View.VISIBLE);
                tv_title.setText("Item" + position1);
            } else {
                linDel.setVisibility(View.GONE);
            }
            linDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputDataTableAdapter.this.p1(InputDataTableAdapter.this.getItemPosition(item));
                    // Titles come from each row's position, so the whole list is refreshed to
                    // renumber the rows after a delete.
                    notifyDataSetChanged();
                }
            });
            // Rows with no entries stop here, after the title and delete button are set up but
            // before the child list is built.
            if (item.getList() == null || item.getList().size() == 0) {
                return;
            }
            GetSurveyNoPageEmpBean bean1 = new GetSurveyNoPageEmpBean();
            bean1.setFormCnt(item.getFormCnt());
            bean1.setBtnApi(item.getBtnApi());
            // Integer.parseInt throws NumberFormatException when formCnt is not numeric, and a
            // formCnt of "0" throws ArithmeticException. For example, 12 entries with a formCnt of
            // "3" give 4.
            int formCnt = item.getList().size() / Integer.parseInt(item.getFormCnt());
            item.setList(getShowlist(item));
            LinearLayoutManager manager = new LinearLayoutManager(AtyMOFormSignInfoNew.this.mContext, RecyclerView.VERTICAL, false);

            // The adapter's own parameter order applies here: thirdKey becomes its hideLimit and
            // fourthKey its dataKeyPrefix. fifthKey only decides whether this row shows a title
            // and a delete button.
            FormItemAdapter adapter = new FormItemAdapter(AtyMOFormSignInfoNew.this.context, item, recyclerView, firstKey, secondKey, anchorView, sliceAdapter, formField, thirdKey, fourthKey);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

        }
    }

    private class ButtonListAdapter extends BaseAdapter {

        List<FormDetailSignApi> signList;

        public ButtonListAdapter(List<FormDetailSignApi> signList) {
            this.signList = signList;
        }

        @Override
        public int getCount() {
            return signList.size();
        }

        @Override
        public Object getItem(int position) {
            return signList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.mo_form_signinfo_btn, parent, false);
            final TextView textView = (TextView) view.findViewById(R.id.tv_form);

            // The container takes the background colour of the first button only.
            if (position == 0) {
                ll_all_btns.setBackgroundColor(CommonUtils.parseColor(signList.get(position).getBgColor()));
            }
            textView.setTextColor(CommonUtils.parseColor(signList.get(position).getFontColor()));
            textView.setBackgroundColor(CommonUtils.parseColor(signList.get(position).getBgColor()));
            textView.setText(signList.get(position).getFuncName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before any check, so it holds the last tapped button even when
                    // validation stops the tap.
                    signBtn = textView;
                    // A signFlag of "0" goes straight to checkStatus and skips both table checks
                    // and both saves.
                    if (signList.get(position).getSignFlag().equals("0")) {
                        checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                        return;
                    }
                    if (!map_inputDataTable.isEmpty() || !map_UpdBatchList.isEmpty()) {
                        boolean inputValuesAllEmpty = true;
                        boolean batchValuesAllEmpty = true;

                        // 检查 inputValues 是否全是空的
                        for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
                            List<GetSurveyNoPageEmpBean> valueList = entry.getValue();
                            if (valueList != null && !valueList.isEmpty()) {
                                inputValuesAllEmpty = false;
                                break;
                            }
                        }

                        // 检查 updBatchValues 是否全是空的
                        for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
                            List<RvDataPageListSinglePageBean> valueList = entry.getValue();
                            if (valueList != null && !valueList.isEmpty()) {
                                batchValuesAllEmpty = false;
                                break;
                            }
                        }
                        // Both maps have keys, but every list is null or empty, so this is treated
                        // like having no table data at all.
                        if (inputValuesAllEmpty && batchValuesAllEmpty) {
                            // 两个 Map 的值都为空
                            checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                            return;
                        }

                        if (!inputValuesAllEmpty && !batchValuesAllEmpty) {
                            // 两个 Map 都有值
                            for (Map.Entry<String, List<GetSurveyNoPageEmpBean>> entry : map_inputDataTable.entrySet()) {
                                String key = entry.getKey();
                                // Keys have the form "<key>&<formCode>". Only entries whose second
                                // part equals the current form's code are checked. A key without
                                // "&" throws ArrayIndexOutOfBoundsException.
                                String[] strings = key.split("&");
                                String inputkey = strings[0];
                                if (strings[1].equals(nowForm.getFormCode())) {
                                    List<GetSurveyNoPageEmpBean> valueList = entry.getValue();

                                    for (GetSurveyNoPageEmpBean value :
                                            valueList) {
                                        for (int i = 0; i < value.getList().size(); i++) {
                                            ListBean listBean = value.getList().get(i);
                                            String submitId = listBean.getSubmitId();
                                            String selectedValue = listBean.getSelectedValue();
                                            // isRequired "1" marks a required field. The first
                                            // empty one shows a toast and stops here, before
                                            // anything is saved.
                                            if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                                if (StringUtils2.isEmpty(selectedValue)) {//不允许为空时（必填）
                                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // count is the number of batch entries, whatever their form code. It
                            // sizes the latch below.
                            int count = 0;
                            for (Map.Entry<String, List<RvDataPageListSinglePageBean>> entry : map_UpdBatchList.entrySet()) {
                                String recoid_k = entry.getKey();
                                count++;
                                List<RvDataPageListSinglePageBean> valueList = entry.getValue();

                                for (RvDataPageListSinglePageBean value : valueList) {
                                    for (int i = 0; i < value.getList().size(); i++) {

                                        String piLiangSelectId = value.getPiLiangSelectId();

                                        ListBean listBean = value.getList().get(i);
                                        String submitId = listBean.getSubmitId();
                                        String selectedValue = listBean.getSelectedValue();
                                        if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                                            // When a batch row has a selection id and the field is
                                            // a Radio, the literal string "null" also counts as
                                            // empty.
                                            if (!StringUtils2.isEmpty(value.getPiLiangSelectId())) {
                                                if (!listBean.getKeyType().equals("Radio")) {
                                                    if (StringUtils2.isEmpty(selectedValue)) {//不允许为空时（必填）
                                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                        return;
                                                    }
                                                } else {
                                                    if (StringUtils2.isEmpty(selectedValue) || selectedValue.equals("null")) {
                                                        ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                        return;
                                                    }
                                                }
                                            } else {
                                                if (StringUtils2.isEmpty(selectedValue)) {//不允许为空时（必填）
                                                    ToastUtil.show(mContext, getResources().getString(R.string.please_input2));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Both saves share this latch, and its count is one per batch entry
                            // plus one. The worker thread below waits until it reaches zero, so
                            // the count-downs made with it must total exactly count + 1. For
                            // example, 2 batch entries give a count of 3. With fewer count-downs
                            // the thread blocks forever and checkStatus never runs.
                            latch = new CountDownLatch(count + 1);
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "inputdataTable", latch);
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "UpdBatchList", latch);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // 等待直到 count 减为 0
                                        latch.await();
                                        // This runs on the worker thread, not the main thread, and
                                        // only after both saves have counted the latch down.
                                        checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                        }
                        // The required-field checks above run only when both maps have data. When
                        // only one map has data, it is saved here with a null latch, and
                        // checkStatus is not called on this path.
                        if (!inputValuesAllEmpty && batchValuesAllEmpty) {
                            // 当前 Map_inputDataTable 有值
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "inputdataTable", null);
                        }
                        if (!batchValuesAllEmpty && inputValuesAllEmpty) {
                            // 当前 Map_UpdBatchList 有值
                            formPageSaveTableInfo(signList.get(position).getSignFlag(), signList.get(position), "UpdBatchList", null);
                        }
                        // The three branches above cannot overlap, so at most one save path runs
                        // per tap.
                        return;
                    } else {
                        // 两个 Map 都为空
                        checkStatus(signList.get(position).getSignFlag(), signList.get(position));
                        return;
                    }

                }
            });
            return view;
        }
    }

    class FormItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        String hideLimit;
        private final int TYPE_TEXT = 1;
        String formType;
        String formNo;
        private String dataKeyPrefix;
        GetSurveyNoPageEmpBean surveyBean;
        private final int TYPE_BUTTON = 2;
        private final int TYPE_LINE = 3;
        private final int TYPE_BUTTON_CONFIRM = 4;
        private final int TYPE_LINE_FEED = 5;
        private final int TYPE_LINK_URL = 6;
        private final int TYPE_HIDE = 7;
        private final int TYPE_TITLE = 8;
        private final int TYPE_PICTURE_LIST = 9;
        private final int TYPE_DROPDOWN = 10;
        private final int TYPE_PICTURE = 11;
        private final int TYPE_LIST = 12;
        private final int TYPE_WEB_LINK = 13;
        private final int TYPE_DOWNLOAD = 14;
        private final int TYPE_RADIO = 15;
        private final int TYPE_INPUT = 16;
        private final int TYPE_TEXT_AREA = 17;
        private final int TYPE_SELECT = 18;
        RecyclerView recyclerView;
        Context context;
        View rootView;
        FormDetail.Field field;
        FormSliceAdapter sliceAdapter;

        public FormItemAdapter(Context context, GetSurveyNoPageEmpBean data, RecyclerView recyclerView, String formType, String formNo, View rootView, FormSliceAdapter sliceAdapter, FormDetail.Field formField, String hideLimit, String dataKeyPrefix) {
            this.context = context;
            this.surveyBean = data;
            this.recyclerView = recyclerView;
            this.formNo = formType;
            this.formType = formNo;
            this.hideLimit = hideLimit;
            this.dataKeyPrefix = dataKeyPrefix;
            this.rootView = rootView;
            this.sliceAdapter = sliceAdapter;
            this.field = formField;
            // When the list is longer than hideLimit, the first hideLimit entries stay visible and
            // the rest are hidden. For example, a limit of "3" with 5 entries shows 0–2, hides 3–4
            // and appends a sixth "more" row. A non-numeric limit throws NumberFormatException.
            if (!(hideLimit == null) && !"".equals(hideLimit)) {
                if (data.getList().size() > Integer.parseInt(this.hideLimit)) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (i < Integer.parseInt(hideLimit)) {
                            data.getList().get(i).setHide(false);
                        } else
                            data.getList().get(i).setHide(true);
                    }
                    ListBean bean = new ListBean();
                    bean.setKeyType("hide_type_zzy");
                    bean.setHide(true);
                    // The list is changed in place and the adapter is rebuilt on every bind, so
                    // this check keeps a second "more" row from being appended.
                    if (!"hide_type_zzy".equals(data.getList().get(data.getList().size() - 1).getKeyType()))  // 最后一条不是“更多”，则增加一条“更多”数据
                        data.getList().add(bean);
                }
            }

        }

        @Override
        public int getItemCount() {
            return surveyBean.getList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty keyType, and any type not listed below, renders as plain text.
            // "Picture" and "PictureSlip" share one view type.
            if (TextUtils.isEmpty(surveyBean.getList().get(position).getKeyType())) {
                return TYPE_TEXT;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Text")) {
                return TYPE_TEXT;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Button")) {
                return TYPE_BUTTON;
            } else if (surveyBean.getList().get(position).getKeyType().equals("dpf_line")) {
                return TYPE_LINE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return TYPE_BUTTON_CONFIRM;
            } else if (surveyBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return TYPE_LINE_FEED;
            } else if (surveyBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return TYPE_LINK_URL;
            } else if (surveyBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return TYPE_HIDE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Title")) {
                return TYPE_TITLE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("PictureList")) {
                return TYPE_PICTURE_LIST;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return TYPE_DROPDOWN;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Picture") || surveyBean.getList().get(position).getKeyType().equals("PictureSlip")) {
                return TYPE_PICTURE;
            } else if (surveyBean.getList().get(position).getKeyType().equals("List")) {
                return TYPE_LIST;
            } else if (surveyBean.getList().get(position).getKeyType().equals("WebLink")) {
                return TYPE_WEB_LINK;
            } else if (surveyBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return TYPE_DOWNLOAD;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Radio")) {
                return TYPE_RADIO;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Input")) {//文本框
                return TYPE_INPUT;
            } else if (surveyBean.getList().get(position).getKeyType().equals("TextArea")) {//多行文本框
                return TYPE_TEXT_AREA;
            } else if (surveyBean.getList().get(position).getKeyType().equals("Select")) {//下拉选择
                return TYPE_SELECT;
            } else
                return TYPE_TEXT;
        }

        class TextItemHolder extends RecyclerView.ViewHolder {
            TextView tvKey;
            TextView tvValue;
            LinearLayout item;

            public TextItemHolder(View itemView) {
                super(itemView);
                tvKey = (TextView) itemView.findViewById(R.id.key);
                tvValue = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class KeyValueViewHolder extends RecyclerView.ViewHolder {
            TextView tvKey;
            TextView tvValue;
            LinearLayout item;

            public KeyValueViewHolder(View itemView) {
                super(itemView);
                tvKey = (TextView) itemView.findViewById(R.id.key);
                tvValue = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonHolder(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class LayoutViewHolder extends RecyclerView.ViewHolder {
            LinearLayout item;

            public LayoutViewHolder(View itemView) {
                super(itemView);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button btn;
            LinearLayout item;

            public ButtonConfirmHolder(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }
    }

    /**
     * Watches the visible window height to report the soft keyboard showing or hiding.
     */
    public static class SoftKeyBoardHelper {
        int lastHeight;
        private View decorView;
        private SoftKeyBoardChangeListener listener;

        public SoftKeyBoardHelper(Activity activity) {
            decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect rect = new Rect();
                            decorView.getWindowVisibleDisplayFrame(rect);
                            int newHeight = rect.height();

                            // The first layout pass only records a baseline height and reports
                            // nothing.
                            if (lastHeight == 0) {
                                lastHeight = newHeight;
                            } else if (lastHeight == newHeight) {
                                return;
                            } else if (lastHeight - newHeight > 200) {
                                if (listener != null) {
                                    listener.onKeyboardShown(lastHeight - newHeight);
                                }
                                lastHeight = newHeight;
                                return;
                            } else if (newHeight - lastHeight > 200) {
                                if (listener != null) {
                                    listener.onKeyboardHidden(newHeight - lastHeight);
                                }
                                lastHeight = newHeight;
                            }
                        }
                    }
            );
        }

        private void setOnSoftKeyBoardChangeListener(SoftKeyBoardChangeListener listener) {
            this.listener = listener;
        }

        /**
         * No reference to the helper is kept here. It stays reachable through the layout listener
         * on the decor view, which is never removed.
         */
        public static void attachListener(Activity activity, SoftKeyBoardChangeListener listener) {
            SoftKeyBoardHelper helper = new SoftKeyBoardHelper(activity);
            helper.setOnSoftKeyBoardChangeListener(listener);
        }

        public interface SoftKeyBoardChangeListener {
            void onKeyboardShown(int height);

            void onKeyboardHidden(int height);
        }
    }
}
