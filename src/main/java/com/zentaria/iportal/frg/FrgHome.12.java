package com.zentaria.iportal.frg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.ParentOptionAdapter;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.aty.AtyHumanResourcesModularAdjustment;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.view.HomeEditPopup;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportal.view.WrapContentHeightViewPager;
import com.im.heartbeat.MessageListener2;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import java.util.ArrayList;
import java.util.List;

public class FrgHome extends FrgBase implements View.OnClickListener, MyScrollView03.ScrollListener, MyScrollView03.OnScrollEndListener, IntentNavigator, PtrClassicDefaultHeader.CurrentPercent, MessageListener2, HomeEditPopup.OnEditSelectListener {

    private final static int REQUEST_CODE = 110;
    public static View homeRootView;

    private ImageView ivPocketIcon;
    private ListView listView;
    private int screenWidth;
    private int screenHeight;
    private LinearLayout layoutCalendar;
    Unbinder unbinder;
    private ImageView iconImage;
    private ImageView topImage;
    private View dividerView2;
    TextView infoTextView;
    TextView cutoffTextView;
    Dialog chooseDialog;
    private WrapContentHeightViewPager viewPager2;
    private LinearLayout dotLayout;
    Context context;
    private LayoutInflater inflater;
    MyScrollView03 scrollView;
    private List<ListBeanX> parentClassList = new ArrayList<>();
    private List<ListBeanX> allClasses = new ArrayList<>();
    private List<ListBeanX> selectedClassList = new ArrayList<>();
    private ParentOptionAdapter adapter = null;
    private StringBuffer paramBuffer = new StringBuffer("");
    private StringBuffer classIdBuffer = new StringBuffer("");
    private int counter = 0;
    private int childIndex = 0;
    private boolean isSingleSelect = true;
    private List<ListBeanXX> chooseConditionList = new ArrayList<>();
    private int chooseMode = 1;
    private boolean hasBanner2 = false;
    private int changeCount = 0;
    private boolean isBusy = false;

    /**
     * Rebuilds the manpower tab row, the filter dialog and the click handlers from
     * parentClassList. It can run more than once, because every view and listener is recreated
     * here. counter must be a valid index into parentClassList.
     */
    private void initManpowerTabs(View view) {
        if (parentClassList == null) return;

        LinearLayout titleLayout = view.findViewById(com.zentaria.iportalandroid.R.ViewIds.ly_title);
        // Clears the old tabs so that a repeat call does not add a second set.
        titleLayout.removeAllViews();

        final List<View> titleViewList = new ArrayList<>();
        for (int i = 0; i < parentClassList.size(); i++) {
            // Inflating against dividerView2 with attach false gives the item root layout params.
            // Nothing is attached until addView below.
            View titleView = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.view_manpower_item, (ViewGroup) dividerView2, false);
            titleViewList.add(titleView);

            TextView titleText = titleView.findViewById(com.zentaria.dallas_mo.R.DallasViewIds.tv_title);
            View titleBar = titleView.findViewById(com.zentaria.iportalandroid.R.ViewIds.v_title);
            titleText.setText(parentClassList.get(i).getParentClassName());

            // Only the tab at counter starts highlighted. The rest keep the colours from the item
            // layout.
            if (i == counter) {
                titleText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                titleBar.setVisibility(View.VISIBLE);
            }

            LinearLayout layout = titleView.findViewById(com.zentaria.iportalandroid.R.ViewIds.ly);
            // Four tabs fit across the screen after 30dp of margin. For example, on a 1080px
            // screen at density 3, 30dp is 90px, so each tab is (1080 - 90) / 4 = 247px after
            // integer division.
            int width = (screenWidth - ResourceUtils.dpToPxFromApp(30.0F)) / 4;
            // The cast assumes the parent of ly in view_manpower_item is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.width = width;
            // This is an effectively final copy of i, so each anonymous listener keeps its own tab
            // index.
            final int j = i;

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching tabs resets the change counter and moves back to the first
                    // subclass of the new parent class.
                    changeCount = 0;
                    counter = j;
                    childIndex = 0;

                    if ("1".equals(parentClassList.get(counter).getIsChoice())) {
                        ivPocketIcon.setVisibility(View.VISIBLE);
                    } else {
                        ivPocketIcon.setVisibility(View.GONE);
                    }

                    // Greys every tab first, then highlights the chosen one, so only one tab ever
                    // shows the theme colour and bar.
                    for (int k = 0; k < titleViewList.size(); k++) {
                        View itemView = titleViewList.get(k);
                        TextView itemText = itemView.findViewById(com.zentaria.dallas_mo.R.DallasViewIds.tv_title);
                        View itemBar = itemView.findViewById(com.zentaria.iportalandroid.R.ViewIds.v_title);
                        itemText.setTextColor(Color.parseColor("#808080"));
                        itemBar.setVisibility(View.INVISIBLE);
                    }

                    View selectedView = titleViewList.get(counter);
                    TextView selectedText = selectedView.findViewById(com.zentaria.dallas_mo.R.DallasViewIds.tv_title);
                    View selectedBar = selectedView.findViewById(com.zentaria.iportalandroid.R.ViewIds.v_title);
                    selectedText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    selectedBar.setVisibility(View.VISIBLE);

                    // Restores the stored filter of the tapped parent class. Only the first
                    // matching entry is used, because of the break. If nothing matches,
                    // applyPocketValues is not called.
                    for (int k = 0; k < selectedClassList.size(); k++) {
                        if (!parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(k).getParentClassId())) {
                            continue;
                        }

                        // Class entries have the form "parentClassId,id,code;". For example,
                        // parent P1 with one choice (7, A) gives "P1,7,A;".
                        classIdBuffer.delete(0, classIdBuffer.length());
                        for (int m = 0; m < selectedClassList.get(k).getChooseBeanList().size(); m++) {
                            classIdBuffer.append(selectedClassList.get(k).getParentClassId())
                                    .append(",")
                                    .append(selectedClassList.get(k).getChooseBeanList().get(m).getId())
                                    .append(",")
                                    .append(selectedClassList.get(k).getChooseBeanList().get(m).getCode())
                                    .append(";");
                        }

                        // With no stored choices the buffer holds just "parentClassId;". This
                        // keeps it non-empty, so trimming the last character below cannot go out
                        // of range.
                        if (classIdBuffer.length() == 0) {
                            classIdBuffer.append(selectedClassList.get(k).getParentClassId()).append(";");
                        }

                        // Param entries have the form "subclassId,id,code;", one per stored choice
                        // across all subclasses.
                        paramBuffer.delete(0, paramBuffer.length());
                        for (int m = 0; m < selectedClassList.get(k).getList().size(); m++) {
                            for (int n = 0; n < selectedClassList.get(k).getList().get(m).getChooseBeanList().size(); n++) {
                                paramBuffer.append(selectedClassList.get(k).getList().get(m).getSubclassId())
                                        .append(",")
                                        .append(selectedClassList.get(k).getList().get(m).getChooseBeanList().get(n).getId())
                                        .append(",")
                                        .append(selectedClassList.get(k).getList().get(m).getChooseBeanList().get(n).getCode())
                                        .append(";");
                            }
                        }

                        if (paramBuffer.length() != 0) {
                            // Each substring drops the final ';'. For example, "S1,3,X;S2,4,Y;"
                            // becomes "S1,3,X;S2,4,Y".
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                                    true
                            );
                        } else {
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    "",
                                    true
                            );
                        }
                        break;
                    }
                }
            });

            titleLayout.addView(titleView);
        }

        ImageView bellIcon = view.findViewById(com.zentaria.iportalandroid.R.ViewIds.iv_edit);
        ivPocketIcon = view.findViewById(com.zentaria.iportalandroid.R.ViewIds.iv_screen);
        // The edit icon follows only the isEdit flag of the first parent class. With an empty list
        // it keeps the visibility from the layout.
        if (parentClassList.size() != 0) {
            if ("1".equals(parentClassList.get(0).getIsEdit())) {
                bellIcon.setVisibility(View.VISIBLE);
            } else {
                bellIcon.setVisibility(View.GONE);
            }
        }

        // The stored selection is restored on the first call only. After that, isSingleSelect
        // stays false and later calls skip this block.
        if (isSingleSelect) {
            if ("1".equals(parentClassList.get(counter).getIsChoice())) {
                ivPocketIcon.setVisibility(View.VISIBLE);
            } else {
                ivPocketIcon.setVisibility(View.GONE);
            }

            if (selectedClassList != null && selectedClassList.size() > 0) {
                for (int i = 0; i < selectedClassList.size(); i++) {
                    if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                        // This block builds the same strings as the tab click handler above.
                        classIdBuffer.delete(0, classIdBuffer.length());
                        for (int j = 0; j < selectedClassList.get(i).getChooseBeanList().size(); j++) {
                            classIdBuffer.append(selectedClassList.get(i).getParentClassId())
                                    .append(",")
                                    .append(selectedClassList.get(i).getChooseBeanList().get(j).getId())
                                    .append(",")
                                    .append(selectedClassList.get(i).getChooseBeanList().get(j).getCode())
                                    .append(";");
                        }

                        if (classIdBuffer.length() == 0) {
                            classIdBuffer.append(selectedClassList.get(i).getParentClassId()).append(";");
                        }

                        paramBuffer.delete(0, paramBuffer.length());
                        for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                            for (int k = 0; k < selectedClassList.get(i).getList().get(j).getChooseBeanList().size(); k++) {
                                paramBuffer.append(selectedClassList.get(i).getList().get(j).getSubclassId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getCode())
                                        .append(";");
                            }
                        }

                        if (paramBuffer.length() != 0) {
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                                    true
                            );
                        } else {
                            applyPocketValues(
                                    classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                                    "",
                                    true
                            );
                        }
                        break;
                    }
                }
            }
            isSingleSelect = false;
        }

        View popupView = getLayoutInflater().inflate(com.zentaria.iportalandroid.R.layout.view_sideslip_manpower_production, null);
        TextView btnOk = popupView.findViewById(com.zentaria.iportalandroid.R.ViewIds.tv_determine);
        infoTextView = popupView.findViewById(com.zentaria.iportalandroid.R.ViewIds.tv_Info);
        cutoffTextView = popupView.findViewById(com.zentaria.iportalandroid.R.ViewIds.tv_Cutoff);
        ImageView btnClose = popupView.findViewById(com.zentaria.iportalandroid.R.ViewIds.iv_cancle);
        listView = popupView.findViewById(com.zentaria.iportalandroid.R.ViewIds.lv_sideslip);

        // The adapter wraps the current chooseConditionList. If the field is later reassigned to
        // another list, the adapter is not given the new one here.
        adapter = new ParentOptionAdapter(context, chooseConditionList, filterListener);
        listView.setAdapter(adapter);

        chooseDialog = new Dialog(context, com.zentaria.iportalandroid.R.style.transparentFrameWindowStyle);
        // -1 is MATCH_PARENT. The height is two thirds of the screen, divided first. For example,
        // 1000 / 3 * 2 = 666, not 667.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, screenHeight / 3 * 2);
        chooseDialog.setContentView(popupView, params);

        Window window = chooseDialog.getWindow();
        window.setWindowAnimations(com.example.iddfacelibrary.R.style.DialogAnimation);
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.x = 0;
        // The window y offset equals the full screen height. Width spans the screen and height
        // matches the content params above.
        attrs.y = screenHeight;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = screenHeight / 3 * 2;

        chooseDialog.onWindowAttributesChanged(attrs);
        // Touches outside do not close the dialog. Only the close button and the OK button cancel
        // it.
        chooseDialog.setCanceledOnTouchOutside(false);

        // The edit icon always opens the module adjustment screen, whatever its visibility rules.
        bellIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AtyHumanResourcesModularAdjustment.class);
                startActivity(intent);
            }
        });

        // Handlers created earlier read the ivPocketIcon field when they run, so they see the view
        // assigned just above.
        ivPocketIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the cached choose list of the current parent class when it is non-empty.
                // Otherwise the list is loaded. Both paths use mode 1 and clear the cutoff text.
                // The dialog is shown even when no class matches.
                for (int i = 0; i < allClasses.size(); i++) {
                    if (parentClassList.get(counter).getParentClassId().equals(allClasses.get(i).getParentClassId())) {
                        if (allClasses != null && allClasses.size() != 0
                                && allClasses.get(i).getChooseList() != null && allClasses.get(i).getChooseList().size() != 0) {
                            chooseConditionList = allClasses.get(i).getChooseList();
                            chooseMode = 1;
                            cutoffTextView.setText("");
                            refreshDetailViews(infoTextView, null);
                        } else {
                            chooseMode = 1;
                            cutoffTextView.setText("");
                            loadParentChooseList(infoTextView, null);
                        }
                    }
                }
                chooseDialog.show();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.cancel();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags and the counter are updated before the dialog closes and before any
                // value is built.
                isBusy = true;
                changeCount++;
                hasBanner2 = true;

                chooseDialog.cancel();
                // Both buffers start empty on every confirm, so no segments from earlier runs can
                // leak in.
                paramBuffer.delete(0, paramBuffer.length());
                classIdBuffer.delete(0, classIdBuffer.length());

                List<ListBeanX.ListBean.HomeHumanChooseBean> chosenItems = new ArrayList<>();
                List<ListBeanX.ListBean.HomeHumanChooseBean> filterItems = new ArrayList<>();

                // In mode 1 the checked options become parent-level entries in classIdBuffer, and
                // the subclass part is rebuilt from stored choices. In mode 2 the checked options
                // become subclass entries under the current childIndex, and the parent part comes
                // from stored choices.
                if (chooseMode == 1) {
                    hasBanner2 = true;
                    for (int i = 0; i < selectedClassList.size(); i++) {
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                                for (int k = 0; k < selectedClassList.get(i).getList().get(j).getChooseBeanList().size(); k++) {
                                    paramBuffer.append(parentClassList.get(counter).getList().get(childIndex).getSubclassId())
                                            .append(",")
                                            .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getId())
                                            .append(",")
                                            .append(selectedClassList.get(i).getList().get(j).getChooseBeanList().get(k).getCode())
                                            .append(";");
                                }
                            }
                        }
                    }

                    for (int i = 0; i < chooseConditionList.size(); i++) {
                        for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                            // isChick marks a suboption checked in the dialog. Each checked
                            // suboption adds one segment and one record to save.
                            if (chooseConditionList.get(i).getList().get(j).isChick()) {
                                classIdBuffer.append(parentClassList.get(counter).getParentClassId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getParentOptionId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getList().get(j).getSuboptionId())
                                        .append(";");

                                filterItems.add(new ListBeanX.ListBean.HomeHumanChooseBean(
                                        chooseConditionList.get(i).getParentOptionId(),
                                        chooseConditionList.get(i).getList().get(j).getSuboptionId()
                                ));
                            }
                        }
                    }
                } else {
                    hasBanner2 = true;
                    for (int i = 0; i < chooseConditionList.size(); i++) {
                        for (int j = 0; j < chooseConditionList.get(i).getList().size(); j++) {
                            if (chooseConditionList.get(i).getList().get(j).isChick()) {
                                paramBuffer.append(parentClassList.get(counter).getList().get(childIndex).getSubclassId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getParentOptionId())
                                        .append(",")
                                        .append(chooseConditionList.get(i).getList().get(j).getSuboptionId())
                                        .append(";");

                                chosenItems.add(new ListBeanX.ListBean.HomeHumanChooseBean(
                                        chooseConditionList.get(i).getParentOptionId(),
                                        chooseConditionList.get(i).getList().get(j).getSuboptionId()
                                ));
                            }
                        }
                    }

                    for (int i = 0; i < selectedClassList.size(); i++) {
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            for (int j = 0; j < selectedClassList.get(i).getChooseBeanList().size(); j++) {
                                classIdBuffer.append(parentClassList.get(counter).getParentClassId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getChooseBeanList().get(j).getId())
                                        .append(",")
                                        .append(selectedClassList.get(i).getChooseBeanList().get(j).getCode())
                                        .append(";");
                            }
                        }
                    }
                }

                // The buffer is never left empty before the trim below. In mode 1 a lone ";" trims
                // to "". In mode 2 subclass S1 gives "S1,null;null;", which trims to
                // "S1,null;null".
                if (paramBuffer.length() == 0) {
                    if (chooseMode == 1) {
                        paramBuffer.append(";");
                    } else if (chooseMode == 2) {
                        paramBuffer.append(parentClassList.get(counter).getList().get(childIndex).getSubclassId())
                                .append(",")
                                .append("null;")
                                .append("null;");
                        chosenItems.add(new ListBeanX.ListBean.HomeHumanChooseBean("null", "null"));
                    }
                }

                // This is the same fallback as above, so the class string trims to the bare
                // parentClassId.
                if (classIdBuffer.length() == 0) {
                    classIdBuffer.append(parentClassList.get(counter).getParentClassId()).append(";");
                }

                // The last argument is true in mode 1 and false in mode 2. Any other chooseMode
                // value applies nothing.
                if (chooseMode == 1) {
                    hasBanner2 = true;
                    applyPocketValues(
                            classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                            paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                            true
                    );
                } else if (chooseMode == 2) {
                    hasBanner2 = true;
                    applyPocketValues(
                            classIdBuffer.toString().substring(0, classIdBuffer.length() - 1),
                            paramBuffer.toString().substring(0, paramBuffer.length() - 1),
                            false
                    );
                }

                // Writes the new choices back into selectedClassList and saves the whole list as
                // JSON, so a later first call of this method restores them. Mode 1 replaces the
                // parent-level choices of the current class.
                if (chooseMode == 1) {
                    for (int i = 0; i < selectedClassList.size(); i++) {
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            selectedClassList.get(i).setChooseBeanList(filterItems);
                            String json = JSON.toJSON(selectedClassList).toString();
                            AppPrefs.setAccountChoosePocket(context, json);
                        }
                    }
                } else {
                    hasBanner2 = true;
                    for (int i = 0; i < selectedClassList.size(); i++) {
                        // Mode 2 replaces the choices of the current subclass only, matched by
                        // subclassId at childIndex. If no subclass matches, nothing is saved.
                        if (parentClassList.get(counter).getParentClassId().equals(selectedClassList.get(i).getParentClassId())) {
                            for (int j = 0; j < selectedClassList.get(i).getList().size(); j++) {
                                if (parentClassList.get(counter).getList().get(childIndex).getSubclassId().equals(selectedClassList.get(i).getList().get(j).getSubclassId())) {
                                    selectedClassList.get(i).getList().get(j).setChooseBeanList(chosenItems);
                                    String json = JSON.toJSON(selectedClassList).toString();
                                    AppPrefs.setAccountChoosePocket(context, json);
                                }
                            }
                        }
                    }
                }
            }
        });

        // These views and the inflater are assigned before the grid pages are bound.
        viewPager2 = view.findViewById(com.zentaria.dallas_mo.R.DallasViewIds.viewpager);
        dotLayout = view.findViewById(com.zentaria.iportalandroid.R.ViewIds.ll_dot);
        inflater = LayoutInflater.from(context);

        bindGridPages(0, true);
    }
}
