/*
 * Management screen for the user's quick replies, listed from the parcelable list passed in the
 * intent. It switches between an edit mode, where rows offer pin, edit and delete and an add
 * button shows the count against 15, and a sort mode whose Done button sends the full id order.
 * Edits made in AddReplayActivity return as ReplayEvent posts that patch the list locally, while
 * deletes and reorders go through RestClient calls that update the shared replyList and adapter.
 * The mode string, kept here and in the adapter, drives header labels, row controls and what back
 * does.
 */
package com.zentaria.dallas_core.activites.replay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.activites.PermissionCheckActivity;
import com.zentaria.dallas_core.adapter.QuickAdapter;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.ReplayBean;
import com.zentaria.dallas_core.bean.ReplayEvent;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.popup.ConfirmPopup;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.util.StringUtils;

public class EditReplayActivity extends PermissionCheckActivity implements View.OnClickListener{
    private ImageView backView;
    private TextView titleView;
    private TextView rightView;
    private TextView applyView;
    RelativeLayout layout;
    /**
     * One list shared with the adapter; adds, removes, reorders and content updates all change it
     * in place and then notify the adapter.
     */
    private List<ReplayBean.ListBean> replyList = new ArrayList<>();
    private ReplyAdapter adapter;
    private String mode = "0";  //0:编辑模式 1:排序模式
    private int sortIndex;
    private int sortTarget;
    /**
     * Set true when a changeOrder call succeeds and cleared on entering sort mode; back in sort
     * mode uses it to choose between reloading from the server and simply returning to edit mode.
     */
    private boolean sortChanged = false;
    private List<ReplayBean.ListBean> originalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_replay);
        // Registered here and unregistered in onDestroy, so ReplayEvent posts from
        // AddReplayActivity reach geteditpastereplay while this screen exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(){
        backView = findViewById(R.id.img_back);
        titleView = findViewById(R.id.title);
        rightView = findViewById(R.id.tv_right);
        applyView = findViewById(R.id.tv_apply);
        layout = findViewById(R.id.rel_layout);
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        applyView.setOnClickListener(this);

        titleView.setText(getResources().getString(R.string.fastreplay_management_keyboard_fast_replay));
        // Both fields are read from the same "mlist" extra; replyList is the one handed to the
        // adapter.
        originalList = getIntent().getParcelableArrayListExtra("mlist");
        replyList = getIntent().getParcelableArrayListExtra("mlist");
        adapter = new ReplyAdapter(R.layout.item_edit_fastrepaly,replyList);
        androidx.recyclerview.widget.RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Must run after the adapter is created, because setMode calls into it.
        setMode(mode);

    }

    /**
     * Refetches the list for the current user and picks the Type code from the app language; for
     * any other language value no Type is sent. A successful reply replaces the local list and
     * forces edit mode, which is how back from sort mode restores the server's order.
     */
    private void loadReplyList(){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Reply-getQuickReplyList");
        params.put("EmpNo", AppPrefs.getEmpNo());
        if(TextUtils.equals(AppUtil.getLanguage(this), "English")){
            params.put("Type", "E");
        }
        else if (TextUtils.equals(AppUtil.getLanguage(this), "TraditionalChinese")){
            params.put("Type", "F");
        }
        else if(TextUtils.equals(AppUtil.getLanguage(this), "SimplifiedChinese")){
            params.put("Type", "J");
        }
        RestClient.builder()
                .params(params)
                .apiId("YOUR_API_ID_GET_QUICK_REPLY_LIST")
                .appKey("YOUR_APP_KEY")
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            LogUtils2.error("Reply-getQuickReplyList"+ ResponseDecoder.decode(response));
                            ReplayBean replyBean= new Gson().fromJson(ResponseDecoder.decode(response), ReplayBean.class);
                            // Any value other than "1" shows the server message and leaves both
                            // the list and the mode untouched.
                            if (replyBean.getIsOK().equals("1")) {
                                // The list is cleared before the size check. An empty server list
                                // therefore leaves the screen empty.
                                replyList.clear();
                                adapter.notifyDataSetChanged();
                                if(replyBean.getList()!=null&&replyBean.getList().size()>0) {
                                    List<ReplayBean.ListBean> sublist = replyBean.getList();
                                    replyList.addAll(replyBean.getList());
                                    adapter.setNewData(replyList);
                                    adapter.notifyDataSetChanged();

                                }
                                mode = "0";
                                setMode(mode);
                            } else {
                                ToastUtil.show(EditReplayActivity.this, replyBean.getMsg());
                            }

                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(EditReplayActivity.this, getResources().getString(R.string.server_error));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(EditReplayActivity.this, getResources().getString(R.string.server_error));

            }
        }).build().post();
    }

    /**
     * Only "0" and "1" are handled; any other string changes nothing. In edit mode the add label
     * shows the current count over 15, so 3 replies give "(3/15)" after the add text.
     */
    private void setMode(String mode){
        if ("0".equals(mode)){
            adapter.setMode(mode);
            rightView.setText(getResources().getString(R.string.fastreplay_sort));
            applyView.setVisibility(View.VISIBLE);
            applyView.setText(getResources().getString(R.string.fastreplay_add_content) + "（" + replyList.size() + "/15)");
        }else if("1".equals(mode)){
            //排序模式
            rightView.setText(getResources().getString(R.string.fastreplay_done));
            applyView.setVisibility(View.GONE);
            adapter.setMode(mode);
        }

    }

    /**
     * ReplyType "1" carries the whole order as comma-separated ids from Done, and "2" carries one
     * id from a row's pin action. Either success shows the sort toast, returns to edit mode and
     * sets sortChanged. Non-empty responses, failures and errors all re-enable the header button.
     */
    private void changeOrder(String ids,String type ){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Reply-changeReplyOrder");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("ReplyId1", ids);
        params.put("ReplyType", type);
        RestClient.builder()
                .params(params)
                .apiId("YOUR_API_ID_CHANGE_REPLY_ORDER")
                .appKey("YOUR_APP_KEY")
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            LogUtils2.error("聊天业务-Reply-changeReplyOrder"+ ResponseDecoder.decode(response));
                            CommonResult result= new Gson().fromJson(ResponseDecoder.decode(response), CommonResult.class);
                            if (result.getIsOK().equals("1")) {
                                ToastUtil.show(EditReplayActivity.this,getResources().getString(R.string.fastreplay_Sort_successfully));
                                mode = "0";
                                setMode(mode);
                                rightView.setEnabled(true);
                                rightView.setClickable(true);
                                sortChanged = true;
                            } else {
                                ToastUtil.show(EditReplayActivity.this, result.getMsg());
                                rightView.setEnabled(true);
                                rightView.setClickable(true);
                            }

                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(EditReplayActivity.this, getResources().getString(R.string.server_error));
                rightView.setEnabled(true);
                rightView.setClickable(true);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(EditReplayActivity.this, getResources().getString(R.string.server_error));
                rightView.setEnabled(true);
                rightView.setClickable(true);

            }
        }).build().post();
    }

    /**
     * Removes the same bean captured by the row's delete listener from replyList, but only after
     * the server confirms, then refreshes the count label.
     */
    final void deleteReply(ReplayBean.ListBean bean){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Reply-delQuickReply");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("ReplyId", ""+bean.getReplyId());
        RestClient.builder()
                .params(params)
                .apiId("YOUR_API_ID_DEL_QUICK_REPLY")
                .appKey("YOUR_APP_KEY")
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            LogUtils2.error("聊天业务-Reply-delQuickReply"+ ResponseDecoder.decode(response));
                            CommonResult result= new Gson().fromJson(ResponseDecoder.decode(response), CommonResult.class);
                            if (result.getIsOK().equals("1")) {
                                ToastUtil.show(EditReplayActivity.this,getResources().getString(R.string.fastreplay_Delete_successfully));
                                replyList.remove(bean);
                                adapter.notifyDataSetChanged();
                                applyView.setText(getResources().getString(R.string.fastreplay_add_content) + "(" + replyList.size() + "/15)");
                            } else {
                                ToastUtil.show(EditReplayActivity.this, result.getMsg());

                            }

                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(EditReplayActivity.this, getResources().getString(R.string.server_error));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(EditReplayActivity.this, getResources().getString(R.string.server_error));

            }
        }).build().post();

    }

    /**
     * Receives the event AddReplayActivity posts after saving. Its position field carries the
     * reply id as text: when it is empty, the content is inserted as a new top row without an id;
     * otherwise each row whose id matches the parsed number gets the new content.
     */
    @Subscribe
    public void geteditpastereplay(ReplayEvent replyEvent){
        if(replyEvent==null){
            return;
        }
        if(StringUtils.isEmpty(replyEvent.position)){
            ReplayBean.ListBean listBean = new ReplayBean.ListBean();
            listBean.setReplyContent(replyEvent.content);
            replyList.add(0,listBean);
            adapter.notifyDataSetChanged();
        }else{
            for (int i = 0; i<replyList.size();i++){
                // Integer.valueOf throws NumberFormatException for non-numeric text, which would
                // end the handler before the label update.
                if(replyList.get(i).getReplyId()==Integer.valueOf(replyEvent.position)){
                    replyList.get(i).setReplyContent(replyEvent.content);
                    adapter.notifyItemChanged(i);
                }
            }
        }
        // Refreshes the count label for either branch, so adding to 4 replies shows 5/15.
        applyView.setText(getResources().getString(R.string.fastreplay_add_content) + "（" + replyList.size() + "/15)");

    }

    @Override
    public void onBackPressed() {

        // Mirrors the back arrow: edit mode closes the screen and posts "editfinish", while sort
        // mode does not close it. It either reloads from the server or, after a saved sort, only
        // returns to edit mode.
        if ("0".equals(mode)){
            EditReplayActivity.this.finish();
            EventBus.getDefault().post(new MessageEvent("editfinish"));
        }else if ("1".equals(mode)) {
            if (!sortChanged) {
                loadReplyList();
            } else {
                sortChanged = false;
                mode = "0";
                setMode(mode);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {

            if ("0".equals(mode)){  //点击“排序”
                // Clearing sortChanged on entry means a later back reloads the server order unless
                // a Done request succeeds first.
                sortChanged = false;
                mode = "1";
                setMode(mode);
            }else if ("1".equals(mode)){
                //点击“Done”
                rightView.setClickable(false);
                // The header button stays disabled until a changeOrder callback re-enables it,
                // which blocks a second Done while the request runs.
                rightView.setEnabled(false);
                // Builds ids in current row order: ids 7, 3, 9 give "7,3,9,", the trailing comma
                // is cut before sending, and an empty list sends an empty string.
                String ids ="";
                for(ReplayBean.ListBean listBean: replyList){
                    ids=ids+listBean.getReplyId()+",";
                }
                changeOrder((ids.endsWith(","))?(ids.substring(0,ids.length()-1)):ids,"1");
            }
        } else if (v.getId() == R.id.img_back) {
            if ("0".equals(mode)){
                EditReplayActivity.this.finish();
                EventBus.getDefault().post(new MessageEvent("editfinish"));
            }else if ("1".equals(mode)){
                if(!sortChanged){
                    loadReplyList();
                }else{
                    sortChanged = false;
                    mode = "0";
                    setMode(mode);
                }
            }

        } else if (v.getId() == R.id.tv_apply) {
            // Starts the editor with no extras, so it saves a new reply and the ReplayEvent it
            // posts back has no position.
            Intent intent = new Intent(EditReplayActivity.this,AddReplayActivity.class);
            startActivity(intent);
        }


    }

    /**
     * Row adapter with its own copy of the mode, set through setMode, which chooses the row
     * controls; each setMode call triggers a full rebind.
     */
    class ReplyAdapter extends QuickAdapter<ReplayBean.ListBean> {
        private String mode;
        public ReplyAdapter(int layoutResId, List<ReplayBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReplayBean.ListBean bean) {
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_top = helper.getView(R.id.tv_top);
            TextView tv_bianji = helper.getView(R.id.tv_bianji);
            TextView tv_delete = helper.getView(R.id.tv_delete);
            ImageView img_paixu = helper.getView(R.id.img_paixu);
            RelativeLayout rel_edit = helper.getView(R.id.rel_edit);

            // Edit mode shows the edit panel and hides the sort handle, and sort mode does the
            // reverse; with mode null neither branch runs and the layout's default visibility
            // stays.
            if ("0".equals(mode)) {
                rel_edit.setVisibility(View.VISIBLE);
                img_paixu.setVisibility(View.GONE);
            } else if ("1".equals(mode)) {
                rel_edit.setVisibility(View.GONE);
                img_paixu.setVisibility(View.VISIBLE);
            }

            // The pin control of the row at index 0 is drawn as selected and all later rows as
            // unselected, so the highlight follows whichever bean is first.
            if(getItemPosition(bean)==0){
                tv_top.setCompoundDrawablesWithIntrinsicBounds(EditReplayActivity.this.getResources().getDrawable(R.drawable.icon_editfastreplay_top_selected), null, null, null);
                tv_top.setTextColor(EditReplayActivity.this.getResources().getColor(R.color.edit_replay_top_tv));
            }else{
                tv_top.setCompoundDrawablesWithIntrinsicBounds(EditReplayActivity.this.getResources().getDrawable(R.drawable.icon_editfastrepary_top_no_selected), null, null, null);
                tv_top.setTextColor(EditReplayActivity.this.getResources().getColor(R.color.dark_gray));

            }

            if(bean!=null) {
                tv_content.setText(bean.getReplyContent());

                // Pin sends the request and moves the bean to index 0 at once; the local move does
                // not wait for the server's answer.
                tv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeOrder(bean.getReplyId()+"","2");
                        replyList.remove(bean);
                        replyList.add(0, bean);
                        notifyDataSetChanged();
                    }
                });
                tv_bianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id and text; the saved result comes back through
                        // geteditpastereplay rather than as an activity result.
                        Intent intent = new Intent(EditReplayActivity.this, AddReplayActivity.class);
                        intent.putExtra("replyId", "" + bean.getReplyId());
                        intent.putExtra("ReplyContent", bean.getReplyContent());
                        EditReplayActivity.this.startActivity(intent);
                    }
                });
                tv_delete.setOnClickListener( new DeleteClickListener(bean));
            }
        }

        /**
         * Returns an empty string instead of null before any mode is set.
         */
        public String getMode() {
            if (mode == null) {
                return "";
            }
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }
        /**
         * Keeps the row's bean, so the confirm popup deletes that bean even if rows rebind or
         * shift while it is open.
         */
        class DeleteClickListener implements View.OnClickListener{
            final ReplayBean.ListBean bean;
            DeleteClickListener(ReplayBean.ListBean bean){
                this.bean =bean;
            }

            @Override
            public void onClick(View v) {
                final ConfirmPopup popup = new ConfirmPopup(EditReplayActivity.this);
                final String typeTxt = EditReplayActivity.this.getResources().getString(R.string.editreplay_delete_tips);
                popup.bindCallback(new EditReplayActivity.ReplyAdapter.DeleteClickListener.DeleteConfirmListener(typeTxt));
                popup.setInputMethodMode(
                       PopupWindow.INPUT_METHOD_NEEDED);
                popup.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Anchored at the bottom of the activity's root layout; nothing is deleted until
                // the popup reports a confirmed answer.
                popup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

            }
            /**
             * Supplies the popup's prompt text through getType and forwards a true answer to
             * deleteReply with the enclosing listener's bean.
             */
            class DeleteConfirmListener implements ConfirmPopup.ConfirmCallback {
                final String type;
                DeleteConfirmListener(String type){
                    this.type =type;
                }

                @Override
                public String getType() {
                    return type;
                }

                @Override
                public void onConfirm(boolean confirm) {
                    if (confirm) {
                        deleteReply(bean);

                    }
                }
            }
        }



    }
}
