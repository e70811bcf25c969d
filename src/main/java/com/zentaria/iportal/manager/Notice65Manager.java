/*
 * Shows a vertical list of notices fed by the home view model's notice LiveData and lets the user
 * open or like each one. setupView must run first: it finds the "more" row and the list, builds
 * the adapter over the shared notices list, and subscribes to the LiveData. Each emission then
 * refills that list in place and shows or hides the whole section. The adapter binds each notice,
 * formats its view count, and on tap opens a web page or a stored menu entry. Like taps call
 * praise, which posts a request and updates the row when the server answers with IsOk "1".
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNotice65Result;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Notice65Manager {
    /**
     * Shared with the adapter: setupView hands this same list object to it, and each LiveData
     * emission clears and refills it in place.
     */
    public List<HomeNotice65Result.ListBean> notices = new ArrayList<>();

    private Activity activity;
    private HomeViewModel viewModel;
    private AtyGridView gridView;
    private HomeFirstItem firstItem;

    public Notice65Manager(Activity activity, HomeViewModel viewModel, AtyGridView gridView,
                           HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }

    /**
     * When non-empty, the "more" row is shown on each emission, and tapping it opens the offline
     * menu entry stored under this id.
     */
    private String selectedId;
    /**
     * Data ids whose like request is still in flight. An id is added before posting and removed in
     * the success, error and failure callbacks, so a later tap can try again.
     */
    private final Set<String> praising = new HashSet<>();
    private TextView tvSeeMore;
    private RelativeLayout rlMore;
    private RecyclerView rv;
    private Notice65Adapter adapter;

    /**
     * Posts a like for one notice. On success it marks the bean liked, raises its count and
     * updates the given image and text views directly, without rebinding the row.
     */
    public void praise(final HomeNotice65Result.ListBean item, final ImageView img_praise,
                       final TextView tv_praise){
        // booth is the part of the function name after the first comma. For example, "Home,Notice"
        // gives "Notice"; with no comma, indexOf returns -1 and the whole name is kept.
        String booth = firstItem.getFuncName().substring(firstItem.getFuncName().indexOf(",")+1);
        String logPrefix = "Net-AKD-"+Notice65Manager.class.getSimpleName()+"-"+booth+"-";
        // Set.add returns false when the id is already present, so a second tap while a request is
        // pending sends nothing.
        if (!praising.add(item.getDataId())) return;
        // This map is only used for the log line; the request below adds the same three values
        // itself.
        Map<String,String> params = new HashMap<>();
        params.put("DataId", item.getDataId());
        params.put("AccountId", App.getUserUid());
        params.put("Func", "Notice-SetUpNotice6");
        AppLog.infoWithTag("AKDLog",logPrefix+"请求参数-"+ GsonUtils.toJson(params));
        RestCall.builder()
                .addParam("DataId", item.getDataId())
                .addParam("AccountId", App.getUserUid())
                .addParam("Func", "Notice-SetUpNotice6")
                .onSuccess(response -> {
                    praising.remove(item.getDataId());
                    String resultStr = CommonUtils.parseResultText(response);
                    AppLog.infoWithTag("AKDLog",logPrefix+"请求结果-"+ resultStr);
                    // An empty result text leaves the row unchanged and shows no toast.
                    if (!TextUtils.isEmpty(resultStr)){
                        CommonResult result = JSON.parseObject(resultStr, CommonResult.class);
                        // Only IsOk "1" changes the bean and views; any other result still shows
                        // the server message as a toast.
                        if ("1".equals(result.getIsOk())){
                            item.setIsPraise("1");
                            // UpTimes is stored as a string, so it is parsed, incremented and
                            // stored back; for example, "7" becomes "8".
                            item.setUpTimes(Integer.toString(Integer.parseInt(item.getUpTimes())+1));
                            img_praise.setImageResource(R.drawable.sanhua_icon_zan_finish);
                            tv_praise.setText(item.getUpTimes());
                        }
                        ToastUtils2.showShortTextToast(activity,result.getMsg());
                    }
                })
                .onError((errorCode, errorMessage) -> {
                    praising.remove(item.getDataId());
                    AppLog.errorWithTag("AKDLog",logPrefix+"请求异常-"+errorCode+"-"+errorMessage);
                })
                .onFailure(()-> {
                    praising.remove(item.getDataId());
                    AppLog.errorWithTag("AKDLog",logPrefix+"请求失败");
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Binds the section's views, creates the adapter and starts observing the notice LiveData. All
     * of this must be in place before an emission arrives.
     */
    public void setupView(final View view) {
        if (view != null) {
            tvSeeMore = view.findViewById(R.id.tv_see_more);
            rv = view.findViewById(R.id.recycler_notice);

            rlMore = view.findViewById(R.id.rl_more);
            // Hidden until the first emission, which shows it only when selectedId is set.
            rlMore.setVisibility(View.GONE);
            rlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(selectedId)) {
                        OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
                        GridViewItemInfo item  = dbHelper.queryMenuGuideByMenuId(selectedId);
                        gridView.clickStartAty(item, activity, 0);
                    }
                }
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new Notice65Adapter(notices,activity);
        rv.setAdapter(adapter);

        // Drops observers this activity registered earlier, so calling setupView again does not
        // leave a second observer refilling the list.
        if (viewModel.getNotice65LiveData().hasObservers()) {
            viewModel.getNotice65LiveData().removeObservers((LifecycleOwner) activity);
        }

        // Tied to the activity's lifecycle, so emissions arrive only while it is active and the
        // observer is removed when it is destroyed.
        viewModel.getNotice65LiveData().observe((LifecycleOwner) activity, new Observer<HomeNotice65Result>() {
            @Override
            public void onChanged(@Nullable HomeNotice65Result back) {
                if (TextUtils.isEmpty(selectedId)) {
                    rlMore.setVisibility(View.GONE);
                } else {
                    rlMore.setVisibility(View.VISIBLE);
                }

                // An empty list hides the whole section and leaves the previous items in notices.
                if (! ListUtils.isEmpty(back.getList())) {
                    notices.clear();
                    notices.addAll(back.getList());

                    // This passes back the same list the adapter already holds, so
                    // notifyDataSetChanged is what makes the rows redraw.
                    adapter.setItems(notices);
                    adapter.notifyDataSetChanged();

                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds the shared notices list to rows of notice_item_65_1. It has a single view type, and
     * each row has its own open and like handlers.
     */
    private class Notice65Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<HomeNotice65Result.ListBean> items;
        private Context context;

        public Notice65Adapter(List<HomeNotice65Result.ListBean> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public List<HomeNotice65Result.ListBean> getItems() {
            return items;
        }

        /**
         * Returns null only when items is null; a position out of range throws.
         */
        public HomeNotice65Result.ListBean getItem(int position) {
            if (items == null) return null;
            return items.get(position);
        }

        public void setItems(List<HomeNotice65Result.ListBean> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds a row's views, looked up once per inflated row. tvTitle is resolved from
         * com.zentaria.dallas_mo.R rather than the app's own R class.
         */
        public class Adapter1Holder extends RecyclerView.ViewHolder {
            View container;
            ConstraintLayout llRoot;
            ImageView imgPic;
            TextView tvTitle,tvSubTitle, tvDate,tvLookTimes,tvPraise;
            ImageView imgPraise;

            public Adapter1Holder(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.view1);
                llRoot = itemView.findViewById(R.id.ll_root);
                imgPic = itemView.findViewById(R.id.img_pic);
                tvTitle = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
                tvDate = itemView.findViewById(R.id.tv_date);
                tvLookTimes = itemView.findViewById(R.id.tv_LookTimes);
                imgPraise = itemView.findViewById(R.id.img_praise);
                tvPraise = itemView.findViewById(R.id.tv_praise);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.notice_item_65_1, parent, false);
            return new Adapter1Holder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder instanceof Adapter1Holder) {
                final Adapter1Holder viewHolder = (Adapter1Holder) holder;
                final HomeNotice65Result.ListBean item = items.get(position);

                // Loads the tip image into the thumbnail with a 5.0 corner radius.
                ImageLoader2.getInstance().loadRoundImage(context,item.getTipUrl(),viewHolder.imgPic,5.0F);

                viewHolder.tvTitle.setText(item.getSubject());
                viewHolder.tvSubTitle.setText(item.getSummary());
                viewHolder.tvDate.setText(item.getPublishTime());

                // Counts of 10000 and above show as ten-thousands with one truncated digit. 12345
                // gives "1.2w" and 123456 gives "12.3w". A count that will not parse is shown as
                // given.
                viewHolder.tvLookTimes.setText(item.getLookTimes());
                try {
                    if (!StringUtils2.isEmpty(item.getLookTimes())) {
                        int lookTimes = Integer.parseInt(item.getLookTimes());
                        if (lookTimes>=10000){
                            int w = lookTimes / 10000; // 得到万位前面的数
                            String lookTimesStr = String.valueOf(lookTimes);
                            // The digit at length minus 4 is the thousands place, so the decimal
                            // is cut off rather than rounded: 19999 shows "1.9w".
                            char wStr = lookTimesStr.charAt(lookTimesStr.length()-4); // 得到万位后面的数
                            viewHolder.tvLookTimes.setText(w+"."+wStr+"w");
                        }else {
                            viewHolder.tvLookTimes.setText(String.valueOf(lookTimes));
                        }
                    }
                } catch (Exception e) {

                }

                // Rebinding replaces this listener. The lambda captures this row's bean and
                // holder, so later edits to the count affect the bean directly.
                viewHolder.llRoot.setOnClickListener(view -> {
                    // IsShare "N" opens without share data. Any other value, null included, takes
                    // the share branch below.
                    if ("N".equals(item.getIsShare())) {
                        //不分享
                        if (item.getLinkTo().startsWith("http")) {
                            // 判断有没有 http 开头，有就是外链接
                            Intent intent = new Intent(context, AtyWebViewTBS.class);

                            // The web activity receives flag 1, a fixed title and the notice link
                            // as its URL.
                            GridViewItemInfo itemInfo = new GridViewItemInfo();
                            itemInfo.setFlag(1);
                            itemInfo.setMenuName("公告详情");
                            itemInfo.setWebURL(item.getLinkTo());

                            intent.setClass(context,AtyWebViewTBS.class);
                            intent.putExtra("itemInfo",itemInfo);
                            context.startActivity(intent);

                            // After launching, the view count is raised by one in the bean and on
                            // screen, so a rebind shows the new value. For example, 9999 becomes
                            // 10000 and shows "1.0w".
                            try {
                                if (!StringUtils2.isEmpty(item.getLookTimes())) {
                                    int lookTimes = Integer.parseInt(item.getLookTimes());
                                    lookTimes++;
                                    if (lookTimes>=10000){
                                        int w = lookTimes / 10000; // 得到万位前面的数
                                        String lookTimesStr = String.valueOf(lookTimes);
                                        item.setLookTimes(String.valueOf(lookTimes));
                                        char wStr = lookTimesStr.charAt(lookTimesStr.length()-4); // 得到万位后面的数
                                        viewHolder.tvLookTimes.setText(w+"."+wStr+"w");
                                    }else {
                                        item.setLookTimes(String.valueOf(lookTimes));
                                        viewHolder.tvLookTimes.setText(String.valueOf(lookTimes));
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            // A link that does not start with "http" is treated as a menu id,
                            // looked up in the offline database and started through the grid view.
                            OfflineDBHelper dbHelper = new OfflineDBHelper(context);
                            GridViewItemInfo itemInfo  = dbHelper.queryMenuGuideByMenuId(item.getLinkTo());
                            gridView.clickStartAty(itemInfo, context, 0);
                        }
                    } else {
                        Intent intent = new Intent(context, AtyWebViewTBS.class);

                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuName("公告详情");
                        itemInfo.setWebURL(item.getLinkTo());
                        // The section id is the notice's data id, and the stored type takes its
                        // share type.
                        itemInfo.setSectionId(item.getDataId());
                        itemInfo.setStoredType(item.getShareType());

                        // Share details are filled in only when IsShare is non-null.
                        if (item.getIsShare()!=null) {
                            itemInfo.setShare(item.getIsShare());
                            itemInfo.setShareType(item.getShareType());
                            itemInfo.setShareDes(item.getSummary());
                            itemInfo.setShareIcon(item.getTipUrl());
                            itemInfo.setShareTitle(item.getSubject());
                        }
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", itemInfo);
                        context.startActivity(intent);

                        // Same local view-count increment as the unshared web branch.
                        try {
                            if (!StringUtils2.isEmpty(item.getLookTimes())) {
                                int lookTimes = Integer.parseInt(item.getLookTimes());
                                lookTimes++;
                                if (lookTimes>=10000){
                                    int w = lookTimes / 10000; // 得到万位前面的数
                                    String lookTimesStr = String.valueOf(lookTimes);
                                    item.setLookTimes(String.valueOf(lookTimes));
                                    char wStr = lookTimesStr.charAt(lookTimesStr.length()-4); // 得到万位后面的数
                                    viewHolder.tvLookTimes.setText(w+"."+wStr+"w");
                                }else {
                                    item.setLookTimes(String.valueOf(lookTimes));
                                    viewHolder.tvLookTimes.setText(String.valueOf(lookTimes));
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });

                viewHolder.tvPraise.setText(item.getUpTimes());
                // Liked rows clear both click listeners, which also removes listeners left by a
                // recycled row that was not liked.
                if ("1".equals(item.getIsPraise())){
                    viewHolder.imgPraise.setImageResource(R.drawable.sanhua_icon_zan_finish);
                    viewHolder.imgPraise.setOnClickListener(null);
                    viewHolder.tvPraise.setOnClickListener(null);
                }else {
                    // 未点赞
                    viewHolder.imgPraise.setImageResource(R.drawable.sanhua_icon_zan);
                    // Both listeners call praise only while IsPraise is "0". A value other than
                    // "0" or "1" shows the not-liked icon but ignores taps.
                    viewHolder.imgPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(item.getIsPraise())) {
                                praise(item,viewHolder.imgPraise,viewHolder.tvPraise);
                            }
                        }
                    });
                    viewHolder.tvPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(item.getIsPraise())){
                                praise(item,viewHolder.imgPraise,viewHolder.tvPraise);
                            }
                        }
                    });
                }
            }
        }
    }
}
