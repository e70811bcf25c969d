/*
 * Shows the current theme's backgrounds in an endlessly looping horizontal picker and records the
 * centred one on the host activity. initViews starts LoadThemeTask and measures the picker. On a
 * successful result, the returned list fills themeBgInfos and setupPicker wires the adapter and
 * preselects the first entry. After that, each scroll maps the adapter position back to a list
 * index and updates the selection.
 */
package com.zentaria.iportal.send.blessings.delegate;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.send.blessings.adapter.ShopAdapter;
import com.zentaria.iportal.send.blessings.bean.GetThemeBGInfoResult;
import com.zentaria.iportal.send.blessings.bean.ThemeBGInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.Orientation;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SendCardDelegate extends BaseDelegate implements DiscreteScrollView.OnItemChangedListener, View.OnClickListener {

    @BindView(R.id.item_picker)
    DiscreteScrollView itemPicker;

    private InfiniteScrollAdapter scrollAdapter;
    private static DisplayImageOptions imageOptions;
    /**
     * Passed to ShopAdapter by reference, and onCurrentItemChanged indexes into it, so it must
     * match what the adapter shows.
     */
    private List<ThemeBGInfo>themeBgInfos = new ArrayList<>();
    private int pickerHeight = 0;

    private void setupPicker(List<ThemeBGInfo> imageUrls) {
        itemPicker.setOrientation(Orientation.HORIZONTAL);
        itemPicker.addOnItemChangedListener(this);
        // Wrapping in InfiniteScrollAdapter makes positions loop, which is why
        // onCurrentItemChanged needs getRealPosition.
        scrollAdapter = InfiniteScrollAdapter.wrap(new ShopAdapter(imageUrls, getSendActivity(), pickerHeight));
        itemPicker.setAdapter(scrollAdapter);
        itemPicker.setItemTransitionTimeMillis(150);
        itemPicker.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
        // Needs a non-empty list; onPostExecute calls this only when the result has at least one
        // entry.
        selectTheme(imageUrls.get(0));
    }

    private void measurePickerHeight(){
        // A width spec of 0 is UNSPECIFIED with size 0, so the picker reports its natural height
        // without parent constraints.
        itemPicker.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pickerHeight = itemPicker.getMeasuredHeight();
    }

    @OnClick(R.id.btn_next)
    void onClickNext(){
        SendMessageDelegate fragment = new SendMessageDelegate();
        start(fragment);
    }

    @OnClick(R.id.btn_previous)
    void onPrevious(){
        getSendActivity().onBackPressed();
    }

    private class LoadThemeTask extends AsyncTask<String, Integer, GetThemeBGInfoResult> {

        @Override
        protected GetThemeBGInfoResult doInBackground(String... strings) {
            // Runs off the main thread; the device id, the encoded user token and the host
            // activity's theme name are URL-encoded and filled into the themeBackgroundUrl format
            // string in that order.
            String urlStr = String.format(new UrlConstants().themeBackgroundUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(getSendActivity())),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                    URLEncoder.encode(getSendActivity().getThemeName()));
            ResponseParser parser = new ResponseParser();
            GetThemeBGInfoResult result = parser.parseThemeBackground(urlStr);
            return result;
        }

        @Override
        protected void onPostExecute(GetThemeBGInfoResult getThemeBGInfoResult) {
            super.onPostExecute(getThemeBGInfoResult);
            // Null is shown as a network error; isOk "0" shows the server message, "1" replaces
            // the list, and any other value is ignored.
            if(getThemeBGInfoResult == null){
                ToastUtils2.showLongResToast(getSendActivity(), R.string.network_connection_abnormal);
            } else {
                if (getThemeBGInfoResult.getIsOk().equals("0")) {
                    ToastUtils2.showLongTextToast(getSendActivity(), getThemeBGInfoResult.getMsg());
                } else if (getThemeBGInfoResult.getIsOk().equals("1")) {
                    themeBgInfos.clear();
                    // An empty list leaves themeBgInfos cleared and the picker not set up.
                    if (getThemeBGInfoResult.getThemeBGInfo().size() > 0){
                        themeBgInfos.addAll(getThemeBGInfoResult.getThemeBGInfo());
                        // itemPicker is null once the binding has been released, so a late result
                        // leaves the view untouched.
                        if (itemPicker != null) {
                            setupPicker(themeBgInfos);
                        }
                    }
                }
            }
        }
    }


    private void selectTheme(ThemeBGInfo info){
          getSendActivity().setThemeBGInfo(info);
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        LoadThemeTask task = new LoadThemeTask();
        task.execute("");

        // onPostExecute runs on the main thread, which is busy with this call, so pickerHeight is
        // set before setupPicker can use it.
        measurePickerHeight();
    }

    @Override
    public Object getLayout() {
        return R.layout.send_card_delegate;
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        int position = scrollAdapter.getRealPosition(adapterPosition);
        selectTheme(themeBgInfos.get(position));
    }

    @Override
    public void onClick(View v) {

    }
}
