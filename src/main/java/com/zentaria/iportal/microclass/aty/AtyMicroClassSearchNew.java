/*
 * Shows a search screen for micro-class content: a keyword box above four groups of filter tags
 * loaded from the server. initData fetches the group headings and four tag lists, copies each list
 * into list2..list5 and draws it into ly_01..ly_04 through getItemView. Tapping a tag runs
 * SearchItemClickListener, which changes the select flags in the matching list and rebuilds that
 * group so each tag's colours follow its flag. The OK button reads the flags back into str1..str4
 * and opens the result screen with the keyword and those codes. onCreate must bind the views in
 * initView before initData, whose success callback writes into them.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.SearchNewBean;
import com.zentaria.iportal.microclass.bean.SearchNewItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Section numbers 1 to 4, used by getItemView and the tag listener, map in order to list2/ly_01,
 * list3/ly_02, list4/ly_03 and list5/ly_04.
 */
public class AtyMicroClassSearchNew extends AtyBase implements View.OnClickListener {

    /**
     * tv_01..tv_04 are the group headings; their text is replaced by the typeValue of the first
     * four entries of the response's main list.
     */
    private TextView tv_cancel, tv_01, tv_02, tv_03, tv_04;


    private EditText et_key;

    private Context context;
    private WarpLinearLayout ly_01, ly_02, ly_03, ly_04;
    private Button btn_ok;
    private ImageView img_clear;

    /**
     * Type codes sent as extras str1..str4. They keep their last values between OK presses,
     * because each one is recomputed only when its list is non-empty.
     */
    private String str1 = "";
    private String str2 = "";
    private String str3 = "";
    private String str4 = "";

    /**
     * Local copies of the server's tag lists. They hold the same SearchNewItemBean objects that
     * were handed to the tag views' listeners, so a flag changed through a list is what the next
     * redraw and the OK button see.
     */
    private List<SearchNewItemBean> list2 = new ArrayList<>();
    private List<SearchNewItemBean> list3 = new ArrayList<>();
    private List<SearchNewItemBean> list4 = new ArrayList<>();
    private List<SearchNewItemBean> list5 = new ArrayList<>();

    /**
     * Inflates one tag for a bean. section and position go to the click listener so that it can
     * find the bean again by index in the right list. The background and text colour come from
     * isSelect(), so a group has to be rebuilt after its flags change before the new state shows.
     */
    private View getItemView(SearchNewItemBean bean,int section,int position){

        View view = getLayoutInflater().inflate(R.layout.aty_micro_class_search_new_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_name = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        // The first entry of App's getSelectedIds list is taken as screen_width. With 1080, each
        // tag label is 1080 / 3 - 48 = 312 pixels wide.
        int screen_width = App.getInstance().getSelectedIds().get(0);
        int width_tv = screen_width / 3 - 48;

        tv_name.setLayoutParams(new LinearLayout.LayoutParams(width_tv, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_name.setText(bean.getTypeValue());

        if(bean.isSelect()){
            tv_name.setBackgroundResource(R.drawable.aty_search_text_bg_yes);
            tv_name.setTextColor(getResources().getColor(R.color.micro_purple));

        }else{
            tv_name.setBackgroundResource(R.drawable.aty_search_text_bg_no);
            tv_name.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        view.setOnClickListener(new SearchItemClickListener(bean,section,position));

        return view;
    }



    /**
     * Asks the server for the search conditions, sending the function name and the user token. The
     * views bound in initView are needed by the success callback.
     */
    private void initData(){
        RestCall.builder()
                .param("Func", "Train-getSearchCodition")
                .param("EmpNo", app.getUserToken())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String data = CommonUtils.parseResultText(result);
                        SearchNewBean bean = JSON.parseObject(data, SearchNewBean.class);
                        // Status "1" fills the headings and groups, "5" shows a logout dialog, and
                        // any other value shows the server's message.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {


                            // A heading is set only when its entry exists and has a non-empty
                            // typeValue; otherwise the layout's own text stays. For example, a
                            // list of two entries sets tv_01 and tv_02 and leaves tv_03 and tv_04
                            // alone.
                            List<SearchNewItemBean> text_list = bean.getList();
                            if(text_list != null && bean.getList().size() > 0 ){
                                if(!TextUtils.isEmpty(bean.getList().get(0).getTypeValue())){
                                    tv_01.setText(bean.getList().get(0).getTypeValue());
                                }
                                if(text_list.size() > 1 && !TextUtils.isEmpty(bean.getList().get(1).getTypeValue())){
                                    tv_02.setText(bean.getList().get(1).getTypeValue());
                                }
                                if(text_list.size() > 2 && !TextUtils.isEmpty(bean.getList().get(2).getTypeValue())){
                                    tv_03.setText(bean.getList().get(2).getTypeValue());
                                }
                                if(text_list.size() > 3 && !TextUtils.isEmpty(bean.getList().get(3).getTypeValue())){
                                    tv_04.setText(bean.getList().get(3).getTypeValue());
                                }
                            }

                            //开始初始化布局
                            ly_01.removeAllViews();
                            // The group's views are removed before the list check, so a repeated
                            // load never stacks duplicate tags. Tag i is built with section 1 and
                            // index i, the same index the listener later uses to find it in list2.
                            if(bean.getList2() != null && bean.getList2().size() > 0){
                                list2.clear();
                                list2.addAll(bean.getList2());
                                for(int i = 0;i < bean.getList2().size();i ++){
                                    ly_01.addView(getItemView(bean.getList2().get(i),1,i));
                                }
                            }

                            // Same steps for the second group: list3 is refilled and drawn into
                            // ly_02 with section 2.
                            ly_02.removeAllViews();
                            if(bean.getList3() != null && bean.getList3().size() > 0){
                                list3.clear();
                                list3.addAll(bean.getList3());
                                for(int i = 0;i < bean.getList3().size();i ++){
                                    ly_02.addView(getItemView(bean.getList3().get(i),2,i));
                                }
                            }

                            // Third group: list4 into ly_03 with section 3.
                            ly_03.removeAllViews();
                            if(bean.getList4() != null && bean.getList4().size() > 0){
                                list4.clear();
                                list4.addAll(bean.getList4());
                                for(int i = 0;i < bean.getList4().size();i ++){
                                    ly_03.addView(getItemView(bean.getList4().get(i),3,i));
                                }
                            }

                            // Fourth group: list5 into ly_04 with section 4.
                            ly_04.removeAllViews();
                            if(bean.getList5() != null && bean.getList5().size() > 0){
                                list5.clear();
                                list5.addAll(bean.getList5());
                                for(int i = 0;i < bean.getList5().size();i ++){
                                    ly_04.addView(getItemView(bean.getList5().get(i),4,i));
                                }
                            }

                        }else if (TextUtils.equals(bean.getIsOk(), "5")) {
                            // Status "5" shows a LogoutDialog with the server's message.
                            // Confirming calls App's finishAllActivities, and the cancel handler
                            // does nothing here.
                            LogoutDialog logout = new LogoutDialog(AtyMicroClassSearchNew.this, bean.getMsg());
                            logout.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            logout.show();
                        } else {
                            // Any other status shows the server's message as a toast.
                            ToastUtils2.showTextToast(AtyMicroClassSearchNew.this, bean.getMsg(), 1);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String result) {
                // An error response and a failed request both show the same network-error toast.
                // Nothing is retried, and the groups keep whatever they showed before.
                ToastUtils2.showResToast(AtyMicroClassSearchNew.this, R.string.network_connection_abnormal,
                        1);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyMicroClassSearchNew.this, R.string.network_connection_abnormal, 1);
            }
        }).build().execute();

    }

    /**
     * Binds the controls, the four headings and the four tag groups. Only cancel, clear and OK use
     * this activity as their click listener; each tag gets its own listener in getItemView.
     */
    private void initView() {
        tv_cancel = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        et_key = (EditText) findViewById(R.id.et_key);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        tv_01 = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_01);
        tv_02 = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);

        ly_01 = (WarpLinearLayout) findViewById(R.id.ly_01);
        ly_02 = (WarpLinearLayout) findViewById(R.id.ly_02);
        ly_03 = (WarpLinearLayout) findViewById(R.id.ly_03);
        ly_04 = (WarpLinearLayout) findViewById(R.id.ly_04);

        img_clear.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * Default back handling runs first, then the activity is unregistered from App. The cancel
     * text also ends here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.dallas_core.R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.img_clear:
                // Clears only the keyword; the tag selections stay as they are.
                et_key.setText("");
                break;
            // OK turns the select flags into str1..str4 and sends them along with the trimmed
            // keyword.
            case R.id.btn_ok:
                //取出各分类中选中的编码
                if(list2 != null && list2.size() > 0){
                    // Section 1 keeps the last selected code without a break and is reset first
                    // here, so str1 is empty when nothing is selected. Sections 2-4
                    // take the first selected code and fall back to an empty string.
                    str1 = "";
                    for(int i = 0;i < list2.size();i ++){
                        if(list2.get(i).isSelect()){
                            str1 = list2.get(i).getTypeCode();
                        }
                    }
                }

                // Example: with flags false, true, true the loop stops at index 1 and str2 takes
                // that tag's code; with every flag false, str2 ends up empty.
                if(list3 != null && list3.size() > 0){
                    for(int i = 0;i < list3.size();i ++){
                        if(list3.get(i).isSelect()){
                            str2 = list3.get(i).getTypeCode();
                            break;
                        }else{
                            str2 = "";
                        }
                    }
                }

                if(list4 != null && list4.size() > 0){
                    for(int i = 0;i < list4.size();i ++){
                        if(list4.get(i).isSelect()){
                            str3 = list4.get(i).getTypeCode();
                            break;
                        }else{
                            str3 = "";
                        }
                    }
                }

                if(list5 != null && list5.size() > 0){
                    for(int i = 0;i < list5.size();i ++){
                        if(list5.get(i).isSelect()){
                            str4 = list5.get(i).getTypeCode();
                            break;
                        }else{
                            str4 = "";
                        }
                    }
                }

                // The tag tap in section 1 uses the same extra keys, text and str1..str4, but
                // sends every code empty.
                Intent intent = new Intent(AtyMicroClassSearchNew.this,AtyMicroClassSearchNewResult.class);
                intent.putExtra("text",et_key.getText().toString().trim());
                intent.putExtra("str1",str1);
                intent.putExtra("str2",str2);
                intent.putExtra("str3",str3);
                intent.putExtra("str4",str4);
                startActivity(intent);

                break;
        }
    }

    /**
     * The activity registers with App so that App's finish and unregister calls can track it.
     * context is kept for the tag listener's input-method lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_search_new);
        app.registerActivity(this);
        context = this;
        //用来初始化界面
        initView();
        // 用来初始化数据
        initData();
    }

    /**
     * Tag listener that holds the bean with its section and position. After any tap, the tapped
     * section has at most one selected tag: tapping the selected tag clears it, and tapping
     * another tag selects that one and clears the rest.
     */
    protected class SearchItemClickListener implements View.OnClickListener{

        private SearchNewItemBean bean;

        private int section;
        private int position;

        public SearchItemClickListener(SearchNewItemBean bean,int section,int position){
            this.bean = bean;
            this.section = section;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            //隐藏输入法
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden on every tap, using et_key's window token.
            imm.hideSoftInputFromWindow(et_key.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            switch (section) {
                // Section 1 also drives the keyword. Selecting a tag writes its typeValue into
                // et_key, moves the cursor to the end, and opens the result screen at once with
                // that text and empty codes. Deselecting clears the keyword.
                case 1:
                    for(int i = 0;i < list2.size();i ++){
                        if(i == position){
                            if(list2.get(position).isSelect()){
                                list2.get(position).setSelect(false);
                                et_key.setText("");
                            }else{
                                list2.get(position).setSelect(true);
                                et_key.setText(list2.get(position).getTypeValue());
                                et_key.setSelection(list2.get(position).getTypeValue().length());

                                Intent intent = new Intent(AtyMicroClassSearchNew.this,AtyMicroClassSearchNewResult.class);
                                intent.putExtra("text",et_key.getText().toString().trim());
                                intent.putExtra("str1","");
                                intent.putExtra("str2","");
                                intent.putExtra("str3","");
                                intent.putExtra("str4","");
                                startActivity(intent);

                            }
                        }else{
                            list2.get(i).setSelect(false);
                        }

                    }
                    // The whole group is rebuilt so every tag is redrawn from its current flag.
                    // Each new listener gets the same section and index as before.
                    ly_01.removeAllViews();
                    for(int i = 0;i < list2.size();i ++){
                        ly_01.addView(getItemView(list2.get(i),section,i));
                    }

                    break;
                // Sections 2 to 4 only change flags and redraw; their codes are read back when OK
                // is pressed.
                case 2:
                    for(int i = 0;i < list3.size();i ++){
                        if(i == position){
                            if(list3.get(position).isSelect()){
                                list3.get(position).setSelect(false);
                            }else{
                                list3.get(position).setSelect(true);
                            }
                        }else{
                            list3.get(i).setSelect(false);
                        }

                    }
                    ly_02.removeAllViews();
                    for(int i = 0;i < list3.size();i ++){
                        ly_02.addView(getItemView(list3.get(i),section,i));
                    }

                    break;
                case 3:
                    for(int i = 0;i < list4.size();i ++){
                        if(i == position){
                            if(list4.get(position).isSelect()){
                                list4.get(position).setSelect(false);
                            }else{
                                list4.get(position).setSelect(true);
                            }
                        }else{
                            list4.get(i).setSelect(false);
                        }

                    }
                    ly_03.removeAllViews();
                    for(int i = 0;i < list4.size();i ++){
                        ly_03.addView(getItemView(list4.get(i),section,i));
                    }
                    break;
                case 4:
                    for(int i = 0;i < list5.size();i ++){
                        if(i == position){
                            if(list5.get(position).isSelect()){
                                list5.get(position).setSelect(false);
                            }else{
                                list5.get(position).setSelect(true);
                            }
                        }else{
                            list5.get(i).setSelect(false);
                        }

                    }
                    ly_04.removeAllViews();
                    for(int i = 0;i < list5.size();i ++){
                        ly_04.addView(getItemView(list5.get(i),section,i));
                    }
                    break;
            }
        }
    }


}
