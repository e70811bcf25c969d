/*
 * Lists the signed-in user's work groups in an ExpandableListView. onBindView registers with
 * EventBus and, on a background thread, loads cached group image data from preferences into
 * avatarList, then calls loadGroups. A successful reply is decoded on another thread. Groups are
 * appended to groupList on the UI thread, and showGroups then builds a GroupExpandableAdapter and
 * attaches it 50 ms later, expanding groups marked "o". EventBus messages either repaint the
 * adapter or clear and refetch the list.
 */
package com.zentaria.ichat.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.bean.ShareIportalBean;
import com.zentaria.ichat.adapter.GroupExpandableAdapter;
import com.zentaria.ichat.bean.GroupImageDataBean;
import com.zentaria.ichat.bean.GroupsBean;
import com.zentaria.iportalandroid.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The contacts fragment is passed into each GroupExpandableAdapter. The LinearLayout,
 * CoordinatorLayout and AppBarLayout are only stored.
 */
@SuppressLint("ValidFragment")
public class GroupFriendsFragment extends DallasFragment implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private GroupFriendsFragment self;
    private ShareIportalBean shareBean;
    private GroupExpandableAdapter adapter;
    private List<GroupImageDataBean> avatarList = new ArrayList<>();
    private List<GroupsBean.ListBeanXX> groupList = new ArrayList<>();
    private MsgContactsFragment contactsFragment;
    private LinearLayout linearLayout;
    private ExpandableListView listView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private GroupsBean groupsBean;

    @SuppressLint("ValidFragment")
    public GroupFriendsFragment(MsgContactsFragment contactsFragment, LinearLayout linearLayout, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        super();
        this.contactsFragment = contactsFragment;
        this.linearLayout = linearLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }


    /**
     * Posts an encrypted request naming the work-group function and the signed-in employee number.
     * onBindView calls this from a background thread, and the resufush handler calls it after
     * clearing groupList.
     */
    private void loadGroups() {

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "聊天业务-Muc-GetMyWorkGroupDivide");
        param.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(param)
                .apiId("ffff-1629343541692-10195227226-0882")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // Decoding and parsing run on a new thread. groupList is filled on the UI
                        // thread, and every view change is posted back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String jsonStr = ResponseDecoder.decode(response);
                                    groupsBean = JSON.parseObject(jsonStr, GroupsBean.class);
                                    // Only IsOK "1" continues to the list. Any other value shows
                                    // the server's message on the UI thread.
                                    if (TextUtils.equals(groupsBean.getIsOK(), "1")) {
                                        final List<GroupsBean.ListBeanXX> list1 = groupsBean.getList();
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                        // Appends rather than replaces. A reload must clear
                                        // groupList first, as resufush does, or the groups appear
                                        // twice. showGroups runs even when the reply holds no
                                        // groups.
                                        if(list1!=null && list1.size()>0 ){
                                            groupList.addAll(list1);
                                        }
                                        showGroups();
                                            }
                                        });
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(context, groupsBean.getMsg());
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Posts through a main-looper Handler and uses the application
                                    // context, so the toast shows on the UI thread.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.network_connection_abnormal));
                                        }
                                    });
                                }
                            }
                        }).start();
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
     * Builds a new adapter on every call over the live groupList and avatarList, then attaches it
     * after a 50 ms delay posted to the UI thread.
     */
    private void showGroups() {
        // The adapter is built on the UI thread and gets the current groupList and avatarList
        // objects, not copies made here.
        this.adapter = new GroupExpandableAdapter(groupList, self, context, avatarList, contactsFragment);
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                // new Handler() binds to the looper of the thread it is created on, which is the
                // UI thread inside runOnUiThread, so the delayed attach also runs there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        listView.setAdapter(adapter);
                        // Shows the child index as a toast and appends that same child object to
                        // its group's list. It then resets the adapter's groups and collapses and
                        // re-expands the group so the row appears. Returning false leaves the
                        // click unconsumed.
                        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                                        int childPosition, long id) {
                                String str = childPosition + "";
                                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                                List<GroupsBean.ListBeanXX.ListBeanX> list1 = groupList.get(groupPosition).getList();
                                list1.add(list1.get(childPosition));
                                adapter.setGroups(groupList);
                                listView.collapseGroup(groupPosition);
                                listView.expandGroup(groupPosition);

                                return false;
                            }
                        });

                        // Expands each group whose packUp is "o". All other groups stay collapsed.
                        for (int i = 0; i < groupList.size(); i++) {
                            if (groupList.get(i).getPackUp().equals("o")) {
                                listView.expandGroup(i);
                            }
                        }
                    }
                }, 50);


            }
        });
    }


    /**
     * The isRegistered check keeps a repeated onBindView from registering twice. avatarList is
     * replaced only when the stored string is non-empty, otherwise it stays the empty list.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        activity = getActivity();
        self = this;
        context = getContext();
        listView = (ExpandableListView) findView(R.id.expandable_listView);
        new Thread(new Runnable() {
            public void run() {
                String str = AppPrefs.getGroupImageData();
                if (!TextUtils.isEmpty(str)) {
                    List<GroupImageDataBean> list1 = JSON.parseArray(str, GroupImageDataBean.class);
                    avatarList = list1;
                }
                loadGroups();
            }
        }).start();


    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_group_friends;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    /**
     * Delivered on the main thread. The first switch maps every string to itself, so only the one
     * literal compared in the second switch makes the adapter redraw; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCnnStatus(String str) {
        String status = "";

        switch (str) {
            case "touxiangxxxx":
                status = "touxiangxxxx";
                break;
            default:
                status = str;
                break;
        }

        switch (status) {
            case "touxiangxxxx":
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Pairs with the registration in onBindView, so no event reaches this fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the default posting thread mode, so it runs on whichever thread posted the event. A
     * null event is ignored. "Editfinish" clears groupList and refetches, which avoids duplicate
     * groups from the append in loadGroups.
     */
    @Subscribe
    public void resufush(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        String str = messageEvent.str;
        if (str.equals("Editfinish")) {
            groupList.clear();
            loadGroups();
        }

    }


}
