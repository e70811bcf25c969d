/*
 * Shows the members of one chat room as collapsible sections, each holding a five-column grid of
 * member cells. The room data comes either preloaded as a GroupChatBean2 in the arguments or from
 * an encrypted RestClient request. bindGroupInfo shows the settings view to admins only and hands
 * the sections to GroupSectionAdapter. Each section row builds its own MemberAdapter. Member
 * avatars come from the local avatar directory when a file exists there, otherwise from the
 * network. All avatars are styled with the shared imageOptions, which include
 * RoundedCornerTransformation.
 */
package com.zentaria.ichat.frg;

import com.zentaria.dallas_core.util.ImageUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.ResponseCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.ichat.view.SpacesItemDecorationXXT;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.ichat.bean.GroupChatBean2;
import com.zentaria.ichat.bean.GroupChatFItemBean;
import com.zentaria.ichat.bean.GroupChatItemBean;
import com.zentaria.iportalandroid.R;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

/**
 * Receives the parent GroupChatFragment through its constructor so reload can ask it to refresh.
 * roomId, roomName and an optional preloaded GroupChatBean2 arrive through the arguments bundle
 * read in onBindView.
 */
@SuppressLint("ValidFragment")
public class GroupChatAllFragment extends DallasFragment implements View.OnClickListener {


    private GroupChatAllFragment fragment;
    private Activity activity;
    private Context context;
    private Button backButton;
    private TextView titleView;
    private TextView settingView;
    private RecyclerView recyclerView;

    private GroupSectionAdapter groupAdapter;

    /**
     * Starts as the empty list handed to the adapter in onBindView. showGroups later swaps in the
     * server's list by reference rather than filling this one.
     */
    private List<GroupChatFItemBean> groupItems = new ArrayList<>();
    private String roomName = "";
    private String roomId = "";
    private GroupChatBean2 groupInfo;
    /**
     * Shared Glide options: cache both source and result on disk, center-crop, round the corners
     * by 10 dp, and decode at 300 x 300 px. Used by loadAvatar and by every member cell.
     */
    RequestOptions imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform
            (
                    new CenterCrop(),
                    new RoundedCornerTransformation(10)
            )
            .override(300, 300);

    /**
     * Only reload uses it, to make the parent refresh alongside this list.
     */
    private GroupChatFragment parentFragment;

    @SuppressLint("ValidFragment")
    public GroupChatAllFragment(GroupChatFragment parentFragment) {
        super();
        this.parentFragment = parentFragment;
    }

    /**
     * 获取全部成员
     */
    private void loadMembers() {
        // Posts an encrypted request naming the member-list function, the signed-in employee
        // number and the room id. On success it decodes the reply, parses it into groupInfo and
        // binds it. A decode or parse exception is only printed, so the list stays as it was. A
        // failure shows the network-abnormal toast, and an error shows the server's message.
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "聊天业务-AppRoomGroup-getRoomGroupMembe");
        param.put("EmpNo", AppPrefs.getEmpNo());
        param.put("RoomId", roomId);
        RestClient.builder()
                .params(param)
                .apiId("ffff-1625705359089-10195227226-0207")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String jsonStr = ResponseDecoder.decode(response);
                            groupInfo = JSON.parseObject(jsonStr, GroupChatBean2.class);
                            bindGroupInfo(groupInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtil.show(context, AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(context, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Removes at most one section: the first whose group id is 2, and only when its member list is
     * null or empty. The loop breaks at that section either way, so the removal never shifts an
     * index the loop still has to visit. Example: ids [1, 2(empty), 3] become [1, 3], while [1,
     * 2(non-empty), 3] stay unchanged. The same, possibly shortened, list then becomes the
     * adapter's data, followed by a full refresh.
     */
    private void showGroups(List<GroupChatFItemBean> groupList) {
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroupId() == 2) {
                if (groupList.get(i).getList() == null || groupList.get(i).getList().size() == 0) {
                    groupList.remove(i);
                }
                break;
            }
        }
        this.groupAdapter.setGroups(groupList);
        this.groupAdapter.notifyDataSetChanged();
    }

    /**
     * Acts only when IsOK is "1". The settings view is shown only when IsAdmin is "1". Sections
     * are pushed only when the list is non-empty, so an empty reply leaves whatever sections were
     * already shown.
     */
    private void bindGroupInfo(GroupChatBean2 groupChatBean) {
        if (groupChatBean.getIsOK().equals("1")) {
            if (TextUtils.equals(groupChatBean.getIsAdmin(), "1")) {
                //只有管理员才能看到设置按钮
                settingView.setVisibility(View.VISIBLE);
            } else {
                settingView.setVisibility(View.GONE);
            }
            if (groupChatBean.getList() != null && groupChatBean.getList().size() > 0) {
                showGroups(groupChatBean.getList());
            }
        }
    }

    /**
     * GETs an avatar with an encoded role and user number as query parameters and decodes the body
     * stream straight into a Bitmap for iv. On success it saves the bitmap under the lowercased
     * employee number in the avatar directory, the same path MemberAdapter checks first. Failure
     * and error callbacks do nothing, so iv keeps its previous image.
     */
    private void loadAvatar(final ImageView iv, final String empNo) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        // Each value is first encoded by ResponseDecoder and then URL-encoded, so the query string
        // carries only URL-safe characters.
        param.put("role", URLEncoder.encode(ResponseDecoder.encode("30567")));
        param.put("userno", URLEncoder.encode(ResponseDecoder.encode(empNo)));
        RestClient.builder()
                .encrypt(false)
                .queryParams(param)
                .apiId("ffff-1599118312178-10195227226-0103")
                .response(new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseBody body) {
                        InputStream inputStream = body.byteStream();
                        Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
                        Glide.with(context)
                                .load(myBitmap)
                                .apply(imageOptions)
                                .into(iv);
                        // BitmapFactory.decodeStream returns null when the body is not a decodable
                        // image. In that case nothing is written, so no empty cache file can
                        // shadow a later network load.
                        if (myBitmap != null) {
                            //本地存储图片
                            BitmapUtils.saveBitmap(myBitmap, StoragePaths.getAvatarDir() + "/" + empNo.toLowerCase());
                        }
                    }

                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .get();

    }

    /**
     * Fetches the member list again and asks the parent fragment to refresh its own group data.
     */
    public void reload() {
        loadMembers();
        parentFragment.refreshGroup();
    }

    /**
     * Reads the arguments, wires the header views and sets up a vertical outer list with 5 dp item
     * spacing before any data arrives, so bindGroupInfo always has settingView and groupAdapter to
     * work with.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        activity = getActivity();
        fragment = this;
        roomId = getArguments().getString("roomId");
        roomName = getArguments().getString("roomName");
        groupInfo = (GroupChatBean2) getArguments().getSerializable("groupChatBean");
        context = getContext();
        backButton = (Button) findView(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findView(butterknife.R.id.title);
        titleView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group_members));
        settingView = (TextView) findView(R.id.tx_setting);
        settingView.setOnClickListener(this);
        recyclerView = (RecyclerView) findView(com.yc.video.R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        groupAdapter = new GroupSectionAdapter(groupItems);
        recyclerView.addItemDecoration(new SpacesItemDecorationXXT(AppUtil.dp2px(context, 5.0F)));
        recyclerView.setAdapter(groupAdapter);
        // With no preloaded bean, the fetch starts on a background thread after a 300 ms pause.
        // Otherwise the preloaded bean is bound right away and no request is made.
        if (groupInfo == null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag. loadMembers still runs afterwards, because
                        // the catch does not return.
                        Thread.currentThread().interrupt();
                    }
                    loadMembers();
                }
            }.start();
        } else {
            bindGroupInfo(groupInfo);
        }
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_group_chat_all;
    }

    /**
     * Only the back button is handled here and it pops this fragment. settingView also routes its
     * clicks here, but its id matches no branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            pop();
        }
    }


    /**
     * One row per section. Each row has a language-dependent header, a nested member grid and a
     * toggle that hides or shows that grid.
     */
    class GroupSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupChatFItemBean> groups;

        public GroupSectionAdapter(List<GroupChatFItemBean> groups) {
            this.groups = groups;
        }

        /**
         * Only replaces the reference. The caller must notify the adapter, as showGroups does.
         */
        public void setGroups(List<GroupChatFItemBean> groups) {
            this.groups = groups;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }


        /**
         * English shows the nature name, and both Chinese settings show the ChuDeptName. Any other
         * language value sets nothing, so a recycled row keeps its old header. Every bind builds a
         * fresh 5-column GridLayoutManager and MemberAdapter and resets the row to expanded, so a
         * collapsed section opens again when it is rebound after scrolling.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            List<GroupChatItemBean> groupMembers = groups.get(position).getList();
            if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                ((GroupSectionViewHolder) holder).deptNameText.setText(groups.get(position).getNatureName());
            } else if (TextUtils.equals(AppUtil.getLanguage(context), "TraditionalChinese")) {
                ((GroupSectionViewHolder) holder).deptNameText.setText(groups.get(position).getChuDeptName());
            } else if (TextUtils.equals(AppUtil.getLanguage(context), "SimplifiedChinese")) {
                ((GroupSectionViewHolder) holder).deptNameText.setText(groups.get(position).getChuDeptName());
            }
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            MemberAdapter memberAdapter = new MemberAdapter(groupMembers);
            ((GroupSectionViewHolder) holder).memberList.setLayoutManager(layoutManager);
            ((GroupSectionViewHolder) holder).memberList.setAdapter(memberAdapter);
            ((GroupSectionViewHolder) holder).arrow.setSelected(false);
            ((GroupSectionViewHolder) holder).memberList.setVisibility(View.VISIBLE);
            ((GroupSectionViewHolder) holder).moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((GroupSectionViewHolder) holder).arrow.isSelected()) {
                        ((GroupSectionViewHolder) holder).arrow.setSelected(false);
                        ((GroupSectionViewHolder) holder).memberList.setVisibility(View.VISIBLE);
                    } else {
                        ((GroupSectionViewHolder) holder).arrow.setSelected(true);
                        ((GroupSectionViewHolder) holder).memberList.setVisibility(View.GONE);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupSectionAdapter.GroupSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.f_item_group_chat, parent, false));
        }

        class GroupSectionViewHolder extends RecyclerView.ViewHolder {
            TextView deptNameText;
            RecyclerView memberList;
            ImageView arrow;
            LinearLayout moreLayout;

            public GroupSectionViewHolder(@NonNull View itemView) {
                super(itemView);
                deptNameText = (TextView) itemView.findViewById(R.id.tv_chuDeptName);
                memberList = (RecyclerView) itemView.findViewById(com.yc.video.R.id.recycler_view);
                arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
                moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_lookMore_item);
            }
        }
    }

    /**
     * Fills one section's grid. The member list must be non-null, because getItemCount reads its
     * size directly.
     */
    class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GroupChatItemBean> members;

        public MemberAdapter(List<GroupChatItemBean> members) {
            this.members = members;
        }

        public void setMembers(List<GroupChatItemBean> members) {
            this.members = members;
        }

        @Override
        public int getItemCount() {
            return this.members.size();
        }



        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // Looks for a cached avatar file at the avatar directory plus the lowercased employee
            // number. With no file it falls back to BitmapUtils.loadNetworkImage with the shared
            // options. With a file, the bitmap is passed to Glide as bytes.
            final GroupChatItemBean item = members.get(position);
            final Bitmap imgBitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + item.getEmpNo().toLowerCase());//路径
            if (imgBitmap == null) {
                BitmapUtils.loadNetworkImage(item.getEmpNo(), ((MemberViewHolder) holder).photo, imageOptions, context);
            } else {
                // This local shadows the field. It carries only a signature keyed to the current
                // time, so each bind gets a new cache key and the file's current contents are
                // shown. The rounded, sized field options are applied below through
                // GroupChatAllFragment.this.
                RequestOptions imageOptions = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(context)
                        .applyDefaultRequestOptions(imageOptions)
                        .load(ImageUtils.bitmapToBytes(imgBitmap))
                        .apply(GroupChatAllFragment.this.imageOptions)
                        .into(((MemberViewHolder) holder).photo);
            }
            ((MemberViewHolder) holder).nameText.setText(item.getEmpName());
            ((MemberViewHolder) holder).enNameText.setText(item.getEnName());
            ((MemberViewHolder) holder).nickNameText.setText(item.getLabelName());
            ((MemberViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgPerInfoFragmentOrganizational fragment = new MsgPerInfoFragmentOrganizational();
                    Bundle bundle = new Bundle();
                    bundle.putString("empNo", item.getEmpNo());
                    bundle.putString("name", item.getEmpName());
                    if (!TextUtils.isEmpty(item.getLabelName())) {
                        bundle.putString("NickName", item.getLabelName());
                    }
                    fragment.setArguments(bundle);
                    getSupportDelegate().start(fragment);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MemberViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_chat, parent, false));
        }


        class MemberViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ImageView photo;

            LinearLayout parentLayout;
            TextView nickNameText;
            TextView enNameText;

            public MemberViewHolder(@NonNull View itemView) {
                super(itemView);
                parentLayout = itemView.findViewById(R.id.ly_parent);
                nameText = (TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                photo = (ImageView) itemView.findViewById(R.id.iv_photo);
                nickNameText = (TextView) itemView.findViewById(R.id.tv_nick_name);
                enNameText = (TextView) itemView.findViewById(R.id.tv_en_name);

            }
        }
    }

    /**
     * Rounds bitmap corners with a radius given in dp and converted to px with the system display
     * density. Example: 10 dp at density 3.0 gives a 30 px radius. The no-argument constructor
     * uses 4 dp.
     */
    public class RoundedCornerTransformation extends BitmapTransformation {
        // 圆角大小
        private float radius = 0f;

        public RoundedCornerTransformation() {
            this(4);
        }

        public RoundedCornerTransformation(int dp) {
            // 将dp转换为px
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        //绘制圆角
        private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
            // A null input returns null. Otherwise it takes a same-size ARGB_8888 bitmap from the
            // pool, or creates one if the pool has none. It paints the source through a clamped
            // shader into a rounded rectangle covering the whole bitmap, so only the corner areas
            // outside the arcs are left undrawn.
            if (bitmap == null) {
                return null;
            }

            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        /**
         * Ignores outWidth and outHeight. The output keeps the input's size, which the CenterCrop
         * and override in imageOptions have already set.
         */
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            return roundBitmap(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        }

        /**
         * Joins the class name and the radius in px rounded to a whole number. Example: a 30.0 px
         * radius yields the class name followed by "30".
         */
        public String getCacheKey() {
            return RoundedCornerTransformation.class.getName() + Math.round(radius);
        }
    }

}
