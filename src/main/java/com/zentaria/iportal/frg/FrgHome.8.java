package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.MenuIconAdapter;
import com.zentaria.iportal.adapter.ApplyIconAdapter;
import com.zentaria.iportal.adapter.WorkPlaceAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPreferences;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GetWorkPlace;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.MarkDays;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.bean.WorkPlaceItem;
import com.zentaria.iportal.bean.WorkPlaceResult;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.HttpRequest;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.ApiUrls;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.FullGifDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.NumberRunningTextView;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.net.URLEncoder;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page fragment. It loads the workplace sections and mark days and routes their taps to web
 * or menu screens.
 */
public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {
    public static final String ACTION_REFRESH_OWNER = "com.zentaria.iportal.frg.refresh.owner";
    private static final int DEFAULT_FLAG = 1;
    /**
     * Four copies of the same placeholder drawable.
     */
    public static final int[] BANNER_DEFAULT_IMAGES = {R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default};

    private LinearLayout headerLayout;
    private boolean isLoaded = false;
    Context context;
    private String selectedDate = "";
    private ImageView imageViewTwo;
    AtyGridView gridView;
    private ImageView iconImage;
    private TextView titleText;
    private LinearLayout containerLayout;
    private ImageView imageViewThree;
    private ImageView arrowIcon;
    private View dividerView2, contentView;
    private ImageView birthTotalImageView;

    private NumberRunningTextView totalCountView, runningNumberView;
    private int screenWidth;
    private int bannerCount = 0;

    /**
     * The section view for birthday and join-date data. It stays null until set, and bindMarkDays
     * does nothing while it is null.
     */
    private View pendingView = null;
    private View clickedView;
    List<RecyclerView> recyclerViews;

    /**
     * 绑定生日与入职纪念数据
     */
    private void bindMarkDays(GetWorkPlace data) {
        // Nothing is bound until pendingView exists. An empty list hides the whole section.
        if (pendingView != null) {
            if (data.getMarkDays().size() > 0) {
                /**
                 * isTop为0,为栏目显示
                 * 否则为图片显示
                 * */
                LinearLayout birthLayout = (LinearLayout) pendingView.findViewById(R.id.ly_birth);
                ImageView imgCard = (ImageView) pendingView.findViewById(R.id.img_card);
                TextView tvName = (TextView) pendingView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                TextView tvTitle = (TextView) pendingView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                TextView tvContent = (TextView) pendingView.findViewById(R.id.tv_content);//msg
                TextView tvButton = (TextView) pendingView.findViewById(R.id.tv_btn);//button
                ImageView imgBirth = (ImageView) pendingView.findViewById(R.id.img_bitrh);//生日图片
                TextView tvBirth = (TextView) pendingView.findViewById(R.id.tv_birth);//生日标题
                TextView tvBirthCount = (TextView) pendingView.findViewById(R.id.tv_birth_count);
                ImageView imgJoin = (ImageView) pendingView.findViewById(R.id.img_join);//入职图片
                TextView tvJoin = (TextView) pendingView.findViewById(R.id.tv_join);//入职标题
                TextView tvJoinCount = (TextView) pendingView.findViewById(R.id.tv_join_count);
                LinearLayout normalLayout = (LinearLayout) pendingView.findViewById(R.id.ly_nomal);
                LinearLayout birthNowLayout = (LinearLayout) pendingView.findViewById(R.id.ly_birth_now);
                LinearLayout joinNowLayout = (LinearLayout) pendingView.findViewById(R.id.ly_join_now);
                ImageView imgBirthTotal = (ImageView) pendingView.findViewById(R.id.img_birth_total);
                TextView tvBirthTotal = (TextView) pendingView.findViewById(R.id.tv_birth_total);
                TextView tvBirthTotalTitle = (TextView) pendingView.findViewById(R.id.tv_birth_title);
                ImageView imgJoinTotal = (ImageView) pendingView.findViewById(R.id.img_join_total);
                TextView tvJoinTotal = (TextView) pendingView.findViewById(R.id.tv_join_total);
                TextView tvJoinTotalTitle = (TextView) pendingView.findViewById(R.id.tv_join_title);
                if (data.getMarkDays().get(0).getIsTop().equals("0")) {
                    birthLayout.setVisibility(View.GONE);
                    normalLayout.setVisibility(View.VISIBLE);
                    // Column mode: entry 0 fills the birthday total and entry 1 the join total.
                    // Any later entries are ignored.
                    for (int i = 0; i < data.getMarkDays().size(); i++) {

                        MarkDays markDays = data.getMarkDays().get(i);
                        if (i != 0) {
                            if (i == 1) {
                                tvJoinTotal.setText(markDays.getValue());
                                tvJoinTotalTitle.setText(markDays.getTitle());
                                ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), imgJoinTotal);
                                imgJoinTotal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Each listener keeps the entry of its own loop pass. An
                                        // empty Spare_2 makes the tap do nothing; otherwise
                                        // Spare_2 opens in the web view.
                                        if (!markDays.getSpare_2().isEmpty()) {
                                            if (!markDays.getSpare_2().isEmpty()) {
                                                TMenuGuide tMenuGuide = new GridViewItemInfo();
                                                tMenuGuide.setWebURL(markDays.getSpare_2());
                                                startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            tvBirthTotal.setText(markDays.getValue());
                            tvBirthTotalTitle.setText(markDays.getTitle());
                            ImageLoader2.getInstance().loadContext(context, markDays.getPicUrl(), imgBirthTotal);
                            imgBirthTotal.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!markDays.getSpare_2().isEmpty()) {
                                        TMenuGuide tMenuGuide = new GridViewItemInfo();
                                        tMenuGuide.setWebURL(markDays.getSpare_2());
                                        startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                    }
                                }
                            });
                        }
                    }
                } else {
                    birthLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    tvName.setText(data.getMarkDays().get(0).getKey());
                    tvTitle.setText(data.getMarkDays().get(0).getTitle());
                    tvContent.setText(data.getMarkDays().get(0).getValue());
                    tvButton.setText(data.getMarkDays().get(0).getSpare_1());
                    tvButton.setTextColor(CommonUtils.parseColorOrDefault(data.getMarkDays().get(0).getColor(), tvButton.getCurrentTextColor()));
                    ImageLoader2.getInstance().loadContext(context, data.getMarkDays().get(0).getPicUrl(), imgCard);
                    // This card branch reads entries 0, 1 and 2, so the list must hold at least
                    // three when the first entry's isTop is not "0". Entry 0 fills the card, entry
                    // 1 the birthday tile and entry 2 the join tile.
                    ImageLoader2.getInstance().loadContext(context, data.getMarkDays().get(1).getPicUrl(), imgBirth);
                    ImageLoader2.getInstance().loadContext(context, data.getMarkDays().get(2).getPicUrl(), imgJoin);

                    // The card height keeps the 750:340 image ratio across the screen width less
                    // 20dp. Example: 1080px wide at density 3 gives (1080 - 60) / 750 * 340 =
                    // 462px.
                    int cardHeight = (int) ((screenWidth - CommonUtils.dpToPx(context, 20)) / 750.0 * 340);
                    RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) imgCard.getLayoutParams();
                    cardParams.height = cardHeight; //图片比例

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                    // The name margins scale with the card height, so the text stays on the same
                    // spot of the image at any width. At 462px the left and top margins are 92px.
                    layoutParams.setMargins(cardHeight / 5, cardHeight / 5, CommonUtils.dpToPx(context, 5), 0);

                    RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) tvButton.getLayoutParams();
                    // At a card height of 462px the button sits 77px from the right and 66px from
                    // the bottom.
                    buttonParams.setMargins(0, 0, cardHeight / 6, cardHeight / 7);

                    tvBirth.setText(data.getMarkDays().get(1).getTitle());
                    tvBirthCount.setText(data.getMarkDays().get(1).getValue());
                    tvJoin.setText(data.getMarkDays().get(2).getTitle());
                    tvJoinCount.setText(data.getMarkDays().get(2).getValue());

                    // These listeners read data.getMarkDays() when tapped, so they use whatever
                    // the list holds at that moment.
                    tvButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getMarkDays().get(0).getSpare_2().isEmpty()) {
                                if (!data.getMarkDays().get(0).getSpare_2().isEmpty()) {
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setWebURL(data.getMarkDays().get(0).getSpare_2());
                                    startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                }
                            }
                        }
                    });

                    birthNowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getMarkDays().get(1).getSpare_2().isEmpty()) {
                                if (!data.getMarkDays().get(1).getSpare_2().isEmpty()) {
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setWebURL(data.getMarkDays().get(1).getSpare_2());
                                    startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                }
                            }
                        }
                    });
                    joinNowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!data.getMarkDays().get(2).getSpare_2().isEmpty()) {
                                if (!data.getMarkDays().get(2).getSpare_2().isEmpty()) {
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setWebURL(data.getMarkDays().get(2).getSpare_2());
                                    startActivity(new Intent(FrgHome.this.context, AtyWebViewTBS.class).putExtra("itemInfo", tMenuGuide));
                                }
                            }
                        }
                    });
                }
            } else {//没有数据
                pendingView.setVisibility(View.GONE);
            }
        }
    }

    private void loadWorkPlace() {
        // The format fills four values in order: encoded device id, device info, encoded version
        // name and encoded uid. Each value is URL-encoded again for the query.
        HttpRequest.builder()
                .url(String.format(new ApiUrls().workPlaceUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(App.getInstance())), URLEncoder.encode(CommonUtils.getDeviceInfo()), URLEncoder.encode(CommonUtils.getEncodedVersionName(App.getInstance())), URLEncoder.encode(CommonUtils.encodeText(AppPreferences.uid(App.getInstance())))))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // The response wraps the payload as a JSON string under
                            // GetWorkPlaceResult. It is parsed in two steps: org.json reads the
                            // wrapper and fastjson reads the content.
                            String bResult = jb.getString("GetWorkPlaceResult");
                            GetWorkPlace parseWork = JSON.parseObject(bResult, GetWorkPlace.class);
                            // IsOk "1" binds the data, "0" shows the server message, and any other
                            // value is ignored.
                            if (parseWork.getIsOk().equals("1")) {
                                // The full-screen GIF shows only when IsShowGIF is "1", and it
                                // opens before the mark days are bound.
                                if (parseWork.getIsShowGIF().equals("1")) {
                                    new FullGifDialog(context, parseWork.getGifPicUrl(), parseWork.getLinkType(), parseWork.getLinkTo()).show();
                                }
                                bindMarkDays(parseWork);
                            } else if (parseWork.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(context, parseWork.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // Errors and failures leave the section as it is and show no message.
                    @Override
                    public void onError(int errorCode, String msg) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .createBytesCallback()
                .get();

    }


    /**
     * Binds a section's header and its items. Items show as a grid when IsLengthways is "1" and as
     * a horizontal row of cards otherwise.
     */
    private void bindSubTitleAndItems(final View rootView, final View itemView, final WorkPlaceItem workPlaceItem, final WorkPlaceTitleItem sectionTitle) {
        ImageView sectionIcon = (ImageView) itemView.findViewById(R.id.img_sub_title);
        TextView sectionTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);

        // Both header views are reset to visible first, so a view hidden by an earlier bind comes
        // back when the new title has content. Empty values hide them again below.
        sectionTitleText.setVisibility(View.VISIBLE);
        sectionIcon.setVisibility(View.VISIBLE);


        sectionTitleText.setText(sectionTitle.getTitleText());
        sectionTitleText.setTextColor(CommonUtils.parseColorOrDefault(sectionTitle.getTitleTextColor(), sectionTitleText.getCurrentTextColor()));
        sectionTitleText.setTextSize(CommonUtils.parseSizeOrDefault(context, sectionTitle.getTitleTextFontSize(), sectionTitleText.getTextSize()));
        ImageLoader2.getInstance().load(getActivity(), sectionTitle.getTitle(), sectionIcon);
        if (sectionTitle.getTitle().isEmpty()) {
            sectionIcon.setVisibility(View.GONE);
        }
        if (sectionTitle.getTitleText().isEmpty()) {
            sectionTitleText.setVisibility(View.GONE);
        }

        GridView gridView = (MyGridView) itemView.findViewById(R.id.gv_item);
        HorizontalScrollView scrollView = (HorizontalScrollView) itemView.findViewById(R.id.hsv);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ly_item);
        if (sectionTitle.getIsLengthways().equals("1")) {
            gridView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // LineMaxNum must be a decimal integer string. It sets the column count and is also
            // passed to the adapter.
            gridView.setNumColumns(Integer.valueOf(sectionTitle.getLineMaxNum()));
            // The root view's tag must be a HomeFirstItem, and its section id goes to the adapter.
            gridView.setAdapter(new WorkPlaceAdapter(context, workPlaceItem.getList(), ((HomeFirstItem) rootView.getTag()).getSectionId(), Integer.valueOf(sectionTitle.getLineMaxNum())));
        } else {
            scrollView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            // This clears cards from an earlier bind, so rebinding the same item view does not
            // append duplicates.
            linearLayout.removeAllViews();
            for (final TaskList taskList : workPlaceItem.getList()) {
                final View view = LayoutInflater.from(context).inflate(R.layout.home_work_place_item, linearLayout, false);

                final TextView tv_title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                tv_title.setText(taskList.getTitle());
                // The line count is only known after layout, so this check is posted to run once
                // the text is measured. Titles longer than two lines drop to 12sp.
                tv_title.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_title.getLineCount() > 2) {
                            tv_title.setTextSize(12);
                        }
                    }
                });
                ImageView imageView = (ImageView) view.findViewById(com.zentaria.dallas_mo.R.id.iv_bg);

                ImageLoader2.getInstance().load(getActivity(), taskList.getBgPic(), imageView);

                TextView textView = (TextView) view.findViewById(R.id.tv_count);

                if (!TextUtils.isEmpty(taskList.getValue())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(taskList.getValue());

                } else {
                    textView.setVisibility(View.GONE);
                }

                RelativeLayout RelativeLayout = (RelativeLayout) view.findViewById(demo.com.fsklibrary.R.id.rl);
                // Each card's width is the screen width less 35dp, divided by 2.1, so two cards
                // use slightly less than that width. Example: 1080px at density 3 gives (1080 -
                // 105) / 2.1 = 464px wide and 464 * 0.61 = 283px high.
                int width = (int) ((screenWidth - CommonUtils.dpToPx(context, 35)) / 2.1);


                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) RelativeLayout.getLayoutParams();
                rl.width = width;
                rl.height = (int) (width * 0.61); //图片比例

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Only the last card gets a 15dp right margin. indexOf returns the first equal
                // entry, so this matches only when the last entry has no equal entry earlier in
                // the list.
                if (workPlaceItem.getList().indexOf(taskList) == workPlaceItem.getList().size() - 1) {
                    params.rightMargin = CommonUtils.dpToPx(context, 15);
                }

                textView.setTag(taskList);
                RelativeLayout.setOnClickListener(new TaskItemClickListener(this, rootView, itemView, sectionTitle, textView));
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Fills a section's apply grid, and each tap opens the matching offline menu.
     */
    private void bindApplyIcons(final View sectionView, final GetApplyIconBean bean) {
        AppLog.debug("homeWorkPlace + ApplyBtn");
        final GridView grid = (MyGridView) sectionView.findViewById(R.id.gv_function_menu);
        grid.setAdapter(new ApplyIconAdapter(context, bean.getList()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // clickedView holds the tapped section's view. The calendar menu below does not
                // set it.
                clickedView = sectionView;
                // The section view's tag must be a HomeFirstItem. Its section id is stored on App
                // before the menu opens.
                App.getInstance().setDeviceCode(((HomeFirstItem) sectionView.getTag()).getSectionId());
                // The menu is looked up in the offline database by its id. If the id is not found
                // there, the tap does nothing.
                GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(bean.getList().get(position).getMenuId());
                if (itemInfo != null) {
                    gridView.inig(itemInfo, context, 0, selectedDate);
                }
            }
        });
    }

    /**
     * Posts the section's Func request with the user token as EmpNo. A successful result goes to
     * the callback registered for the section.
     */
    private void fetchFuncData(final WorkPlaceTitleItem sectionTitle) {
        HttpRequest.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", sectionTitle.getFuncApi())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String tmp = CommonUtils.parseResultText(result);
                        // The result is parsed as WorkPlaceItem, but only the common result fields
                        // are read here.
                        CommonResult parsedResult = JSON.parseObject(tmp, WorkPlaceItem.class);
                        if (parsedResult.getIsOk().equals("1")) {
                            // The callback is looked up by section id when the response arrives.
                            // If none is registered, the result is dropped.
                            ValueCallback2 callback = CallbackRegistry.getInstance().get(sectionTitle.getId());
                            if (callback != null)
                                callback.onResult(parsedResult);
                        } else if (parsedResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, parsedResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Callers must run on API 18 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void showWorkPlaceResult(View view, WorkPlaceResult workPlaceResult) {
        // An empty list hides the whole view rather than showing empty tabs.
        if (workPlaceResult.getList().size() > 0) {
            view.setVisibility(View.VISIBLE);
            setupTabLayout(view, workPlaceResult.getList());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindCalendarMenu(final View sectionView, final GetMyCalendarBean bean) {
        AppLog.debug("homeWorkPlace + ApplyBtn");
        final GridView grid = (MyGridView) sectionView.findViewById(R.id.gv_function_menu);

        // There is one column per entry, so all entries sit in a single row.
        grid.setNumColumns(bean.getList2().size());
        grid.setAdapter(new MenuIconAdapter(context, bean.getList2()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The section view's tag must be a HomeFirstItem, as in bindApplyIcons.
                App.getInstance().setDeviceCode(((HomeFirstItem) sectionView.getTag()).getSectionId());

                GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(bean.getList2().get(position).getMenuId());
                if (itemInfo != null) {
                    gridView.inig(itemInfo, context, 0, selectedDate);
                }

            }
        });

    }

    /**
     * Loads one section's items and binds them into the recycler view on success.
     */
    final void loadSectionItems(final View rootView, final RecyclerView itemView, final WorkPlaceTitleItem sectionTitle, final int pageNo, final int pageSize) {
        // Counts the requests started. It is incremented before sending, whatever the outcome.
        bannerCount++;
        HttpRequest.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("Func", sectionTitle.getFuncApi())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String tmp = CommonUtils.parseResultText(result);
                        WorkPlaceItem parsedResult = JSON.parseObject(tmp, WorkPlaceItem.class);
                        if (parsedResult.getIsOk().equals("1")) {
                            // pageNo and pageSize are passed through unchanged.
                            bindRecyclerItem(parsedResult, rootView, itemView, sectionTitle, pageNo, pageSize);
                        } else if (parsedResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(context, parsedResult.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .createBytesCallback()
                .post();
    }

}
