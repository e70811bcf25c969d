/*
 * Shows the labor-supplies goods list with a per-goods cart, a spec-selection dialog, a running
 * total and checkout. loadGoods fills goodsList from the server and binds it to LaborGoodsAdapter,
 * whose callbacks come back through goodsListener to change the cart entries in each goods's
 * selectList. The spec dialog edits the goods's spec groups through specListener, then either
 * appends a copied entry to the cart or builds a one-off purchase. Every cart change ends in
 * updateTotal, which also runs checkSettlement and updateSelectAllState so that the total, the
 * settlement button and the select-all icon stay in step. Checkout snapshots the cart into
 * selectedGoods and asks the hosting AtyLaborSupplies to switch pages.
 */
package com.zentaria.iportal.laborsupplies.frg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyLaborSupplies;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean.ListBeanXX;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean.ListBeanXX.ListBeanX;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.MathUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.lib.common.labor.listener.GoodsActionListener;
import com.lib.common.labor.listener.SpecSelectListener;
import com.l.c.h.labor.adapter.LaborGoodsAdapter;
import com.l.c.h.labor.adapter.LaborSpecAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Relies on AtyLaborSupplies as host, since onAttach casts the context to it and checkout calls
 * its goFrgGoodsSubmit.
 */
public class FrgShowGoods extends FrgBase {
    /**
     * Inflated once and cached, so onCreateView reuses the same views and does not reload the
     * goods on later calls.
     */
    private View rootView;
    private ListView listView;
    private ImageView selectAllIcon;
    public TextView totalView;
    private TextView settlementView;
    private AtyLaborSupplies activity;
    /**
     * Each goods item holds spec groups in getList and cart entries in getSelectList. loadGoods
     * replaces the whole list with the server's list.
     */
    private List<ListBeanXX> goodsList = new ArrayList<>();
    private LaborGoodsAdapter goodsAdapter;
    /**
     * Filled by loadGoods from the response and exposed as public fields; this class does not read
     * them itself.
     */
    public String wtTitleText,wtTitleSize,wtTitleColor;
    public String warmTipText,warmTipSize,warmTipColor;
    @SuppressLint("SetTextI18n")
    private ImageView specImage;
    private TextView selectButton;
    private TextView submitButton;
    /**
     * Goods index of the open spec dialog; specListener reads it because its callbacks carry no
     * position.
     */
    private int selectedIndex;
    /**
     * Rebuilt from scratch by submitSelection just before the host switches to the submit page.
     */
    public List<GetLabourProtectionListBean.ListBeanXX> selectedGoods = new ArrayList<>();
    public List<GetLabourProtectionListBean.List2Bean> extraList = new ArrayList<>();
    /**
     * When "1", adding to a goods's cart is capped by that goods's limitNum; it is set only
     * through setPromptVisible.
     */
    private String promptFlag="0";
    /**
     * Formats the total with exactly two decimals, for example 37.5 becomes "37.50".
     */
    private DecimalFormat priceFormat=new DecimalFormat("0.00");
    /**
     * Adapter callbacks: position is the goods index in goodsList and position2 is the index of a
     * cart entry in that goods's selectList.
     */
    private GoodsActionListener goodsListener = new GoodsActionListener() {
        @Override
        public void onTotalChanged() {
            updateTotal();
        }

        @Override
        public void onSpecPicChanged(boolean isSpec, int position,int position2, String picUrl) {
            // A spec picture replaces the entry's image; otherwise the entry falls back to the
            // goods's own picture.
            if(isSpec){
                goodsList.get(position).getSelectList().get(position2).setProtectionPic(picUrl);
            }else{
                goodsList.get(position).getSelectList().get(position2).setProtectionPic(goodsList.get(position).getProtectionPic());
            }
            goodsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onAdd(int position,int position2) {
            // Sums selectNum over all cart entries of this goods before allowing one more. For
            // example, with limitNum 5 and entries of 2 and 3 the sum is 5, so a toast is shown
            // and nothing changes.
            if(promptFlag.equals("1")){
                int limitNum = Integer.parseInt(goodsList.get(position).getLimitNum());
                int selectNum=0;
                for(int i=0;i<goodsList.get(position).getSelectList().size();i++){
                    selectNum+=Integer.parseInt(goodsList.get(position).getSelectList().get(i).getSelectNum());
                }
                if(limitNum==selectNum){
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.labor_maximum_purchase),
                            Toast.LENGTH_SHORT).show();
                }else{
                    int num = Integer.parseInt(goodsList.get(position).getSelectList().get(position2).getSelectNum()) + 1;
                    goodsList.get(position).getSelectList().get(position2).setSelectNum(num + "");
                    goodsAdapter.notifyDataSetChanged();
                    updateTotal();
                }
            }else{
                // Without the prompt flag, no upper bound is checked.
                int num = Integer.parseInt(goodsList.get(position).getSelectList().get(position2).getSelectNum()) + 1;
                goodsList.get(position).getSelectList().get(position2).setSelectNum(num + "");
                goodsAdapter.notifyDataSetChanged();
                updateTotal();
            }
        }

        @Override
        public void onReduce(int position,int position2) {
            // Going down from 1 removes the whole entry instead of leaving a zero count, so the
            // later entries shift down one index.
            int num = Integer.parseInt(goodsList.get(position).getSelectList().get(position2).getSelectNum());
            if (num == 1) {
                goodsList.get(position).getSelectList().remove(position2);
            } else {
                goodsList.get(position).getSelectList().get(position2).setSelectNum((num - 1) + "");
            }
            goodsAdapter.notifyDataSetChanged();
            updateTotal();
        }

        @Override
        public void onSelectChanged(int position , int position2) {
            // Toggles the entry's checkout flag; only flagged entries count toward the total and
            // settlement.
            if (goodsList.get(position).getSelectList().get(position2).isSelect()) {
                goodsList.get(position).getSelectList().get(position2).setSelect(false);
            } else {
                goodsList.get(position).getSelectList().get(position2).setSelect(true);
            }
            goodsAdapter.notifyDataSetChanged();
            updateTotal();
        }

        @Override
        public void onChooseSpec(int position) {
            // Applies the same limit check as onAdd before the dialog opens, so a goods that is
            // already at its limit cannot get a new entry.
            if(promptFlag.equals("1")){
                int limitNum = Integer.parseInt(goodsList.get(position).getLimitNum());
                int selectNum=0;
                for(int i=0;i<goodsList.get(position).getSelectList().size();i++){
                    selectNum+=Integer.parseInt(goodsList.get(position).getSelectList().get(i).getSelectNum());
                }
                if(limitNum==selectNum){
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.labor_maximum_purchase),
                            Toast.LENGTH_SHORT).show();
                }else{
                    showSpecDialog(position);
                }
            }else{
                showSpecDialog(position);
            }
        }
    };

    /**
     * Receives changes from LaborSpecAdapter inside the open dialog. It works on
     * goodsList.get(selectedIndex), so showSpecDialog must set selectedIndex first.
     */
    SpecSelectListener specListener = new SpecSelectListener() {
        @Override
        public void onSpecChanged() {
            // submitButton's tag doubles as the "every spec group has a choice" flag that both
            // dialog buttons read on click.
            submitButton.setTag(true);
            List<ListBeanXX.ListBeanX> list = goodsList.get(selectedIndex).getList();
            // For each group the inner loop stops at the first selected item. Reaching the last
            // item with nothing selected clears the flag, so groups [A chosen, B none] give false.
            for (int i = 0; i < list.size(); i++) {
                List<ListBean> list1 = list.get(i).getList();
                for (int j = 0; j < list1.size(); j++) {
                    if (list1.get(j).isSelect()) {
                        break;
                    } else {
                        if (j == list1.size() - 1) {
                            submitButton.setTag(false);
                            break;
                        }
                    }
                }
            }
            // The buttons are restyled only when the flag is true; no other drawable is set here
            // when it is false.
            if((Boolean) submitButton.getTag()) {
                selectButton.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec_dialog));
                submitButton.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec));
            }
        }

        @Override
        public void onPicChanged(boolean isSpec, String picUrl) {
            // Callbacks can arrive before any dialog has been shown, and without this check Glide
            // would get a null target.
            if(specImage == null){
                return;
            }
            if(isSpec){
                Glide.with(getContext()).load(picUrl).into(specImage);
            }else{
                Glide.with(getContext()).load(goodsList.get(selectedIndex).getProtectionPic()).into(specImage);
            }
        }
    };

    /**
     * Opens a bottom dialog to pick specs for goods at position. It resets that goods's spec
     * choices to the first item in each group, then offers "add to cart" or "buy now".
     */
    private void showSpecDialog(int position) {
        //规格选择默认为一
        for(int i=0;i<goodsList.get(position).getList().size();i++){
            // Clears each item and reselects item 0, so after the loop every non-empty group has
            // exactly its first item chosen; nested third-level lists are reset the same way.
            for(int j=0;j<goodsList.get(position).getList().get(i).getList().size();j++){
                goodsList.get(position).getList().get(i).getList().get(j).setSelect(false);
                goodsList.get(position).getList().get(i).getList().get(0).setSelect(true);
                if(goodsList.get(position).getList().get(i).getList().get(j).getList()!=null&&goodsList.get(position).getList().get(i).getList().get(j).getList().size()>0){
                    for(int k=0;k<goodsList.get(position).getList().get(i).getList().get(j).getList().size();k++){
                        goodsList.get(position).getList().get(i).getList().get(j).getList().get(k).setSelect(false);
                    }
                    goodsList.get(position).getList().get(i).getList().get(j).getList().get(0).setSelect(true);
                }
            }
        }
        // Must be set before the adapter is created, because specListener callbacks index
        // goodsList with it.
        selectedIndex = position;
        final ListBeanXX listBeanXX = goodsList.get(position);
        // A new dialog is built on every call; selectButton, submitButton and specImage are
        // re-pointed at its views.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = View.inflate(getContext(), R.layout.dialog_labor_supplies_show_goods_spec, null);
        specImage = (ImageView) view.findViewById(R.id.iv_ProtectionPic);
        TextView nameText = (TextView) view.findViewById(R.id.tv_ProtectionName);
        TextView priceText = (TextView) view.findViewById(R.id.tv_Price);
        ListView listView = (ListView) view.findViewById(R.id.lv_spec);
        selectButton = (TextView) view.findViewById(R.id.tv_select);
        submitButton = (TextView) view.findViewById(R.id.tv_dialog_submit);

        // Same per-group check as onSpecChanged, but it stops at the first group with no choice
        // and sets the initial tag and button styles.
        boolean judge = true;
        List<GetLabourProtectionListBean.ListBeanXX.ListBeanX> list = goodsList.get(selectedIndex).getList();
        for (int i = 0; i < list.size(); i++) {
            List<ListBean> list1 = list.get(i).getList();
            for (int j = 0; j < list1.size(); j++) {
                if (list1.get(j).isSelect()) {
                    break;
                } else {
                    if (j == list1.size() - 1) {
                        judge = false;
                        break;
                    }
                }
            }
            if (!judge) {
                break;
            }
        }
        if (judge) {
            selectButton.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec_dialog));
            submitButton.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec));
            submitButton.setTag(true);
        } else {
            submitButton.setTag(false);
        }


        Glide.with(getContext()).load(listBeanXX.getProtectionPic()).into(specImage);
        nameText.setText(listBeanXX.getProtectionName());
        priceText.setText(listBeanXX.getPrice());
        // The adapter edits listBeanXX's spec items in place, so the click handlers below read the
        // user's current choices from the same objects.
        listView.setAdapter(new LaborSpecAdapter(getContext(), listBeanXX.getList(), specListener));
        //加入购物车
        selectButton.setOnClickListener(v -> {
            if((Boolean) submitButton.getTag()){
                ListBeanXX listBeanXX1 = new ListBeanXX();
                listBeanXX1.setLimitNum(listBeanXX.getLimitNum());
                listBeanXX1.setPrice(listBeanXX.getPrice());
                listBeanXX1.setProtectionId(listBeanXX.getProtectionId());
                listBeanXX1.setProtectionPic(listBeanXX.getProtectionPic());
                // The new entry's count starts from the goods's own selectNum value.
                listBeanXX1.setSelectNum(listBeanXX.getSelectNum());
                listBeanXX1.setSelect(true);
                //分类规格
                List<ListBeanX> listBeanX1=new ArrayList<>();
                for(int i=0;i<listBeanXX.getList().size();i++){
                    ListBeanX listBeanX2=new ListBeanX();
                    listBeanX2.setSmallTypeId(listBeanXX.getList().get(i).getSmallTypeId());
                    listBeanX2.setSmallTypeName(listBeanXX.getList().get(i).getSmallTypeName());
                    //规格
                    List<ListBean> listBean1=new ArrayList<>();
                    for(int j=0;j<listBeanXX.getList().get(i).getList().size();j++){
                        ListBean listBean2=new ListBean();
                        // A selected item with a non-empty desc2 replaces the entry's picture; if
                        // several qualify, the last one in group order wins.
                        if(listBeanXX.getList().get(i).getList().get(j).isSelect()&&listBeanXX.getList().get(i).getList().get(j).getDesc2()!=null&&listBeanXX.getList().get(i).getList().get(j).getDesc2().length()!=0){
                            listBeanXX1.setProtectionPic(listBeanXX.getList().get(i).getList().get(j).getDesc2());
                        }
                        listBean2.setSelect(listBeanXX.getList().get(i).getList().get(j).isSelect());
                        listBean2.setDesc1(listBeanXX.getList().get(i).getList().get(j).getDesc1());
                        listBean2.setDesc2(listBeanXX.getList().get(i).getList().get(j).getDesc2());
                        listBean2.setIsDelete(listBeanXX.getList().get(i).getList().get(j).getIsDelete());
                        listBean2.setTypeId(listBeanXX.getList().get(i).getList().get(j).getTypeId());
                        // Nested third-level lists are copied through copyList, so the entry does
                        // not share them with the goods.
                        listBean2.setList(copyList(listBeanXX.getList().get(i).getList().get(j).getList()));
                        listBean1.add(listBean2);
                    }
                    listBeanX2.setList(listBean1);
                    listBeanX1.add(listBeanX2);
                }
                listBeanXX1.setList(listBeanX1);
                // Appended to this goods's cart; updateTotal then refreshes the total, settlement
                // style and select-all icon.
                goodsList.get(position).getSelectList().add(listBeanXX1);
                goodsAdapter.notifyDataSetChanged();
                updateTotal();
                // cancel triggers the dismiss listener, which restores the activity's alpha.
                dialog.cancel();
            }else{
                ToastUtils2.showShortTextToast(getContext(), getResources().getString(R.string.labor_the_goods_no));
            }
        });
        //购买跳转
        submitButton.setOnClickListener(v -> {
            if((Boolean) submitButton.getTag()){
                ListBeanXX listBeanXX1 = new ListBeanXX();
                listBeanXX1.setLimitNum(listBeanXX.getLimitNum());
                listBeanXX1.setPrice(listBeanXX.getPrice());
                listBeanXX1.setProtectionId(listBeanXX.getProtectionId());
                listBeanXX1.setProtectionPic(listBeanXX.getProtectionPic());
                listBeanXX1.setSelectNum(listBeanXX.getSelectNum());
                listBeanXX1.setSelect(true);
                //分类规格
                List<ListBeanX> listBeanX1=new ArrayList<>();
                for(int i=0;i<listBeanXX.getList().size();i++){
                    ListBeanX listBeanX2=new ListBeanX();
                    listBeanX2.setSmallTypeId(listBeanXX.getList().get(i).getSmallTypeId());
                    listBeanX2.setSmallTypeName(listBeanXX.getList().get(i).getSmallTypeName());
                    //规格
                    List<ListBean> listBean1=new ArrayList<>();
                    for(int j=0;j<listBeanXX.getList().get(i).getList().size();j++){
                        ListBean listBean2=new ListBean();
                        if(listBeanXX.getList().get(i).getList().get(j).isSelect()&&listBeanXX.getList().get(i).getList().get(j).getDesc2()!=null&&listBeanXX.getList().get(i).getList().get(j).getDesc2().length()!=0){
                            listBeanXX1.setProtectionPic(listBeanXX.getList().get(i).getList().get(j).getDesc2());
                        }
                        listBean2.setSelect(listBeanXX.getList().get(i).getList().get(j).isSelect());
                        listBean2.setDesc1(listBeanXX.getList().get(i).getList().get(j).getDesc1());
                        listBean2.setDesc2(listBeanXX.getList().get(i).getList().get(j).getDesc2());
                        listBean2.setIsDelete(listBeanXX.getList().get(i).getList().get(j).getIsDelete());
                        listBean2.setTypeId(listBeanXX.getList().get(i).getList().get(j).getTypeId());
                        listBean1.add(listBean2);
                    }
                    listBeanX2.setList(listBean1);
                    listBeanX1.add(listBeanX2);
                }
                listBeanXX1.setList(listBeanX1);
                // isBatch false makes submitSelection clear the select flags of the copied cart
                // entries and append this entry, which keeps its select flag of true.
                submitSelection(false, position, listBeanXX1);
                dialog.cancel();
            }else{
                ToastUtils2.showShortTextToast(getContext(), getResources().getString(R.string.labor_the_goods_no));
            }
        });

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom at full width with a slide animation, in the style of a bottom
        // sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(com.zentaria.dallas_mo.R.style.take_photo_anim);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Dims the host window to 0.6 alpha while the dialog is showing; the dismiss listener sets
        // it back to 1.0.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.6f;
        activity.getWindow().setAttributes(params);
        dialog.setOnDismissListener(v -> {
            WindowManager.LayoutParams params2 = activity.getWindow().getAttributes();
            params2.alpha = 1.0f;
            activity.getWindow().setAttributes(params2);
        });
    }

    /**
     * Deep-copies a list through a fastjson serialize and parse round trip. The element class
     * comes from the first element, so every copy is parsed as that class. A null list gives null
     * and an empty list gives a new empty list.
     */
    private <T> List<T> copyList(List<T> src) {
        if (src == null || src.isEmpty()) {
            return src == null ? null : new ArrayList<>();
        }
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) src.get(0).getClass();
        return JSON.parseArray(JSON.toJSONString(src), type);
    }

    @SuppressLint("SetTextI18n")
    private void updateTotal() {
        double total = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            for (int j = 0; j < goodsList.get(i).getSelectList().size(); j++) {
                ListBeanXX listBeanXX = goodsList.get(i).getSelectList().get(j);
                if (listBeanXX.isSelect()) {
                    // substring(1) drops the first character of the price string before parsing. A
                    // price whose remaining text is "12.50" with selectNum "3" adds 37.5, which is
                    // shown as "37.50".
                    total = MathUtils.add(total,
                            MathUtils.multiply(Double.parseDouble(listBeanXX.getPrice().substring(1)), Double.parseDouble(listBeanXX.getSelectNum())));
                }
            }
        }
        totalView.setText(priceFormat.format(total)+"");
        // Passing false means only the styles are refreshed, with no checkout.
        checkSettlement(false);
    }

    /**
     * Requests the goods list once; onCreateView calls it only on first inflation.
     */
    private void loadGoods() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        // The user token is sent under the EmpNo key and Func names the server operation.
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "LabourProtection-GetLabourProtectionList");

        RestCall.builder().params(params).success(response -> {
            GetLabourProtectionListBean bean = JSON.parseObject(CommonUtils.parseResultText(response), GetLabourProtectionListBean.class);
            if (bean != null) {
                // Only an isOk of "1" counts as success; any other value shows the server's msg.
                if (bean.getIsOk().equals("1")) {
                    wtTitleText=bean.getWtTitleTxt();
                    wtTitleSize=bean.getWtTitleSize();
                    wtTitleColor=bean.getWtTitleColor();
                    warmTipText=bean.getWarmTipTxt();
                    warmTipSize=bean.getWarmTipSize();
                    warmTipColor=bean.getWarmTipColor();
                    // A null list2 keeps the previous extraList instead of clearing it.
                    if (bean.getList2() != null){
                        extraList = bean.getList2();
                    }
                    if (bean.getList() != null) {
                        // goodsAdapter stays null until this succeeds, which is why onClick checks
                        // it before notifying.
                        goodsList = bean.getList();
                        goodsAdapter = new LaborGoodsAdapter(getContext(), goodsList, goodsListener);
                        listView.setAdapter(goodsAdapter);
                    }
                } else {
                    ToastUtils2.showShortTextToast(getContext(), bean.getMsg());
                }
            }else{
                ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(() -> ToastUtils2.showShortTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal))
        ).error((code, msg) -> ToastUtils2.showShortTextToast(getContext(), msg)).build().start();
    }

    /**
     * Snapshots goodsList into selectedGoods, one record per goods with copied cart entries and
     * specs, then asks the host to open the submit page. With isBatch true the entries keep their
     * select flags; with false they are all cleared and listBeanXX1 is appended to the record at
     * position.
     */
    private void submitSelection(boolean isBatch,int position,ListBeanXX listBeanXX1){
        // Cleared first, so a repeated checkout does not pile up records from earlier runs.
        selectedGoods.clear();
        for(int i=0;i<goodsList.size();i++){
            ListBeanXX listBeanXX = goodsList.get(i);
            ListBeanXX oneRecord = new ListBeanXX();
            oneRecord.setProtectionId(listBeanXX.getProtectionId());
            oneRecord.setProtectionName(listBeanXX.getProtectionName());
            oneRecord.setProtectionPic(listBeanXX.getProtectionPic());
            oneRecord.setPrice(listBeanXX.getPrice());
            oneRecord.setLimitNum(listBeanXX.getLimitNum());
            oneRecord.setSelect(listBeanXX.isSelect());
            oneRecord.setSelectNum(listBeanXX.getSelectNum());
            //获取选中的商品记录
            List<ListBeanXX> recordList = new ArrayList<>();
            for(int j=0;j<listBeanXX.getSelectList().size();j++){
                ListBeanXX selectItem = listBeanXX.getSelectList().get(j);
                ListBeanXX selectGoods = new ListBeanXX();
                selectGoods.setProtectionId(selectItem.getProtectionId());
                selectGoods.setProtectionName(selectItem.getProtectionName());
                selectGoods.setProtectionPic(selectItem.getProtectionPic());
                selectGoods.setPrice(selectItem.getPrice());
                selectGoods.setLimitNum(selectItem.getLimitNum());
                // For a single purchase only the appended entry is marked, so the copied cart
                // entries are carried along unselected.
                if(isBatch){
                    selectGoods.setSelect(selectItem.isSelect());
                }else{
                    selectGoods.setSelect(false);
                }
                selectGoods.setSelectNum(selectItem.getSelectNum());

                //获取属性规格
                List<ListBeanX> specSectionList = new ArrayList<>();
                for(int k=0;k<selectItem.getList().size();k++){
                    ListBeanX specSection = selectItem.getList().get(k);
                    ListBeanX specGroup = new ListBeanX();
                    specGroup.setSmallTypeId(specSection.getSmallTypeId());
                    specGroup.setSmallTypeName(specSection.getSmallTypeName());

                    List<ListBean> specItemList = new ArrayList<>();
                    for(int l=0;l<specSection.getList().size();l++){
                        ListBean specItem = specSection.getList().get(l);
                        ListBean specRecord = new ListBean();
                        specRecord.setTypeId(specItem.getTypeId());
                        specRecord.setDesc1(specItem.getDesc1());
                        specRecord.setDesc2(specItem.getDesc2());
                        specRecord.setIsDelete(specItem.getIsDelete());
                        specRecord.setSelect(specItem.isSelect());
                        specItemList.add(specRecord);
                    }
                    specGroup.setList(specItemList);
                    specSectionList.add(specGroup);
                }
                selectGoods.setList(specSectionList);
                recordList.add(selectGoods);
            }
            oneRecord.setSelectList(recordList);
            selectedGoods.add(oneRecord);
        }
        // position lines up with goodsList because exactly one record is added per goods in the
        // same order.
        if(!isBatch){
            selectedGoods.get(position).getSelectList().add(listBeanXX1);
        }
        activity.goFrgGoodsSubmit();
    }

    /**
     * Wires the list, select-all controls, total and settlement button to this fragment's onClick.
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_goods);
        selectAllIcon = (ImageView) rootView.findViewById(R.id.iv_all_select);
        rootView.findViewById(R.id.tv_all_select).setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        totalView = (TextView) rootView.findViewById(R.id.tv_total);
        settlementView = (TextView) rootView.findViewById(R.id.tv_settlement);
        // The tag holds the select-all state that onClick reads; it starts as false.
        selectAllIcon.setTag(false);
        settlementView.setOnClickListener(this);
    }

    /**
     * Shows the select-all icon as checked only when there is at least one cart entry and every
     * entry is selected. The loop stops at the first unselected entry.
     */
    private void updateSelectAllState(){
        boolean judge = true;
        boolean flag=false;
        for (int i = 0; i < goodsList.size(); i++) {
            if(goodsList.get(i).getSelectList().size()!=0){
                flag=true;
            }
            for (int j = 0; j < goodsList.get(i).getSelectList().size(); j++) {
                if (!goodsList.get(i).getSelectList().get(j).isSelect()) {
                    judge = false;
                    break;
                }
            }
            if (!judge) {
                break;
            }
        }
        if (judge&&flag) {
            selectAllIcon.setTag(true);
            selectAllIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.selected));
        } else {
            selectAllIcon.setTag(false);
            selectAllIcon.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.selecte_default));
        }
    }

    /**
     * judge tracks whether every selected cart entry has a chosen item in each spec group, and
     * flag tracks whether any entry is selected. With isSettlement true it checks out or shows a
     * toast; with false it only restyles the button and refreshes the select-all icon.
     */
    private void checkSettlement(boolean isSettlement) {
        boolean judge = true;
        boolean flag = false;
        for (int i = 0; i < goodsList.size(); i++) {
            for (int j = 0; j < goodsList.get(i).getSelectList().size(); j++) {
                if (goodsList.get(i).getSelectList().get(j).isSelect()) {
                    // Once an earlier entry has failed, a later selected entry only marks flag and
                    // skips its own spec scan.
                    if (!judge) {
                        flag = true;
                        break;
                    }
                    for (int k = 0; k < goodsList.get(i).getSelectList().get(j).getList().size(); k++) {
                        for (int l = 0; l < goodsList.get(i).getSelectList().get(j).getList().get(k).getList().size(); l++) {
                            if (goodsList.get(i).getSelectList().get(j).getList().get(k).getList().get(l).isSelect()) {
                                break;
                            } else {
                                // Reaching the last item of a spec group without a selection marks
                                // the entry as incomplete.
                                if (l == goodsList.get(i).getSelectList().get(j).getList().get(k).getList().size() - 1) {
                                    judge = false;
                                    break;
                                }
                            }
                        }
                    }
                    flag = true;
                }
            }
        }
        if (judge && flag) {
            if (isSettlement) {
                // Batch checkout takes its selections from the cart flags, so position and the
                // extra entry are unused.
                submitSelection(true,0,null);
            } else {
                settlementView.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods_spec));
                updateSelectAllState();
            }
        } else {
            if(isSettlement){
                // The "select goods" message takes precedence over the incomplete-spec message
                // when nothing is selected.
                if(!flag){
                    ToastUtils2.showShortTextToast(getContext(), getResources().getString(R.string.labor_select_the_goods));
                }else if(!judge){
                    ToastUtils2.showShortTextToast(getContext(), getResources().getString(R.string.labor_the_goods_no));
                }
            }else{
                settlementView.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods));
                updateSelectAllState();
            }
        }

    }

    /**
     * Does nothing before the view exists, so promptFlag keeps its old value if this is called
     * before onCreateView.
     */
    public void setPromptVisible(String prompt){
        if(rootView==null){
            return;
        }
        promptFlag=prompt;
        LinearLayout pr = (LinearLayout) rootView.findViewById(R.id.ll_prompt);
        if(prompt.equals("1")){
            pr.setVisibility(View.VISIBLE);
        }else{
            pr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity is an AtyLaborSupplies.
        activity = (AtyLaborSupplies) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_all_select || id == R.id.tv_all_select) {
            // The tag's current state decides the direction: checked clears every cart entry and
            // unchecked selects them all.
            if ((boolean) selectAllIcon.getTag()) {
                for (int i = 0; i < goodsList.size(); i++) {
                    for (int j = 0; j < goodsList.get(i).getSelectList().size(); j++) {
                        goodsList.get(i).getSelectList().get(j).setSelect(false);
                    }
                }
            } else {
                for (int i = 0; i < goodsList.size(); i++) {
                    for (int j = 0; j < goodsList.get(i).getSelectList().size(); j++) {
                        goodsList.get(i).getSelectList().get(j).setSelect(true);
                    }
                }
            }
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            }
            // updateTotal then resets the icon's tag through checkSettlement and
            // updateSelectAllState.
            updateTotal();
        } else if (id == R.id.tv_settlement) {
            checkSettlement(true);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips re-inflation and a second goods request when the
        // fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_show_goods, null);
            initViews();
            loadGoods();
        }
        return rootView;
    }

    /**
     * 清空所有已选项
     */
    public void clearSelection(){
        // Clears the select flags of the extra items and empties every goods's cart, then
        // refreshes the list, total, settlement style and select-all icon.
        for(int i=0;i<extraList.size();i++){
            if(extraList.get(i).isSelect()){
                extraList.get(i).setSelect(false);
            }
        }
        for(int i=0;i<goodsList.size();i++){
            goodsList.get(i).getSelectList().clear();
        }
        goodsAdapter.notifyDataSetChanged();
        updateTotal();
    }
}
