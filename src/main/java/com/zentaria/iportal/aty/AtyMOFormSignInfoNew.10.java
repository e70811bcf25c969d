package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetSurveyNoPageEmpBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.bean.ListOptionItem;
import com.zentaria.iportal.form.holder.DeleteInputTableDateHolder;
import com.zentaria.iportal.form.holder.DownLoadViewHolder;
import com.zentaria.iportal.form.holder.DropDownHolder;
import com.zentaria.iportal.form.holder.InputViewHolder;
import com.zentaria.iportal.form.holder.ListViewHolder;
import com.zentaria.iportal.form.holder.PhotoListViewHolder;
import com.zentaria.iportal.form.holder.PhotoViewHolder;
import com.zentaria.iportal.form.holder.RadioViewHolder;
import com.zentaria.iportal.form.holder.SelectViewHolder;
import com.zentaria.iportal.form.holder.TextAreaViewHolder;
import com.zentaria.iportal.form.holder.TitleHolder;
import com.zentaria.iportal.form.holder.WebLinkViewHolder;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LoopPickerPopup;
import com.zentaria.iportalandroid.R;
import com.l.c.e.listener.ItemClickListener;
import com.l.c.e.listener.OnTextClickListener;
import com.l.c.e.photo.PhotoViewBinder;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyMOFormSignInfoNew extends AtyBase {
    private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR;
    private GetSurveyNoPageEmpBean getSurveyNoPageEmpBean;
    private Map<String, String> map_inputDataTable_json = new HashMap<>();
    AtyMOFormSignInfoNew.DownloadThread downloadThread = null;
    private String showName;
    @BindView(R.id.view2)
    View view2;

    /**
     * Checks that a path resolves inside SAVEPATH. Canonical paths resolve "..", "." and symbolic
     * links before comparing, so a name like "../x.pdf" is judged by where it really lands. Any
     * IOException while resolving counts as outside, so the download is refused rather than
     * guessed at.
     */
    private boolean isInsideSaveDir(String path) {
        try {
            String base = new File(SAVEPATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A trailing separator keeps sibling directories from matching. With base "/data/sp",
            // the path "/data/spare/a.pdf" starts with "/data/sp" but not with "/data/sp/", so it
            // is rejected.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Binds the rows of one page, pageBean, by holder type. The position always indexes
     * pageBean.getList(). Button clicks submit through FormPageCancelByIdForHavePage with the
     * adapter's form, view and paging state.
     */
    class FormItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String extra;
        private String foldCount;
        private final int typeText;
        private final int typeButton;
        private final int typeButtonConfirm;
        private final int typeLineFeed;
        private final int typeLinkUrl;
        private final int typeHideItem;
        private final int firstViewType;
        private final int secondViewType;
        private final int thirdViewType;
        private final int fourthViewType;
        Context context;
        RvDataPageListSinglePageBean pageBean;
        String formId;
        String formCode;
        TextView titleView;
        RecyclerView recyclerView;
        TextView countView;
        LinearLayout itemLayout;

        LinearLayout itemLayoutBottom;


        View headerView;
        private FormSliceAdapter sliceAdapter;
        private FormDetail.Field field;
        AtyMOFormSignInfoNew.PageState sliceCallback;
        List<RvDataPageListSinglePageBean> pageList;


        /**
         * Toggle row that expands or folds the page around foldCount.
         */
        class ShowMoreHolder extends RecyclerView.ViewHolder {
            private ImageView showMoreIcon;

            public ShowMoreHolder(@NonNull View itemView) {
                super(itemView);
                showMoreIcon = itemView.findViewById(R.id.iv_show_more);
            }
        }

        /**
         * Row whose value is "shown text|link url". Tapping it opens the url in AtyWebView02.
         */
        class KeyValueHolder2 extends RecyclerView.ViewHolder {
            TextView keyView;
            TextView valueView;
            LinearLayout itemLayout;
            public KeyValueHolder2(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        class KeyValueHolder extends RecyclerView.ViewHolder {
            private TextView keyText;
            private TextView valueText;
            private LinearLayout itemLayout;

            public KeyValueHolder(@NonNull View itemView) {
                super(itemView);
                keyText = itemView.findViewById(R.id.key);
                valueText = itemView.findViewById(R.id.value);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        /**
         * Button row that asks for a remark before submitting.
         */
        class ButtonHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonHolder(@NonNull View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.btn);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        /**
         * Button row that submits without a remark.
         */
        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonConfirmHolder(@NonNull View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.btn);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        /**
         * Plain key and value row with a configurable value color and no click action.
         */
        class LinkHolder extends RecyclerView.ViewHolder {
            TextView keyView;
            TextView valueView;
            LinearLayout itemLayout;

            public LinkHolder(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.LinkHolder) {
                AtyMOFormSignInfoNew.FormItemAdapter2.LinkHolder linkHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.LinkHolder) holder;
                ViewGroup.LayoutParams layoutParams = linkHolder.itemLayout.getLayoutParams();
                // Views are recycled, so both branches are required. A hidden row gets GONE and a
                // 0 by 0 size, and a shown row must have visibility and size restored, or it would
                // stay collapsed from an earlier bind. Every branch below repeats this pattern.
                if (pageBean.getList().get(position).isHide()) {
                    linkHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    linkHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                }
                linkHolder.keyView.setText(pageBean.getList().get(position).getKey());
                linkHolder.valueView.setText(pageBean.getList().get(position).getVal());
                // An empty color means black. "0" means valColor is parsed as a color string, and
                // Color.parseColor throws IllegalArgumentException on text it cannot parse. Any
                // other value uses the theme color.
                if ("".equals(pageBean.getList().get(position).getValColor())) {
                    linkHolder.valueView.setTextColor(Color.BLACK);
                } else if (pageBean.getList().get(position).getIsItmeColor().equals("0")) {
                    linkHolder.valueView.setTextColor(Color.parseColor(pageBean.getList().get(position).getValColor()));
                } else {
                    linkHolder.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                }
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.ButtonConfirmHolder) {
                AtyMOFormSignInfoNew.FormItemAdapter2.ButtonConfirmHolder confirmHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.ButtonConfirmHolder) holder;
                ViewGroup.LayoutParams layoutParams = confirmHolder.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    confirmHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    confirmHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    confirmHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    confirmHolder.itemLayout.setLayoutParams(layoutParams);
                }
                confirmHolder.button.setText(pageBean.getList().get(position).getKey());
                confirmHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button submits at once with an empty remark and opens no
                        // dialog.
                        FormPageCancelByIdForHavePage(AtyMOFormSignInfoNew.this.getSysUserID(), pageBean.getList().get(position).getVal(), pageBean.getBtnApi(), formId, formCode, titleView, recyclerView, countView, itemLayout, itemLayoutBottom, headerView, sliceAdapter, field, sliceCallback, pageList, "", foldCount, extra, "ButtonHolder", holder);

                    }
                });
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.ButtonHolder) {
                AtyMOFormSignInfoNew.FormItemAdapter2.ButtonHolder buttonHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.ButtonHolder) holder;
                ViewGroup.LayoutParams layoutParams = buttonHolder.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    buttonHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    buttonHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    buttonHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    buttonHolder.itemLayout.setLayoutParams(layoutParams);
                }
                buttonHolder.button.setText(pageBean.getList().get(position).getKey());
                buttonHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plain button first asks for a remark in a dialog. The request is
                        // sent only from the dialog's next button.
                        LayoutInflater factory = getLayoutInflater();
                        final View textEntryView = factory.inflate(R.layout.edittext_form_input_message_dialog, null);
                        EditText edittext_ownername_dialog = textEntryView
                                .findViewById(R.id.edittext_ownername_dialog);
                        TextView next = textEntryView
                                .findViewById(R.id.next);
                        TextView cancel = textEntryView
                                .findViewById(R.id.cancel);
                        AlertDialog dialog = new AlertDialog.Builder(AtyMOFormSignInfoNew.this).setTitle("")
                                .setIcon(null).setView(textEntryView).show();
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String remark = edittext_ownername_dialog.getText()
                                        .toString().trim();
                                // A remark that is empty after trimming keeps the dialog open and
                                // shows a toast. Only a non-empty remark is submitted, and the
                                // dialog closes after the submit call returns.
                                if ("".equals(remark)) {
                                    Toast.makeText(AtyMOFormSignInfoNew.this, mContext.getResources().getString(R.string.cannot_be_empty1), Toast.LENGTH_SHORT).show();
                                } else {
                                    FormPageCancelByIdForHavePage(AtyMOFormSignInfoNew.this.getSysUserID(), pageBean.getList().get(position).getVal(), pageBean.getBtnApi(), formId, formCode, titleView, recyclerView, countView, itemLayout, itemLayoutBottom, headerView, sliceAdapter, field, sliceCallback, pageList, remark, foldCount, extra, "ButtonConfirmHolder", holder);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder) {
                //处理文本类型
                AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder keyValueHolder = (AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder) holder;
                ViewGroup.LayoutParams layoutParams = keyValueHolder.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    keyValueHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    keyValueHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    keyValueHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    keyValueHolder.itemLayout.setLayoutParams(layoutParams);
                }

                keyValueHolder.keyText.setText(pageBean.getList().get(position).getKey());
                keyValueHolder.valueText.setText(pageBean.getList().get(position).getVal());
                // The same color rule as the link row applies here, except that an empty color
                // falls back to the black resource.
                if (!pageBean.getList().get(position).getValColor().isEmpty()) {
                    if (pageBean.getList().get(position).getIsItmeColor().equals("0")) {
                        keyValueHolder.valueText.setTextColor(Color.parseColor(pageBean.getList().get(position).getValColor()));
                    } else {
                        keyValueHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    keyValueHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder2) {
                //处理文本类型
                AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder2 keyValueHolder2 = (AtyMOFormSignInfoNew.FormItemAdapter2.KeyValueHolder2) holder;
                ViewGroup.LayoutParams layoutParams = keyValueHolder2.itemLayout.getLayoutParams();
                if (pageBean.getList().get(position).isHide()) {
                    keyValueHolder2.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    keyValueHolder2.itemLayout.setLayoutParams(layoutParams);
                } else {
                    keyValueHolder2.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    keyValueHolder2.itemLayout.setLayoutParams(layoutParams);
                }

                keyValueHolder2.keyView.setText(pageBean.getList().get(position).getKey());
                // value format: "<shown text>|<link url>"
                String[] split = pageBean.getList().get(position).getVal().split("\\|");
                // This local shadows the activity field showName, so assigning it here does not
                // change the download name.
                String showName = "";
                String link = "";
                if (split != null && split[0] != null) {
                    showName = split[0];
                }
                if (split != null && split[1] != null) {
                    link = split[1];
                }
                // The text is wrapped in <u> so it reads as a link. Any HTML already in the shown
                // text is interpreted as well.
                keyValueHolder2.valueView.setText(Html.fromHtml("<u>" + showName + "</u>"));
                if (!pageBean.getList().get(position).getValColor().isEmpty()) {
                    if (pageBean.getList().get(position).getIsItmeColor().equals("0")) {
                        keyValueHolder2.valueView.setTextColor(Color.parseColor(pageBean.getList().get(position).getValColor()));
                    } else {
                        keyValueHolder2.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    keyValueHolder2.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                // This copy exists because link is reassigned above. The anonymous listener can
                // only capture a variable that is effectively final.
                String linkUrl = link;
                keyValueHolder2.valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setWebURL(linkUrl);
                        info.setFlag(1);
                        startActivity(new Intent(AtyMOFormSignInfoNew.this,
                                AtyWebView02.class).putExtra("itemInfo", info));
                    }
                });

            } else if (holder instanceof AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) {
                //处理fold收缩类型
                ((AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) holder).showMoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The show-more row's own isHide flag acts as the expanded or collapsed
                        // state. This branch never applies isHide to the icon row's layout. A
                        // hidden flag means collapsed, so the click expands every row.
                        if (pageBean.getList().get(position).isHide()) {
                            //管理源数据
                            pageBean.getList().get(position).setHide(false);
                            //当展开所有隐藏数据时
                            for (int i = 0; i < pageBean.getList().size(); i++) {
                                pageBean.getList().get(i).setHide(false);
                            }
                            notifyDataSetChanged();
                            ((AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) holder).showMoreIcon.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            //管理源数据
                            pageBean.getList().get(position).setHide(true);
                            //当收起所有隐藏数据时
                            for (int i = 0; i < pageBean.getList().size(); i++) {
                                // foldCount must be a decimal integer string, because it is parsed
                                // on every iteration. With foldCount "3" and 10 rows, rows 0 to 2
                                // stay visible and rows 3 to 9 are hidden.
                                if (i < Integer.parseInt(foldCount)) {
                                    pageBean.getList().get(i).setHide(false);
                                } else {
                                    pageBean.getList().get(i).setHide(true);
                                }
                            }
                            // A full rebind is needed because the click changes the hide flag of
                            // every row, not only this one.
                            notifyDataSetChanged();
                            ((AtyMOFormSignInfoNew.FormItemAdapter2.ShowMoreHolder) holder).showMoreIcon.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            } else if (holder instanceof TitleHolder) {
                //处理标题
                ListBean bean = pageBean.getList().get(position);
                TitleHolder titleHolder = (TitleHolder) holder;
                ViewGroup.LayoutParams layoutParams = titleHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    titleHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    titleHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    titleHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    titleHolder.itemLayout.setLayoutParams(layoutParams);
                }
                titleHolder.keyText.setText(bean.getKey());
                titleHolder.keyText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleHolder.valueText.setText(bean.getVal());
                // With a color set, "0" applies valColor and "1" applies the theme color to both
                // key and value. Other values leave the text colors untouched.
                if (!bean.getValColor().isEmpty()) {
                    if (bean.getIsItmeColor().equals("0")) {
                        titleHolder.keyText.setTextColor(Color.parseColor(bean.getValColor()));
                        titleHolder.valueText.setTextColor(Color.parseColor(bean.getValColor()));
                    } else if (bean.getIsItmeColor().equals("1")) {
                        titleHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        titleHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    titleHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    titleHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof PhotoListViewHolder) {
                //处理照片列表
                ListBean bean = pageBean.getList().get(position);
                // An empty value returns before visibility, title or grid are touched.
                if (TextUtils.isEmpty(bean.getVal()))
                    return;
                PhotoListViewHolder photoListHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = photoListHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    photoListHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    photoListHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    photoListHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoListHolder.itemLayout.setLayoutParams(layoutParams);
                }
                photoListHolder.titleText.setText(bean.getKey());
                // A non-empty value can still split to nothing. The value "," gives an empty
                // array, so the length check decides whether a grid adapter is set at all.
                String[] allPathUrl = bean.getVal().split(",");
                if (allPathUrl.length > 0) {
                    ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, allPathUrl);
                    photoListHolder.gridView.setAdapter(imageGridAdapter);
                }
            } else if (holder instanceof DropDownHolder) {
                //处理下拉
                ListBean bean = pageBean.getList().get(position);
                DropDownHolder dropDownHolder = (DropDownHolder) holder;
                ViewGroup.LayoutParams layoutParams = dropDownHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    dropDownHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    dropDownHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    dropDownHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    dropDownHolder.itemLayout.setLayoutParams(layoutParams);
                }
                dropDownHolder.key.setText(bean.getKey());
                String[] strings = bean.getVal().split(",");
                StringUtils2.setValueLines(dropDownHolder.value, strings);
                // the line count is kept in the tag, the expanded state in the icon's tag
                dropDownHolder.value.setTag(strings.length);
                dropDownHolder.dropDownIcon.setTag(false);
                // More than three lines are cut to three, and the icon toggles the full count. For
                // example, "a,b,c,d" gives 4 lines, so it shows 3 with the icon visible.
                if ((int) dropDownHolder.value.getTag() > 3) {
                    dropDownHolder.value.setMaxLines(3);
                    dropDownHolder.dropDownIcon.setVisibility(View.VISIBLE);
                    dropDownHolder.dropDownIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding sets maxLines back to the stored count. Collapsing returns
                            // it to 3.
                            if (!(boolean) dropDownHolder.dropDownIcon.getTag()) {
                                dropDownHolder.dropDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropDownHolder.dropDownIcon.setTag(true);
                                dropDownHolder.value.setMaxLines((int) dropDownHolder.value.getTag());
                            } else {
                                dropDownHolder.dropDownIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropDownHolder.dropDownIcon.setTag(false);
                                dropDownHolder.value.setMaxLines(3);
                            }
                        }
                    });
                    dropDownHolder.value.setMaxLines(3);
                } else {
                    dropDownHolder.dropDownIcon.setVisibility(View.GONE);
                }
            } else if (holder instanceof PhotoViewHolder) {
                //处理照片
                ListBean bean = pageBean.getList().get(position);
                if (TextUtils.isEmpty(bean.getVal()))
                    return;
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = photoHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    photoHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    photoHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    photoHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    photoHolder.itemLayout.setLayoutParams(layoutParams);
                }
                photoHolder.titleText.setText(bean.getKey());
                PhotoViewBinder.bind(context, holder, bean, position, pageBean.getList());
            } else if (holder instanceof ListViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                ListViewHolder listHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = listHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    listHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    listHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    listHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    listHolder.itemLayout.setLayoutParams(layoutParams);
                }
                listHolder.keyText.setText(bean.getKey());
                // value format: "<icon url>|<title>|<date>|<content>"
                String[] list = bean.getVal().split("\\|");
                Glide.with(context).load(list[0]).into(listHolder.announceIcon);
                listHolder.titleText.setText(list[1]);
                listHolder.dateText.setText(list[2]);
                listHolder.contentText.setText(list[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                //处理webView
                ListBean bean = pageBean.getList().get(position);
                WebLinkViewHolder linkHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = linkHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    linkHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    linkHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    linkHolder.itemLayout.setLayoutParams(layoutParams);
                }
                linkHolder.keyText.setText(bean.getKey());
                linkHolder.webView.loadLink(bean.getVal());
            } else if (holder instanceof DownLoadViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                DownLoadViewHolder downloadHolder = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = downloadHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    downloadHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    downloadHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    downloadHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    downloadHolder.itemLayout.setLayoutParams(layoutParams);
                }
                downloadHolder.attachmentName.setText(bean.getKey());
                // Unlike the other rows, valColor is parsed whenever isItmeColor is "0", with no
                // empty check.
                downloadHolder.attachmentName.setTextColor(bean.getIsItmeColor().equals("0") ? Color.parseColor(bean.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                downloadHolder.attachmentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getVal())) {
                            int letBegin = bean.getVal().lastIndexOf(".");
                            String fileType = bean.getVal().substring(letBegin + 1);
                            // The file name is SAVEPATH plus the row key plus the extension after
                            // the last '.' of the URL. For example, key "Report" and value
                            // ".../files/q1.pdf" give SAVEPATH + "Report.pdf". If the value has no
                            // '.', lastIndexOf returns -1 and the whole value becomes the
                            // extension. SAVEPATH is joined by plain concatenation, so it must end
                            // with a separator; otherwise the result sits beside the directory and
                            // the check below refuses it.
                            String fileName = SAVEPATH + bean.getKey() + "." + fileType;
                            // The key comes from row data and may contain separators or "..". This
                            // check must stay between building the name and starting the thread.
                            if (!isInsideSaveDir(fileName)) {
                                ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
                                return;
                            }
                            // This sets the activity field before the thread starts, so the name
                            // belongs to the attachment being fetched. The local showName in the
                            // link branch is a different variable.
                            showName = bean.getKey();
                            // Each click creates a new thread and overwrites the field. Earlier
                            // threads keep running independently.
                            downloadThread = new DownloadThread(fileName, bean.getVal());
                            downloadThread.start();
                        } else {
                            ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
                        }
                    }
                });
            } else if (holder instanceof RadioViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                RadioViewHolder radioHolder = (RadioViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = radioHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    radioHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    radioHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    radioHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    radioHolder.itemLayout.setLayoutParams(layoutParams);
                }
                radioHolder.keyText.setText(bean.getKey());
                if (!StringUtils2.isEmpty(bean.getIsRequired()) && bean.getIsRequired().equals("1")) {
                    radioHolder.requiredMark.setVisibility(View.VISIBLE);
                    radioHolder.requiredMark.setText("*");
                } else {
                    radioHolder.requiredMark.setVisibility(View.GONE);
                }

                // options are "key:value" pairs separated by ';'
                String[] options = bean.getVal().split(";");
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                if (options != null && options.length > 1) {
                    for (int i = 0; i < options.length; i++) {
                        keyList.add(options[i].split(":")[0]);
                        // An entry without ':' adds a key but no value. The two lists then differ
                        // in size and the grid below is not set up.
                        if (options[i].contains(":")) {
                            valueList.add(options[i].split(":")[1]);
                        }
                    }
                }
                if (keyList.size() == valueList.size()) {
                    // The grid has at most 3 columns. Four or more options wrap onto further rows.
                    int numColumns = keyList.size() > 3 ? 3 : keyList.size();
                    radioHolder.valueGrid.setNumColumns(numColumns);
                    // The color stays empty when isItmeColor is neither "0" nor "1" while valColor
                    // is set.
                    String textColor = "";
                    if (!"".equals(bean.getValColor())) {
                        if (bean.getIsItmeColor().equals("0")) {
                            textColor = bean.getValColor();
                        } else {
                            if (bean.getIsItmeColor().equals("1")) {
                                textColor = "#029D94";
                            }
                        }
                    } else {
                        textColor = "#000000";
                    }

                    // selectedValue is compared with each key. Exactly the matching option is
                    // marked "Y" and all others "N".
                    String s = bean.getSelectedValue();
                    List<ListOptionItem> pl = new ArrayList<>();
                    for (int i = 0; i < keyList.size(); i++) {
                        if (s.equals(keyList.get(i))) {
                            pl.add(new ListOptionItem(keyList.get(i), valueList.get(i), "Y"));
                        } else {
                            pl.add(new ListOptionItem(keyList.get(i), valueList.get(i), "N"));
                        }
                    }
                    ChoiceAdapter choiceAdapter = new ChoiceAdapter(textColor, context, pl, s, bean, new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int which) {
                            // Choosing an unselected option clears every mark and selects only
                            // that one. Choosing the selected option clears it and stores an empty
                            // selection. In both cases piLiangSelectId is reset to "".
                            if (pl.get(which).getSelected().equalsIgnoreCase("N")) {
                                for (int i = 0; i < pl.size(); i++) {
                                    pl.get(i).setSelected("N");
                                }
                                pl.get(which).setSelected("Y");
                                bean.setSelectedValue(pl.get(which).getKey());
                                // bean is the same object as pageBean.getList().get(position), so
                                // this call writes the same field again.
                                pageBean.getList().get(position).setSelectedValue(pl.get(which).getKey());
                                pageBean.setPiLiangSelectId("");
                            } else {
                                pl.get(which).setSelected("N");
                                bean.setSelectedValue("");
                                pageBean.getList().get(position).setSelectedValue("");
                                pageBean.setPiLiangSelectId("");
                            }
                        }
                    });
                    radioHolder.valueGrid.setAdapter(choiceAdapter);
                }
            } else if (holder instanceof InputViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                InputViewHolder inputHolder = (InputViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = inputHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    inputHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    inputHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    inputHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    inputHolder.itemLayout.setLayoutParams(layoutParams);
                }
                inputHolder.key.setText(bean.getKey());
                // setText runs before this watcher is added, so filling the field from the bean
                // does not fire this watcher.
                inputHolder.valueInput.setText(bean.getSelectedValue());
                if (!"".equals(bean.getValColor())) {
                    if (bean.getIsItmeColor().equals("0")) {
                        inputHolder.valueInput.setTextColor(Color.parseColor(bean.getValColor()));
                    } else {
                        if (bean.getIsItmeColor().equals("1")) {
                            inputHolder.valueInput.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        }
                    }
                } else {
                    inputHolder.valueInput.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                if (!StringUtils2.isEmpty(bean.getIsRequired()) && bean.getIsRequired().equals("1")) {
                    inputHolder.requiredMark.setVisibility(View.VISIBLE);
                    inputHolder.requiredMark.setText("*");
                } else {
                    inputHolder.requiredMark.setVisibility(View.GONE);
                }
                inputHolder.valueInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The trimmed text is stored, while the field keeps showing what was
                        // typed.
                        String inputValue = s.toString().trim();
                        bean.setSelectedValue(inputValue);
                        pageBean.getList().get(position).setSelectedValue(inputValue);
                    }
                });
            } else if (holder instanceof TextAreaViewHolder) {
                ListBean bean = pageBean.getList().get(position);
                TextAreaViewHolder textAreaHolder = (TextAreaViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = textAreaHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    textAreaHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    textAreaHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    textAreaHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    textAreaHolder.itemLayout.setLayoutParams(layoutParams);
                }
                textAreaHolder.keyText.setText(bean.getKey());
                textAreaHolder.valueEdit.setText(bean.getSelectedValue());
                if (!StringUtils2.isEmpty(bean.getIsRequired()) && bean.getIsRequired().equals("1")) {
                    textAreaHolder.requiredMark.setVisibility(View.VISIBLE);
                    textAreaHolder.requiredMark.setText("*");
                } else {
                    textAreaHolder.requiredMark.setVisibility(View.GONE);
                }
                textAreaHolder.valueEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString().trim();
                        // Only bean is updated. It is the same object as the list entry at this
                        // position.
                        bean.setSelectedValue(str);
                    }
                });
                if (!"".equals(bean.getValColor())) {
                    if (bean.getIsItmeColor().equals("0")) {
                        textAreaHolder.valueEdit.setTextColor(Color.parseColor(bean.getValColor()));
                    } else {
                        if (bean.getIsItmeColor().equals("1")) {
                            textAreaHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        }
                    }
                } else {
                    textAreaHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof DeleteInputTableDateHolder) {
                ListBean bean = pageBean.getList().get(position);
                DeleteInputTableDateHolder deleteHolder = (DeleteInputTableDateHolder) holder;
                ViewGroup.LayoutParams layoutParams = deleteHolder.itemLayout.getLayoutParams();
                if (bean.isHide()) {
                    deleteHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    deleteHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    deleteHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    deleteHolder.itemLayout.setLayoutParams(layoutParams);
                }
                // The title is "item" followed directly by the key, with no separator.
                deleteHolder.agentTitle.setText("item" + bean.getKey());
                deleteHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof SelectViewHolder) {
                ListBean listBean = pageBean.getList().get(position);
                SelectViewHolder selectHolder = (SelectViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = selectHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    selectHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    selectHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    selectHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    selectHolder.itemLayout.setLayoutParams(layoutParams);
                }

                selectHolder.keyText.setText(listBean.getKey());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    selectHolder.requiredMark.setVisibility(View.VISIBLE);
                    selectHolder.requiredMark.setText("*");
                } else {
                    selectHolder.requiredMark.setVisibility(View.GONE);
                }
                String[] listBeanStrings;
                List<String> options = new ArrayList<>();
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                // Every entry must contain ':', because both halves are read unconditionally. For
                // "A:Apple;B:Banana" with selected value "B", the text shows "Banana".
                listBeanStrings = listBean.getVal().split(";");
                for (int i = 0; i < listBeanStrings.length; i++) {
                    options.add(listBeanStrings[i]);
                    keys.add(listBeanStrings[i].split(":")[0]);
                    values.add(listBeanStrings[i].split(":")[1]);
                }
                String ontId = "";
                String value = "";
                for (int i = 0; i < listBeanStrings.length; i++) {
                    // The loop does not stop early, so with duplicate keys the last match wins.
                    if (listBean.getSelectedValue().equals(keys.get(i))) {
                        ontId = keys.get(i);
                        value = values.get(i);
                    }
                }
                // The text is set only when a match with a non-empty key and value is found.
                // Otherwise valueText keeps whatever it already displays.
                if (!"".equals(ontId) && !"".equals(value)) {
                    selectHolder.valueText.setText(value);
                }
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0")) {
                        selectHolder.valueText.setTextColor(Color.parseColor(listBean.getValColor()));
                    } else {
                        if (listBean.getIsItmeColor().equals("1")) {
                            selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                        }
                    }
                } else {
                    selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                // This copy is captured by the listener because ontId is reassigned in the loop
                // above.
                String finalOntId = ontId;
                selectHolder.touchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoopPickerPopup dialog = new LoopPickerPopup(
                                AtyMOFormSignInfoNew.this, options
                                , finalOntId, selectHolder.valueText, listBean, new OnTextClickListener() {
                            @Override
                            public void onTextClick(View view, String id) {
                                // Linked data is kept as JSON in map_inputDataTable_json under the
                                // key extra + "&" + formId. temp is null when nothing is stored
                                // there, and the null check below then skips the linked update.
                                GetSurveyNoPageEmpBean temp = JSON.parseObject(map_inputDataTable_json.get(extra + "&" + formId), GetSurveyNoPageEmpBean.class);
                                // The chosen id is written into getSurveyNoPageEmpBean at this
                                // row's position, not into pageBean. Both lists are indexed by the
                                // same position.
                                getSurveyNoPageEmpBean.getList().get(position).setSelectedValue(id);
                                //连动内容
                                if (temp != null) {
                                    int i = 0;
                                    // Entries in temp equal to the changed row are replaced by it.
                                    // i counts loop passes, so after the loop it always equals
                                    // temp.getList().size().
                                    for (int j = 0; j < temp.getList().size(); j++) {
                                        i++;
                                        if (temp.getList().get(j).equals(getSurveyNoPageEmpBean.getList().get(position))) {
                                            temp.getList().set(j, getSurveyNoPageEmpBean.getList().get(position));
                                        }
                                    }
                                    // Since i always matches the size, the linked list is rebuilt
                                    // only when the row has a non-empty connectValue.
                                    // getShowlist(temp) supplies the new rows, and a full rebind
                                    // shows them.
                                    if (i == temp.getList().size() && !StringUtils2.isEmpty(listBean.getConnectValue())) {
                                        List<ListBean> data = getShowlist(temp);
                                        getSurveyNoPageEmpBean.setList(data);
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                        // The picker is centered over the view with id root, not near the tapped
                        // row.
                        dialog.showAtLocation(findViewById(R.id.root),
                                Gravity.CENTER, 0, 0);
                    }
                });

            }
        }


    }
}
