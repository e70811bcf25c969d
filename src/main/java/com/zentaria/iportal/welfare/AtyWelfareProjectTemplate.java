/*
 * Shows an employee's welfare project template, a list of document categories that each hold
 * photos, and submits the collected photo URLs. onCreate adds a header with the applicant's number
 * and name, then loadData fetches either a blank template (Welfare-GetProjectTemplate) or the
 * user's earlier upload (Welfare-GetUserUploadInfo), depending on isShowDetail. The fetched
 * categories go into the shared list, which backs a MultiPhotoAdapter and is later read by submit.
 * Camera results are passed to that adapter. Pressing btn_apply calls submit, which either updates
 * an existing record or creates a record and then attaches the pictures to the id the server
 * returns.
 */
package com.zentaria.iportal.welfare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.welfare.adapter.MultiPhotoAdapter;
import com.zentaria.iportal.welfare.bean.GetProjectTemplate;
import com.zentaria.iportal.welfare.bean.GovernmentWealfare;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportal.welfare.bean.TemplateDetail;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 福利项目模板页：加载模板并提交图片资料
 */
public class AtyWelfareProjectTemplate extends AtyWelfareBase {

    /**
     * Header labels; initHeadView fills them from app, and the detail load may later overwrite
     * them with the applicant returned by the server.
     */
    private TextView tv_empNo, tv_name;

    /**
     * Builds the list header with the current employee's number and name. onCreate calls it before
     * loadData, so the header is attached before any adapter is set on lv_template.
     */
    private void initHeadView(){
        View view = View.inflate(this,R.layout.welfare_template_head,null);
        tv_empNo = view.findViewById(R.id.tv_empNo);
        // This id is resolved from the dallas_core R class, not from this app's R like the other
        // views.
        tv_name = view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_empNo.setText(app.getEmpNo());
        tv_name.setText(app.getEmpName());
        lv_template.addHeaderView(view);
    }

    /**
     * isShowDetail selects the request: false fetches the empty template for projectId, true
     * fetches what this employee already uploaded for welfareId.
     */
    private void loadData(){
        if(!isShowDetail){
            RestCall.builder().param("ProjectId",projectId).param("Func","Welfare-GetProjectTemplate").success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    String json = CommonUtils.parseResultText(response);
                    GetProjectTemplate getProjectTemplate = JSON.parseObject(json, GetProjectTemplate.class);
                    // An IsOk of "1" means success; any other value shows the server's Msg as a
                    // toast and leaves the list unchanged.
                    if(getProjectTemplate.getIsOk().equals("1")){
                        if(getProjectTemplate.getList() != null){
                            // Appends rather than replaces, so list holds whatever it had before
                            // plus the fetched categories; the adapter and submit both read this
                            // same list.
                            list.addAll(getProjectTemplate.getList());
                            // The new-template case uses the adapter constructor without the
                            // boolean flag that the detail branch passes.
                            photoPickAdapter = new MultiPhotoAdapter(AtyWelfareProjectTemplate.this,AtyWelfareProjectTemplate.this,list);
                            lv_template.setAdapter(photoPickAdapter);
                        }
                    }else{
                        ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,getProjectTemplate.getMsg());
                    }
                }
            }).error(new ErrorCallback() {
                // Server errors and network failures both show a toast while loading.
                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,msg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }else{
            // Detail mode also sends the employee number, so the server returns this user's upload
            // for the given welfare record.
            RestCall.builder().param("ProjectId",projectId).param("WelfareId",welfareId).param("Empno",app.getEmpNo()).param("Func","Welfare-GetUserUploadInfo").success(new SuccessCallback() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(String response) {
                    // Logs the same parsed text that is then parsed below; parseResultText runs
                    // twice on the same response.
                    Log.e("Welfare-GetUserUploadInfo",CommonUtils.parseResultText(response));
                    String json = CommonUtils.parseResultText(response);
                    TemplateDetail templateDetail = JSON.parseObject(json, TemplateDetail.class);
                    if(templateDetail.getIsOk().equals("1")){
                        if(templateDetail.getList2() != null){
                            if(templateDetail.getList2().size()>0){
                                // Only the first entry of List2 is used. It supplies the applicant
                                // name and number that replace the header values taken from app.
                                TemplateDetail.Template template = templateDetail.getList2().get(0);
                                tv_name.setText(template.getApplyName());
                                tv_empNo.setText(template.getApplyNo());
                                // The result title is written only if fl_check_success is already
                                // visible; this callback never changes that visibility itself.
                                if(fl_check_success.getVisibility() == View.VISIBLE){
                                    tv_check_success.setText(template.getResultTitel());
                                }
                            }
                        }
                        if(templateDetail.getList() != null){
                            list.addAll(templateDetail.getList());
                            // Because && binds tighter than ||, the flag is !(status=="0" ||
                            // (status=="1" && isstatue=="0")). For status "1" with isstatue "1" it
                            // is true, for status "0" it is false, and for status "1" with
                            // isstatue "0" it is false.
                            photoPickAdapter = new MultiPhotoAdapter(AtyWelfareProjectTemplate.this,AtyWelfareProjectTemplate.this,list,!(status.equals("0") || status.equals("1") && isstatue.equals("0")));
                            lv_template.setAdapter(photoPickAdapter);
                        }
                    }else{
                        ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,templateDetail.getMsg());
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,msg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }

    }

    /**
     * Joins the photo URLs as "url|url" within a category and separates categories with ",", then
     * sends either an update or a create-then-attach request.
     */
    private void submit(){
        // Parsed as (status "1" && isstatue "1") || status "2". These cases update the existing
        // record under welfareId; every other combination creates a new record.
        if(status.equals("1") && isstatue.equals("1")|| status.equals("2")){
            String path = "";
            String tag = "";
            String id = "";
            // For each category, a photo's FileUrl is preferred when present, and otherwise its
            // UploadUrl is used. Photos with neither are skipped.
            for(ProjectTemplate tmp: list){
                List<PicBean> tmpList = new ArrayList<>();
                String paths = "";
                for(int i = 0;i<tmp.getList().size();i++){
                    if(!StringUtils2.isEmpty(tmp.getList().get(i).getFileUrl())){
                        paths += tmp.getList().get(i).getFileUrl()+"|";
                        tmpList.add(tmp.getList().get(i));
                    }else{
                        if(!StringUtils2.isEmpty(tmp.getList().get(i).getUploadUrl())){
                            paths += tmp.getList().get(i).getUploadUrl()+"|";
                            tmpList.add(tmp.getList().get(i));
                        }
                    }
                }
                // Drops the trailing "|" left by the loop, so "u1|u2|" becomes "u1|u2"; a category
                // with no usable photos stays "".
                if(paths.endsWith("|")){
                    paths = paths.substring(0,paths.length()-1);
                }
                // In this branch an empty category only shows a toast and does not return. The
                // loop continues, adding an empty segment to path, and the update request is still
                // sent.
                if(ListUtils.isEmpty(tmpList)){
                    ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.welfare_not_submit));
                }
                // Example: category id 7 with u1 and u2, and category id 9 with u3, give path
                // "u1|u2,u3", tag "7,9" and id "7,9". Segments in path line up by position with
                // the ids.
                path+= paths+",";
                // tag and id are built from the same template id, so DataName and Id receive
                // identical strings.
                tag+=  tmp.getId()+",";
                id+=tmp.getId()+",";
            }
            // Drops the trailing commas. If list is empty, all three strings stay "" and are sent
            // as is.
            if(path.endsWith(",")){
                path = path.substring(0,path.length()-1);
            }
            if(tag.endsWith(",")){
                tag = tag.substring(0,tag.length()-1);
            }
            if(id.endsWith(",")){
                id = id.substring(0,id.length()-1);
            }
            RestCall.builder().param("ProjectId",projectId).param("WelfareId",welfareId).param("Id",id).param("FileUrl",path).param("Empno",app.getEmpNo()).param("DataName",tag).param("Func","Welfare-UpdatePictureInfo").success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    String json = CommonUtils.parseResultText(response);
                    CommonResult commonResult = JSON.parseObject(json, CommonResult.class);
                    if(commonResult.getIsOk().equals("1")){
                        // On success, opens the success screen with strTitle, posts "reLoadList"
                        // so EventBus subscribers can refresh, then closes this screen.
                        startActivity(new Intent(AtyWelfareProjectTemplate.this,AtyWelfareProjectSuccess.class).putExtra("TITLE",strTitle));
                        EventBus.getDefault().post(new MessageEvent2("reLoadList"));
                        finish();
                    }else{
                        ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,commonResult.getMsg());
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,msg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }else{
            // The create path reads only UploadUrl; FileUrl is ignored here.
            String path = "";
            String tag = "";
            for(ProjectTemplate tmp: list){
                List<PicBean> tmpList = new ArrayList<>();
                String paths = "";
                for(int i = 0;i<tmp.getList().size();i++){
                    if(!StringUtils2.isEmpty(tmp.getList().get(i).getUploadUrl())){
                        paths += tmp.getList().get(i).getUploadUrl()+"|";
                        tmpList.add(tmp.getList().get(i));
                    }
                }
                // Here any category without an uploaded photo aborts the whole submit with a toast
                // before a request is sent.
                if(ListUtils.isEmpty(tmpList)){
                    ToastUtils2.showShortTextToast(this,getResources().getString(R.string.welfare_not_submit));
                    return;
                }
                if(paths.endsWith("|")){
                    paths = paths.substring(0,paths.length()-1);
                }
                path+= paths+",";
                tag+=  tmp.getId()+",";
            }
            if(path.endsWith(",")){
                path = path.substring(0,path.length()-1);
            }
            if(tag.endsWith(",")){
                tag = tag.substring(0,tag.length()-1);
            }
            // Final copies of the joined strings, because path and tag are reassigned above and
            // the anonymous callbacks can capture only effectively final locals.
            final String filePath = path;
            final String dataName = tag;
            // Step one creates the welfare record for this project and applicant. The pictures are
            // attached only from its success callback.
            RestCall.builder().param("ProjectId",projectId).param("ApplyNo",app.getEmpNo()).param("Func","Welfare-AddGovernmentWealfare").success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    String json = CommonUtils.parseResultText(response);
                    GovernmentWealfare governmentWealfare = JSON.parseObject(json, GovernmentWealfare.class);
                    if(governmentWealfare.getIsOk().equals("1")){
                        // Parameters for step two. WelfareId comes from the ResultId of the record
                        // that step one created.
                        Map<String,Object> map = new WeakHashMap<>();
                        map.put("Func","Welfare-AddPictureInfo");
                        map.put("ProjectId",projectId);
                        map.put("FileUrl",filePath);
                        map.put("WelfareId",governmentWealfare.getResultId());
                        map.put("DataName",dataName);
                        map.put("Empno",app.getEmpNo());
                        Log.e("Welfare-AddPictureInfo",map.toString());
                        RestCall.builder().params(map).success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                Log.e("Welfare-AddPictureInfo",map.toString());
                                String json2 = CommonUtils.parseResultText(response);
                                CommonResult commonResult = JSON.parseObject(json2, CommonResult.class);
                                if(commonResult.getIsOk().equals("1")){
                                    // Unlike the update path, this success path does not post a
                                    // "reLoadList" event before finishing.
                                    startActivity(new Intent(AtyWelfareProjectTemplate.this,AtyWelfareProjectSuccess.class).putExtra("TITLE",strTitle));
                                    finish();
                                }else{
                                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,commonResult.getMsg());
                                }
                            }
                        }).error(new ErrorCallback() {
                            @Override
                            public void onError(int errorCode, String msg) {
                                ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,msg);
                            }
                        }).failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,getString(R.string.network_connection_abnormal));
                            }
                        }).build().execute();
                    }else{
                        ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,governmentWealfare.getMsg());
                    }
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,msg);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showShortTextToast(AtyWelfareProjectTemplate.this,getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        }



    }

    /**
     * super.onCreate runs first, then the header is added before loadData starts its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeadView();
        loadData();
    }

    /**
     * photoPickAdapter stays null until a load succeeds with a non-null list, so camera results
     * arriving before that are ignored here after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(photoPickAdapter != null) {
            photoPickAdapter.onCameraResult(requestCode, resultCode, data);
        }
    }

    /**
     * The base class handles the click first; only btn_apply triggers submit here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btn_apply){
            submit();
        }
    }
}
