/*
 * Shows the list of earlier issues for one literature club and opens an issue's detail screen when
 * a row is tapped. onCreate reads a title and a club id from the launching intent, binds the views
 * and posts a request. The success callback parses the reply into magazineAgoList and installs an
 * adapter built from that reply's list. Item clicks index into the same stored reply, so positions
 * resolve against the list shown. The nested adapter reuses row views through a holder kept as
 * each view's tag.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.bean.LiteratureMagazine;
import com.zentaria.iportal.literatureclub.bean.MagazineAgoList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyLiteratureClubMagazineAgo extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.lv_magazine_ago)
    ListView lvMagazineAgo;

    /**
     * Stays null until a request succeeds. onItemClick reads its list by position.
     */
    private MagazineAgoList magazineAgoList;
    /**
     * Title from the launching intent, passed on unchanged to the detail screen.
     */
    private String magazineTitle;
    /**
     * Club id from the "LTRTID" extra. It is null when the caller omits that extra.
     */
    private String ltrtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_magazine_ago);

        magazineTitle = getIntent().getStringExtra("MAGAZINE_TITLE");
        ltrtId = getIntent().getStringExtra("LTRTID");
        // Binding must come before title.setText below, because title is null until bind fills it;
        // bind also wires the back button and the row clicks.
        ButterKnife.bind(this);

        title.setText("往期期刊");

        loadMaga();
    }

    /**
     * Posts the account id, the club id and a function name, and the result arrives through one of
     * three callbacks. Status "1" installs the adapter, status "0" shows the server's message, and
     * any other status changes nothing. Error and failure both show the same network toast.
     */
    private void loadMaga() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("LtrtId", ltrtId)
                .param("Func", "Ltrt-GetMaganizeList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Each successful reply replaces the stored list that onItemClick reads.
                        magazineAgoList = JSON.parseObject(CommonUtils.parseResultText(result), MagazineAgoList.class);
                        if (magazineAgoList.getIsOk().equals("1")) {
                            // An exception while building or setting the adapter is printed and
                            // dropped, so the list stays as it was.
                            try {
                                MagazineAdapter magazineAdapter = new MagazineAdapter(magazineAgoList.getList());
                                lvMagazineAgo.setAdapter(magazineAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (magazineAgoList.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMagazineAgo.this, magazineAgoList.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubMagazineAgo.this, R.string.network_connection_abnormal);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortResToast(AtyLiteratureClubMagazineAgo.this, R.string.network_connection_abnormal);
            }
        }).createBytesCallback()
                .post();
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }


    /**
     * The position is used as an index into the stored reply's list, which is the list the adapter
     * was built from. Only the title and the issue id go to the detail screen.
     */
    @OnItemClick(R.id.lv_magazine_ago)
    void onItemClick(int position) {
        startActivity(new Intent(this, AtyLiteratureClubMagazineDetial.class).putExtra(AtyLiteratureClubMagazineDetial.TITLE, magazineTitle)
                .putExtra(AtyLiteratureClubMagazineDetial.MAGAZINEID, magazineAgoList.getList().get(position).getId()));

    }


    /**
     * Adapter over the issue list. Every row reads one LiteratureMagazine by position.
     */
    protected class MagazineAdapter extends BaseAdapter {
        private List<LiteratureMagazine> magazines;

        public MagazineAdapter(List<LiteratureMagazine> magazines) {
            this.magazines = magazines;
        }

        @Override
        public int getCount() {
            return magazines.size();
        }

        @Override
        public Object getItem(int position) {
            return magazines.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when no recycled view is given, and its holder is
            // stored as the tag. A recycled view keeps its tag, so later calls skip the id
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyLiteratureClubMagazineAgo.this).inflate(R.layout.literature_club_magazine_list_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            bindMagazine(getItem(position), (ViewHolder) (convertView.getTag()));

            return convertView;
        }


        /**
         * Resizes the banner, fills the three texts and starts the image load. It runs again each
         * time a row is shown or recycled.
         */
        private void bindMagazine(Object item, ViewHolder viewHolder) {

            // keep the image at a 250:80 aspect ratio
            LinearLayout.LayoutParams layoutParamsArticle = (LinearLayout.LayoutParams) viewHolder.imgArticle.getLayoutParams();
            // Example: if the first entry of getSelectedIds() is 1080 and 20dp is 60px, then (1080
            // − 60) / 250 × 80 = 326.4, which truncates to 326px. The params object is changed in
            // place and not set back on the view.
            layoutParamsArticle.height = (int) ((((App.getInstance().getSelectedIds().get(0)) - CommonUtils.dpToPx(AtyLiteratureClubMagazineAgo.this, 20.0F)) / 250.00) * 80);

            LiteratureMagazine magazine = (LiteratureMagazine) item;
            viewHolder.tvMagazineNum.setText(magazine.getMagaTitle());
            viewHolder.tvMagazineTitle.setText(magazine.getMagaSubTitle());
            viewHolder.tvMagazineDate.setText(magazine.getCreateDt());
            // Glide replaces any load still pending on a recycled row's image view, so a row shows
            // only its current banner.
            Glide.with(AtyLiteratureClubMagazineAgo.this).load(magazine.getBanner()).into(viewHolder.imgArticle);

        }

        /**
         * Holds one row's views. The generated binding fills these fields when the constructor
         * calls bind.
         */
        class ViewHolder {
            @BindView(R.id.tv_magazine_num)
            TextView tvMagazineNum;
            @BindView(R.id.tv_magazine_title)
            TextView tvMagazineTitle;
            @BindView(R.id.tv_magazine_date)
            TextView tvMagazineDate;
            @BindView(R.id.img_article)
            ImageView imgArticle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
