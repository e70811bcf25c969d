/*
 * Renders one month's salary header: the stage text, two amount/label pairs drawn from the month's
 * top-item list, and two tap targets that open dialogs with the calculation remark and the salary
 * description. The month arrives through the constructor and is read only in onCreateView. That
 * method first scans the list to find the longer of the two amounts, then styles both amounts with
 * one shared font size chosen from that length. Items with order "3" fill the left pair and order
 * "4" the right pair; other orders are ignored.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentaria.iportal.bean.SalaryIdpbgDetailsMonth;
import com.zentaria.iportal.salary.SalaryTipsTextDialog;
import com.zentaria.iportalandroid.R;

import org.jetbrains.annotations.NotNull;

public class FrgSalaryTopItem extends FrgBase {

    private View rootView;
    private Context context;
    private ConstraintLayout container;
    private TextView stageView;//顶部栏阶段
    private TextView valueOneView;//左侧数额
    private TextView keyOneView;//左侧key
    private TextView valueTwoView;//右侧数额
    private TextView keyTwoView;//右侧key
    private LinearLayout tipsOneLayout;//计算过程提示
    private LinearLayout tipsTwoLayout;//工资说明提示
    /**
     * May be null; then the stage and amount views keep whatever the layout defines.
     */
    private SalaryIdpbgDetailsMonth salaryMonth;

    public FrgSalaryTopItem(SalaryIdpbgDetailsMonth salaryMonth) {
        this.salaryMonth = salaryMonth;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.salary_idpbg_info_new_a_top_item, container, false);
        // The hosting activity is kept as the context for the tip dialogs.
        context = getActivity();
        this.container = rootView.findViewById(R.id.constraint_parent);

        stageView = rootView.findViewById(R.id.salary_stage);
        valueOneView = rootView.findViewById(R.id.salary_value_one);
        keyOneView = rootView.findViewById(R.id.salary_key_one);
        valueTwoView = rootView.findViewById(R.id.salary_value_two);
        keyTwoView = rootView.findViewById(R.id.salary_key_two);
        tipsOneLayout = rootView.findViewById(R.id.ly_tips1);
        tipsTwoLayout = rootView.findViewById(R.id.ly_tips2);
        if (salaryMonth != null) {
            stageView.setText(salaryMonth.getSalaryStage());
        }
        if (salaryMonth != null && salaryMonth.getTop_Item_List().size() >= 0) {
            /*数据动态样式
             * 规则：字号取决于两项金额中较长的字数N
             * N>10 字号50，N=10 字号65，N=9 字号70，其余 字号80
             * 末位字符固定字号40
             */
            int m = 0;
            int n = 0;
            //获取两项金额的最大字数
            for (int j = 0; j < salaryMonth.getTop_Item_List().size(); j++) {
                if (TextUtils.equals(salaryMonth.getTop_Item_List().get(j).getTopItemOrder(), "3")) {
                    m = salaryMonth.getTop_Item_List().get(j).getTopItemValue().length();
                } else if (TextUtils.equals(salaryMonth.getTop_Item_List().get(j).getTopItemOrder(), "4")) {
                    n = salaryMonth.getTop_Item_List().get(j).getTopItemValue().length();
                }
            }
            // Both amounts use this one length so they render at the same scale; e.g. "12,345.67"
            // (9 chars) and "1,234.56" (8 chars) give max 9, so both get 70 px.
            int max = m >= n ? m : n;
            // Second pass sets each label and builds a SpannableString for its value.
            for (int i = 0; i < salaryMonth.getTop_Item_List().size(); i++) {
                if (TextUtils.equals(salaryMonth.getTop_Item_List().get(i).getTopItemOrder(), "3")) {
                    keyOneView.setText(salaryMonth.getTop_Item_List().get(i).getTopItemName());
                    String s = salaryMonth.getTop_Item_List().get(i).getTopItemValue();
                    SpannableString ss = new SpannableString(s);
                    // ClickableSpan serves only as a hook for updateDrawState; overriding it
                    // without calling super also skips the link color and underline ClickableSpan
                    // normally applies, and the empty onClick makes taps do nothing. The range
                    // from length-1 to length needs a value of at least one character.
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            ds.setTextSize(40);
                        }

                        @Override
                        public void onClick(@NotNull View widget) {
                        }
                    }, s.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Covers every character but the last, so each character gets exactly one
                    // size; e.g. an 11-character value draws ten characters at 50 px and the last
                    // at 40 px.
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            if (max > 10) {
                                ds.setTextSize(50);
                            } else if (max == 10) {
                                ds.setTextSize(65);
                            } else if (max == 9) {
                                ds.setTextSize(70);
                            } else {
                                ds.setTextSize(80);
                            }
                        }

                        @Override
                        public void onClick(@NotNull View widget) {
                        }
                    }, 0, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    valueOneView.setText(ss);
                } else if (TextUtils.equals(salaryMonth.getTop_Item_List().get(i).getTopItemOrder(), "4")) {
                    keyTwoView.setText(salaryMonth.getTop_Item_List().get(i).getTopItemName());
                    String s = salaryMonth.getTop_Item_List().get(i).getTopItemValue();
                    SpannableString ss = new SpannableString(s);
                    // Same two spans as the left value, reading the same max.
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            ds.setTextSize(40);
                        }

                        @Override
                        public void onClick(@NotNull View widget) {
                        }
                    }, s.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            if (max > 10) {
                                ds.setTextSize(50);
                            } else if (max == 10) {
                                ds.setTextSize(65);
                            } else if (max == 9) {
                                ds.setTextSize(70);
                            } else {
                                ds.setTextSize(80);
                            }
                        }

                        @Override
                        public void onClick(@NotNull View widget) {
                        }
                    }, 0, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    valueTwoView.setText(ss);
                }
            }
        }
        // The dialog text is read from salaryMonth when tapped, not when the view is built, so it
        // reflects the object's state at that moment.
        tipsOneLayout.setOnClickListener((v) -> {
            new SalaryTipsTextDialog(context, salaryMonth.getSalaryCalRemark()).show();
        });
        // The second target shows the salary description instead of the calculation remark.
        tipsTwoLayout.setOnClickListener((v) -> {
            new SalaryTipsTextDialog(context, salaryMonth.getSalaryDesc()).show();
        });
        return rootView;
    }
}
