/*
 * Lists the topics of one literature club in a three-column image grid. onCreate reads the club id
 * from the LTRTID extra, binds views, sets the title and posts an Ltrt-LtrtTopic request. When
 * IsOk is "1", the parsed result's list goes to a new AllThemeAdapter. When it is "0", the server
 * message is toasted, and network errors or failures toast a fixed message. Tapping a cell indexes
 * the same stored list by position to open AtyLiteratureClubArticleList with that topic's id and
 * title.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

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

import java.util.List;

public class AtyLiteratureClubAllTheme extends AtyBase {
    @BindView(R.id.gv_theme)
    GridView gvTheme;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Club id from the LTRTID extra, sent unchanged as the LtrtId parameter. It is null when the
     * extra is absent.
     */
    private String ltrtId;
    /**
     * Parsed response kept for onItemClick. Grid positions match its list because the adapter is
     * built from that same list.
     */
    private LtrtTopicResult ltrtTopicResult;

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }

    private void loadTheme() {
        RestCall.builder()
                .param("AccountId", AppPrefs.getUid(this))
                .param("LtrtId", ltrtId)
                .param("Func", "Ltrt-LtrtTopic")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Stored before IsOk is checked, so onItemClick can reach the list later.
                        // An IsOk other than "1" or "0" changes nothing on screen.
                        ltrtTopicResult = JSON.parseObject(CommonUtils.parseResultText(data), LtrtTopicResult.class);
                        if (ltrtTopicResult.getIsOk().equals("1")) {
                            showClassify(ltrtTopicResult.getList());
                        } else if (ltrtTopicResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubAllTheme.this, ltrtTopicResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortResToast(AtyLiteratureClubAllTheme.this, R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubAllTheme.this, R.string.network_connection_abnormal);
                    }
                })
                .createBytesCallback()
                .post();
    }

    private void showClassify(List<LtrtTopicResult.LtrtTopicItem> ltrtTopicList) {
        gvTheme.setAdapter(new AllThemeAdapter(ltrtTopicList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_all_theme);

        ltrtId = getIntent().getStringExtra("LTRTID");
        // Must follow setContentView, because the views are looked up in the window content. The
        // title field is used on the next line.
        ButterKnife.bind(this);
        title.setText(mContext.getResources().getString(R.string.theme));
        // Posted once per creation. The grid stays empty until a successful response sets its
        // adapter.
        loadTheme();
    }

    @OnItemClick(R.id.gv_theme)
    void onItemClick(int position) {
        // position is the grid position, which equals the index into the list the adapter was
        // given.
        startActivity(new Intent(this, AtyLiteratureClubArticleList.class)
                .putExtra("TOPICID", ltrtTopicResult.getList().get(position).getId())
                .putExtra("THEME_TITLE", ltrtTopicResult.getList().get(position).getTitle()));
    }

    protected class AllThemeAdapter extends BaseAdapter {

        private List<LtrtTopicResult.LtrtTopicItem> items;

        public AllThemeAdapter(List<LtrtTopicResult.LtrtTopicItem> items) {
            this.items = items;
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
            // The row position is returned as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells carry their ViewHolder in the tag, so inflation and view lookup
            // happen only for new cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyLiteratureClubAllTheme.this).inflate(R.layout.image_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindItem(Object itemData, ViewHolder vh) {
            LtrtTopicResult.LtrtTopicItem itemInfo = (LtrtTopicResult.LtrtTopicItem) itemData;
            int screenWidth = app.getSelectedIds().get(0);
            // Subtracts eight 5dp gaps from the first selected id value. For example, with 1080
            // and dpToPx returning 15, itemWidth = 1080 - 120 = 960.
            int itemWidth = screenWidth - CommonUtils.dpToPx(AtyLiteratureClubAllTheme.this, 5) * 8;
            // Three columns, image kept at a 221:238 aspect ratio
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (itemWidth / 3d), (int) ((itemWidth / 3d) / 221 * 238));
            // Every cell gets a 5dp top and bottom margin and no side margins.
            layoutParams.setMargins(0, CommonUtils.dpToPx(AtyLiteratureClubAllTheme.this, 5), 0, CommonUtils.dpToPx(AtyLiteratureClubAllTheme.this, 5));
            vh.imgView.setLayoutParams(layoutParams);
            // Sizing is set before the load, so the image is drawn into the already-sized view.
            Glide.with(AtyLiteratureClubAllTheme.this).load(itemInfo.getTopicImg()).into(vh.imgView);
        }

        class ViewHolder {
            @BindView(R.id.imgView)
            ImageView imgView;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
