/*
 * Turns server beans into group lists for the expandable adapters, one group per top-level list
 * item, with every group starting collapsed. buildGroups nests each item's entries as children.
 * buildPocketGroups wraps each form as the single child of its own group. The count parameters do
 * not affect the result; sizes come only from the beans' lists, and an empty list gives an empty
 * result.
 */
package com.zentaria.iportal.view.groupedadapter;

import com.zentaria.iportal.bean.FormTrackFinishBean;
import com.zentaria.iportal.bean.pocketManager.PocketChildEntity;
import com.zentaria.iportal.bean.pocketManager.PocketExpandableGroupEntity;
import com.zentaria.iportal.bean.pocketManager.PocketMyFormBean;

import java.util.ArrayList;

/**
 * description：ExpandableGroupData 创建器
 */
public class ExpandableDataBuilder {
    public ArrayList<ExpandableGroup> buildGroups(int groupCount, int groupChildCount, FormTrackFinishBean bean) {

        ArrayList<ExpandableGroup> expandableGroups = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            // Each outer item becomes one group headed by its form name, and each of its inner
            // entries becomes one child.
            ArrayList<ExpandableChild> groupChildren = new ArrayList<>();
            /**
             * 创建组内数据
             */
            for (int j = 0; j < bean.getList().get(i).getList().size(); j++) {
                FormTrackFinishBean.ListBeanXX.ListBeanX bean1 = bean.getList().get(i).getList().get(j);
                // Each child's form code comes from its own entry, not from the group.
                groupChildren.add(new ExpandableChild(bean.getList().get(i).getList().get(j).getFormCode(),bean.getList().get(i).getList().get(j)));
            }
            /**
             * 创建组
             */
            expandableGroups.add(
                    new ExpandableGroup(
                            bean.getList().get(i).getFormName(),
                            "第" + (i + 1) + "组尾部",
                            false,
                            groupChildren)
            );
        }

        return expandableGroups;
    }

    public ArrayList<PocketExpandableGroupEntity> buildPocketGroups(int groupCount, int groupChildCount, PocketMyFormBean bean) {
        ArrayList<PocketExpandableGroupEntity> expandableGroups = new ArrayList<>();
        for (int i = 0; i < bean.getList().size(); i++) {
            ArrayList<PocketChildEntity> groupChildren = new ArrayList<>();
            /**
             * 创建组内数据：每组一个子项
             */
            bean.getList();
            // Exactly one child per group, holding the same form item that also supplies the
            // group's header.
            groupChildren.add(new PocketChildEntity(bean.getList().get(i).getFormCode(),bean.getList().get(i)));
            /**
             * 创建组
             */
            expandableGroups.add(
                    new PocketExpandableGroupEntity(
                            bean.getList().get(i).getFornKdgj(),
                            "第" + (i + 1) + "组尾部",
                            false,
                            groupChildren)
            );
        }
        return expandableGroups;
    }
}
