/*
 * Screen that loads a department contact directory from the server and groups it into a tree.
 * onCreate sends a first request with an empty department code. GetOrganization posts it through
 * RestCall, tags each returned member with an XMPP roster subscription code, and passes the parsed
 * bean to setLabel. On that first pass, setLabel also builds a row of clickable department labels,
 * and a tap on one runs GetOrganization again for that id. A worker thread then groups the members
 * by SubDept and title code, and the result is moved into the fields on the UI thread before
 * getInitData turns it into Type1, Type2 and Type3 TreeNodes.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.TreeNode;
import com.zentaria.iportal.secondhandmarket.message.base.DallasFragment;
import com.zentaria.iportal.secondhandmarket.message.bean.GetOrganizationBean;
import com.zentaria.iportal.secondhandmarket.message.bean.OrganizationBean;
import com.zentaria.iportal.secondhandmarket.message.bean.OrganizationXBean;
import com.zentaria.iportal.secondhandmarket.message.bean.Type1Bean;
import com.zentaria.iportal.secondhandmarket.message.bean.Type2Bean;
import com.zentaria.iportal.secondhandmarket.message.bean.Type3Bean;
import com.zentaria.iportal.secondhandmarket.message.bean.Type4Bean;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.jivesoftware.smack.roster.RosterEntry;

public class EnterpriseAddressBookFragment extends DallasFragment implements View.OnClickListener {

    public static final String TAG = EnterpriseAddressBookFragment.class.getName();

    private EnterpriseAddressBookFragment frg;

    /**
     * aty and mContext both refer to this screen, set in onCreate; aty is used to post the grouped
     * result back to the UI thread.
     */
    private Activity aty;
    private Context mContext;
    private Button btn_back;
    private LinearLayout ll_search;
    private TextView title;
    private LinearLayout ll_label;
    /**
     * Shown at the start of every request and dismissed by whichever of the success, failure or
     * error callbacks runs.
     */
    private ProgressDialog progressDialog;
    /**
     * Hold the last grouped result: distinct SubDept names in first-seen order, members grouped by
     * SubDept, and those members further grouped by title code. setLabel clears them, and all
     * three are replaced at once on the UI thread when the worker thread finishes.
     */
    private List<String> primaryTitles = new ArrayList<String>();
    private List<OrganizationBean> organizationBeanList = new ArrayList<>();
    private List<OrganizationXBean> organizationXBeanList = new ArrayList<>();
    /**
     * Department ids of the label row, in the same order as the label views built in setLabel, so
     * a tap on label j requests typeList.get(j).
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Posts an AppMessegeAddressBook-GetOrganization request for the current user's EmpNo and the
     * given DeptCode. DataType is passed through to setLabel: true also builds the department
     * label row from the response, and false only regroups the member list.
     */
    private void GetOrganization(String dept,boolean DataType){
        progressDialog.show();
        // Detaches the adapter so the previous department's list is no longer bound while this
        // request runs.
        recyclerView.setAdapter(null);
        WeakHashMap<String, Object> parameter = new WeakHashMap<>();
        parameter.put("Func", "AppMessegeAddressBook-GetOrganization");
        parameter.put("EmpNo", AppPrefs.getUserId(mContext));
        parameter.put("DeptCode", dept);
        RestCall.builder()
                .params(parameter)
                .post(true)
                // 成功的回调(如果请求成功的话).返回服务器返回的文本(JSON格式的String)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        // The raw text is unwrapped by CommonUtils.parseResultText before fastjson
                        // maps it onto GetOrganizationBean; getList carries the department labels
                        // and getList2 the members.
                        String parsedResponse = CommonUtils.parseResultText(response);
                        GetOrganizationBean mList = JSON.parseObject(parsedResponse,GetOrganizationBean.class);
                        for (int i = 0; i < mList.getList2().size(); i++) {
                            // Looks up each member's EmpId in the XMPP roster and stores the
                            // subscription as a code in sub, comparing the type's string form:
                            // none or remove gives "0", to gives "1", from gives "2", both gives
                            // "3". A member with no roster entry keeps the sub value sent by the
                            // server.
                            RosterEntry rosterEntry = XmppManager.getInstance().getRosterEntry(mList.getList2().get(i).getEmpId());
                            if (rosterEntry != null) {
                                if ("none".equals("" + rosterEntry.getType()) || "remove".equals("" + rosterEntry.getType())) {
                                    mList.getList2().get(i).setSub("0");
                                } else if ("to".equals("" + rosterEntry.getType())) {
                                    mList.getList2().get(i).setSub("1");
                                } else if ("from".equals("" + rosterEntry.getType())) {
                                    mList.getList2().get(i).setSub("2");
                                } else if ("both".equals("" + rosterEntry.getType())) {
                                    mList.getList2().get(i).setSub("3");
                                }
                            }
                        }
                        // Dismissed before setLabel, so the dialog is already gone while the
                        // grouping thread is still running.
                        progressDialog.dismiss();
                        setLabel(mList,DataType);
                    }
                })
                // 请求失败的回调(如果请求失败的话).
                .failure(new FailureCallback() {

                    @Override
                    public void onFailure() {
                        // On a network failure, a generic connection message is shown instead of
                        // server text.
                        ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.network_connection_abnormal));
                        progressDialog.dismiss();
                    }
                })
                // 如果服务器返回了错误信息的回调
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Server-reported errors show the server's own message.
                        ToastUtils2.showShortTextToast(mContext,msg);
                        progressDialog.dismiss();
                    }
                })
                .build()
                .execute();
    }
    /**
     * Builds one Type1 node per department, using SubDept, with children from getType2Nodes, then
     * attaches Type3 children to the title header nodes. The second loop walks the same groups in
     * the same order as getType2Nodes, so nodeIndex must move exactly as that method added nodes:
     * one per member in a single_type group, and one per titled group.
     */
    private ArrayList<TreeNode> getInitData(List<OrganizationXBean> mList) {
        ArrayList<TreeNode> root = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // setChildList returns the node, so getChildList reads back the same list that was
            // just set.
            TreeNode<Type1Bean> firstNode = new TreeNode<>(new Type1Bean( mList.get(i).getSubDept()), false);
            //First Node的子节点
            ArrayList<TreeNode> firstNodes = firstNode
                    .setChildList(getType2Nodes(mList.get(i).getListBeans()))
                    .getChildList();

            //生成Second 节点
            int nodeIndex = 0;
            // Example: groups [single_type with 2 members, Mgr with 1] give Type2 nodes [member,
            // member, Mgr]. When j is 0, nodeIndex moves from 0 to 2; when j is 1, node 2 gets one
            // Type3 child and nodeIndex becomes 3.
            for (int j = 0; j < mList.get(i).getListBeans().size(); j++) {
                if (!mList.get(i).getListBeans().get(j).getTitleCode().equals("single_type")){
                    firstNodes.get(nodeIndex++).setChildList(getType3Nodes(mList.get(i).getListBeans().get(j).getListBeanXES()));
                } else {
                    nodeIndex += mList.get(i).getListBeans().get(j).getListBeanXES().size();
                }
            }
            root.add(firstNode);

        }
        return root;
    }

    /**
     * Flattens a department's title groups into Type2 nodes. Each member of the single_type group
     * becomes a node of its own. Every other group becomes one header node named by its title
     * code, with "single_type", "-1" and "-1" in the photo, sub and id slots.
     */
    private ArrayList<TreeNode> getType2Nodes(List<OrganizationXBean.ListBean> mList) {
        ArrayList<TreeNode> root = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getTitleCode().equals("single_type")){
                for (int j = 0; j < mList.get(i).getListBeanXES().size(); j++) {
                    TreeNode<Type2Bean> node = new TreeNode<>(new Type2Bean(mList.get(i).getListBeanXES().get(j).getFullName(),
                            mList.get(i).getListBeanXES().get(j).getPhotoPath(),
                            mList.get(i).getListBeanXES().get(j).getSub(),
                            mList.get(i).getListBeanXES().get(j).getEmpId()), false);
                    root.add(node);
                }
            }else {
                TreeNode<Type2Bean> node = new TreeNode<>(new Type2Bean(mList.get(i).getTitleCode(),
                        "single_type",
                        "-1",
                        "-1"), false);
                root.add(node);
            }

        }

        return root;
    }
    /**
     * One Type3 node per member of a titled group, carrying the name, photo path, roster code and
     * EmpId; getInitData hangs these under that group's header node.
     */
    private ArrayList<TreeNode> getType3Nodes(List<OrganizationXBean.ListBean.ListBeanX> ml) {
        ArrayList<TreeNode> root = new ArrayList<>();
        for (int i = 0; i < ml.size(); i++) {
            TreeNode<Type3Bean> node = new TreeNode<>(new Type3Bean(ml.get(i).getFullName(),
                    ml.get(i).getPhotoPath(),
                    ml.get(i).getSub(),
                    ml.get(i).getEmpId()), false);
            root.add(node);
        }

        return root;
    }
    /**
     * Returns k Type4 nodes numbered 0 to k-1; a k of zero or less gives an empty list.
     */
    private ArrayList<TreeNode> getType4Nodes(int k) {
        ArrayList<TreeNode> b = new ArrayList<>();
        for (int i = 0; i < k; i++) {
            TreeNode<Type4Bean> node = new TreeNode<>(new Type4Bean(i), false);
            b.add(node);
        }

        return b;
    }
    /**
     * Puts every label back to the unselected look: #333333 normal-weight text and a background
     * colour of 0, which is fully transparent.
     */
    private void setDefaultColorForLabel(List<View> viewList){
        for (int j = 0; j < viewList.size(); j++) {
            ((TextView)(viewList.get(j).findViewById(R.id.tv_label))).setTextColor(Color.parseColor("#333333"));
            ((TextView)(viewList.get(j).findViewById(R.id.tv_label))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewList.get(j).findViewById(R.id.ll_bg).setBackgroundColor(0);
        }
    }
    /**
     * Called on the UI thread from the success callback. When dataType is true, it first appends
     * one label per entry of getList. Then, for either value, it regroups getList2 on a new thread
     * and publishes the result on the UI thread.
     */
    private void setLabel(GetOrganizationBean mlist,boolean dataType){
        if (dataType){
            final List viewList = new ArrayList();
            for (int i = 0; i < mlist.getList().size(); i++) {
                View view = View.inflate(mContext, R.layout.item_label_enterprise_address_book,null);
                ((TextView)(view.findViewById(R.id.tv_label))).setText(mlist.getList().get(i).getName());
                // Only the first label starts bold, marking it as selected before any tap.
                if (i == 0){
                    ((TextView)(view.findViewById(R.id.tv_label))).setTextColor(Color.parseColor("#333333"));
                    ((TextView)(view.findViewById(R.id.tv_label))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                ll_label.addView(view);
                viewList.add(view);
                // Appended in step with viewList, so index j in both lists refers to the same
                // department.
                typeList.add(mlist.getList().get(i).getId());
            }
            for (int j = 0; j < viewList.size(); j++) {
                // Copies the loop index into a final local so the anonymous listener can read it.
                final int finalJ = j;
                ((View)(viewList.get(j))).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting every label first leaves only the tapped one bold. The request
                        // passes false, so the label row and typeList are not built again.
                        setDefaultColorForLabel(viewList);
                        ((TextView)v.findViewById(R.id.tv_label)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        GetOrganization(typeList.get(finalJ),false);

                    }
                });
            }
        }
        // The fields are cleared here, but the worker thread fills its own local lists with the
        // same names and swaps them in only from the UI thread, so the worker thread never writes
        // to the fields.
        primaryTitles.clear();
        organizationBeanList.clear();
        organizationXBeanList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> primaryTitles = new ArrayList<String>();
                final List<OrganizationBean> organizationBeanList = new ArrayList<>();
                final List<OrganizationXBean> organizationXBeanList = new ArrayList<>();
                // Groups members by SubDept in first-seen order; primaryTitles serves as the set
                // of departments already seen. Example: list2 entries with SubDept A, B, A give
                // two OrganizationBeans, A with two members and B with one.
                for (int i = 0; i < mlist.getList2().size(); i++) {
                    if (!primaryTitles.contains(mlist.getList2().get(i).getSubDept())){
                        primaryTitles.add(mlist.getList2().get(i).getSubDept());
                        organizationBeanList.add(new OrganizationBean(
                                mlist.getList2().get(i).getSubDept()
                        ));
                    }
                    for (int j = 0; j < organizationBeanList.size(); j++) {
                        if (organizationBeanList.get(j).getSubDept().equals(mlist.getList2().get(i).getSubDept())){
                            organizationBeanList.get(j).getList().add(new OrganizationBean.ListBean(
                                             mlist.getList2().get(i).getSubDept(),
                                             mlist.getList2().get(i).getTitleCode(),
                                             mlist.getList2().get(i).getEmpId() ,
                                             mlist.getList2().get(i).getFullName(),
                                             mlist.getList2().get(i).getPhotoPath(),
                                             mlist.getList2().get(i).getSub()
                                     ));
                        }
                    }

                }
                // The second pass splits each department's members by title code, filing an empty
                // title code under the key "single_type". titles holds the keys already added for
                // the current department and is cleared after each department, so the same title
                // can appear in several departments.
                List<String> titles = new ArrayList<>();
                for (int j = 0; j < organizationBeanList.size(); j++) {
                    organizationXBeanList.add(new OrganizationXBean(organizationBeanList.get(j).getSubDept()));
                    for (int k = 0; k < organizationBeanList.get(j).getList().size(); k++) {
                        if (titles.contains((organizationBeanList.get(j).getList().get(k).getTitleCode().equals(""))?"single_type":organizationBeanList.get(j).getList().get(k).getTitleCode())){

                        }else {
                            if (organizationBeanList.get(j).getList().get(k).getTitleCode().equals("")){
                                titles.add("single_type");
                                organizationXBeanList.get(j).getListBeans().add(new OrganizationXBean.ListBean("single_type"));

                            }else {
                                titles.add(organizationBeanList.get(j).getList().get(k).getTitleCode());
                                organizationXBeanList.get(j).getListBeans().add(new OrganizationXBean.ListBean(organizationBeanList.get(j).getList().get(k).getTitleCode()));

                            }

                        }
                        // Adds the member to the group whose title code equals its key; since
                        // titles blocks a second group with the same key, exactly one group
                        // matches. Example: title codes "", "Mgr", "" give a single_type group
                        // with two members and a Mgr group with one.
                        for (int l = 0; l < organizationXBeanList.get(j).getListBeans().size(); l++) {
                            if (organizationXBeanList.get(j).getListBeans().get(l).getTitleCode().equals((organizationBeanList.get(j).getList().get(k).getTitleCode().equals(""))?"single_type":organizationBeanList.get(j).getList().get(k).getTitleCode()) ){
                                organizationXBeanList.get(j).getListBeans().get(l).getListBeanXES().add(
                                        new OrganizationXBean.ListBean.ListBeanX(
                                                organizationBeanList.get(j).getList().get(k).getSubDept(),
                                                organizationBeanList.get(j).getList().get(k).getTitleCode(),
                                                organizationBeanList.get(j).getList().get(k).getEmpId(),
                                                organizationBeanList.get(j).getList().get(k).getFullName(),
                                                organizationBeanList.get(j).getList().get(k).getPhotoPath(),
                                                organizationBeanList.get(j).getList().get(k).getSub()
                                        )
                                );
                            }
                        }
                    }
                    Log.d("xxxxxx",organizationBeanList.get(j).getSubDept() + ":" + titles.toString());
                    titles.clear();
                }
                // The fields and views are touched only inside runOnUiThread.
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EnterpriseAddressBookFragment.this.primaryTitles = primaryTitles;
                        EnterpriseAddressBookFragment.this.organizationBeanList = organizationBeanList;
                        EnterpriseAddressBookFragment.this.organizationXBeanList = organizationXBeanList;
                        showList(organizationXBeanList);
                    }
                });
            }
        }).start();


    }
    RecyclerView recyclerView;
    /**
     * Builds the TreeNode tree for the grouped departments through getInitData.
     */
    private void showList(List<OrganizationXBean> mList){
        getInitData(mList);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a case, and it closes the screen.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_enterprise_address_book);
        // The screen itself is the Activity and the Context, so aty and mContext both point to
        // this.
        aty = this;
        mContext = this;
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("Department Contacts");
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        recyclerView = (RecyclerView) findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        // Must exist before GetOrganization runs, because that method shows the dialog straight
        // away.
        progressDialog = new ProgressDialog(mContext);
        // First load uses an empty DeptCode with true, so setLabel also builds the department
        // label row.
        GetOrganization("",true);

    }
}
