/*
 * First step of submitting to the literature club, where the user chooses an article topic.
 * loadClassify fetches the topics for the club id from the intent, and showClassify lays them out
 * in one row or two. Each tile records its selection overlay and name view in two parallel lists,
 * indexed the same as the topic list. ClassifyClickListener toggles which single tile is selected.
 * "Next" passes the chosen topic id to the second step, and when that step returns RESULT_OK this
 * screen closes as well.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.bean.LtrtTopicResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyLiteratureClubContrFirst extends AtyBase {

    /**
     * Club id from the intent; it is sent to the topic request and passed on to the next step.
     */
    private String ltrtId;
    @BindView(R.id.ly_classify_first)
    LinearLayout lyClassifyFirst;
    @BindView(R.id.ly_classify_second)
    LinearLayout lyClassifySecond;
    @BindView(R.id.tv_name_suspend)
    TextView tvNameSuspend;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Index i in imgSelecteds and tvNames belongs to topic i from showClassify, and
     * selectedPosition indexes both lists; -1 means nothing is selected.
     */
    private List<ImageView> imgSelecteds = new ArrayList<ImageView>();
    private List<TextView> tvNames = new ArrayList<TextView>();
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_contr_first);
        ButterKnife.bind(this);
        ltrtId = getIntent().getStringExtra("ID");
        title.setText("投稿");
        tvNameSuspend.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.next_step));
        tvNameSuspend.setVisibility(View.VISIBLE);
        loadClassify();
    }

    @OnClick(R.id.btn_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.tv_name_suspend)
    void onNextClick(){
        // "Next" is refused until a topic is selected.
        if(selectedPosition == -1)
            ToastUtils2.showShortTextToast(this,"请选择文章类型");
        else{
            // The topic id is read back from the tag on the selected overlay; request code 208 is
            // what onActivityResult checks to close this step too.
            startActivityForResult(new Intent(this,AtyLiteratureClubContrSec.class)
                    .putExtra("ID",ltrtId)
                    .putExtra("TOPICID",(String)imgSelecteds.get(selectedPosition).getTag()),208
                    );

        }

    }

    //选择分类
    protected class ClassifyClickListener implements View.OnClickListener{
        /**
         * Index of this tile in imgSelecteds and tvNames.
         */
        private int position;

        public ClassifyClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // With nothing selected, the tapped tile is selected.
            if(selectedPosition == -1){
                imgSelecteds.get(position).setVisibility(View.VISIBLE);
                tvNames.get(position).setVisibility(View.VISIBLE);
                selectedPosition = position;
            }else if(selectedPosition == position){
                imgSelecteds.get(position).setVisibility(View.GONE);
                tvNames.get(position).setVisibility(View.GONE);
                selectedPosition = -1;
            }else{
                imgSelecteds.get(selectedPosition).setVisibility(View.GONE);
                imgSelecteds.get(position).setVisibility(View.VISIBLE);
                tvNames.get(selectedPosition).setVisibility(View.GONE);
                tvNames.get(position).setVisibility(View.VISIBLE);
                selectedPosition = position;
            }

        }
    }

    private void loadClassify(){
        RestCall.builder().param("AccountId", AppPrefs.getUid(this))
                .param("LtrtId",ltrtId).param("Func", "Ltrt-LtrtTopic")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LtrtTopicResult ltrtTopicResult = JSON.parseObject(CommonUtils.parseResultText(response),LtrtTopicResult.class);
                        // IsOk "1" builds the tiles and "0" shows the server message; any other
                        // value leaves the screen empty.
                        if(ltrtTopicResult.getIsOk().equals("1")){
                            showClassify(ltrtTopicResult.getList());
                        }else if(ltrtTopicResult.getIsOk().equals("0")){
                            ToastUtils2.showShortTextToast(AtyLiteratureClubContrFirst.this,ltrtTopicResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubContrFirst.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubContrFirst.this, R.string.network_connection_abnormal);
                    }
                })
                .build()
                .execute();
    }

    /**
     * 展示分类
     */
    private void showClassify(List<LtrtTopicResult.LtrtTopicItem> list){
        // Example: with 1080 as the first screen size entry and 10dp equal to 30px, itemW = (1080
        // - 30) / 2.5 = 420 and itemH = 420 / 221.0 * 238 = 452, which keeps the tiles at a
        // 221:238 ratio.
        int itemFirstMargin = CommonUtils.dpToPx(this,10.0F);
        int itemCount = list.size();
        int screenW = (int) app.getScreenSize().get(0);

        int itemW = (int) ((screenW - itemFirstMargin)/2.5);
        int itemH = (int) (itemW / 221.0 * 238);
        for (int i = 0; i < itemCount; i++) {

            //判断分类的位置,把数量分成两个部分，哪部分多分哪部分第一行
            View childView = LayoutInflater.from(AtyLiteratureClubContrFirst.this).inflate(R.layout.literature_club_cont_first_item,null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemW,itemH);
            childView.setLayoutParams(layoutParams);
            ImageView img = childView.findViewById(R.id.img_topic);
            ImageView imgSelected = childView.findViewById(R.id.img_topic_selected);
            // The image and its selection overlay share one size, so the overlay covers the image
            // exactly.
            img.setLayoutParams(layoutParams);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            imgSelected.setLayoutParams(layoutParams);
            imgSelected.setScaleType(ImageView.ScaleType.FIT_XY);
            TextView tvName = childView.findViewById(com.zentaria.dallas_core.R.id.tv_name);

            // Entries are added in the same order as the topics, which keeps list indexes equal to
            // i.
            imgSelecteds.add(imgSelected);
            tvNames.add(tvName);
            // The overlay's tag stores the topic id that onNextClick later sends on.
            imgSelected.setTag(list.get(i).getId());
            Glide.with(this).load(list.get(i).getTopicImg()).into(img);
            tvName.setText(list.get(i).getTitle());
            // Both the image and the overlay get a listener, so a tap works the same whether or
            // not the tile is selected.
            img.setOnClickListener(new ClassifyClickListener(i));
            imgSelected.setOnClickListener(new ClassifyClickListener(i));

                // Fewer than 4 topics all go in the first row. Otherwise the first row takes
                // Math.round(n / 2.0) of them: with 5 that is 3 on top and 2 below, and with 4 it
                // is 2 and 2.
                if(itemCount < 4)
                    lyClassifyFirst.addView(childView);
                else{
                    if(i < Math.round(itemCount / 2.0))
                        lyClassifyFirst.addView(childView);
                    else
                        lyClassifySecond.addView(childView);
                }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A successful submission in the next step closes this topic picker too.
        if (requestCode == 208 && resultCode == Activity.RESULT_OK){
            onBackPressed();
        }
    }
}
