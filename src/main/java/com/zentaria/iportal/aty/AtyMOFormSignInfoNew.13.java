package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.bean.ListOptionItem;
import com.zentaria.iportal.form.holder.InputDataTableViewHolder;
import com.zentaria.iportal.form.holder.RadioViewHolder;
import com.zentaria.iportal.form.holder.SelectViewHolder;
import com.zentaria.iportal.form.holder.TextAreaViewHolder;
import com.zentaria.iportal.form.holder.UpdBatchListViewHolder;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CheckTypePopup;
import com.zentaria.iportal.view.LoopPickerPopup;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.l.c.e.listener.ItemClickListener;
import com.l.c.e.listener.OnTextClickListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows a form's details as a list of typed rows and downloads attachments into
 * SAVEPATH. endTime is one click timestamp shared by every pager button in the list.
 * downloadThread holds only the most recently started download.
 */
public class AtyMOFormSignInfoNew extends AtyBase {
    private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR;
    private String showName;
    protected long endTime = 0;
    DownloadThread downloadThread = null;

    /**
     * Checks that a download target resolves inside the save directory. Appending "_" and taking
     * the parent gives the right directory whether or not SAVEPATH ends in a separator. "/a/sp/"
     * becomes "/a/sp/_", whose parent is "/a/sp". "/a/sp" becomes "/a/sp_", whose parent is "/a",
     * which is where names built as "/a/sp" + key land.
     */
    private static boolean isInSaveDir(String savePath) {
        try {
            File dir = new File(SAVEPATH + "_").getAbsoluteFile().getParentFile().getCanonicalFile();
            // Canonical form resolves ".", ".." and symbolic links, so a row key such as "../x" is
            // judged by where the file would really be written.
            File target = new File(savePath).getCanonicalFile();
            // The trailing separator keeps a sibling such as "/a/spx" from passing as a prefix
            // match for directory "/a/sp".
            String dirPath = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
            return target.getPath().startsWith(dirPath);
        } catch (IOException e) {
            // If either path cannot be canonicalised the answer is false, and the click that asked
            // for the download does nothing.
            return false;
        }
    }

    /**
     * Paging state for one pager row. index is the 1-based page on screen, so page n is stored at
     * dataPageList index n - 1. pageSize is raised by one each time the next button runs past the
     * pages already held. count is only stored and read back here.
     */
    class PageState {
        int index, size, pageSize, count;

        public PageState(int index, int size, int pageSize) {
            this.index = index;
            this.size = size;
            this.pageSize = pageSize;
            this.count = 0;
        }

        public int getIndex() {
            return index;
        }

        public int getCount2() {
            return count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getSize() {
            return size;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setSize(int size) {
            this.size = size;
        }
    }

    /**
     * Adapter for the form rows. Each row is a ListBean from items, and the holder type alone
     * picks which branch of onBindViewHolder renders it. pageState and dataPageList are single
     * fields shared by both pager row kinds. Each pager bind replaces them, and pager click
     * handlers read whatever the fields hold at click time.
     */
    class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        PageState pageState;
        List<RvDataPageListSinglePageBean> dataPageList;
        private final int titleType;
        private final int textType;
        private final int photoType;
        private final int downloadType;
        private final int photoListType;
        private final int dropDownType;
        private final int textAreaType;
        private final int BoolType;
        private final int radioType;
        private final int selectBlockType;
        private final int hideType;
        private String formKey;
        private Context context;
        private List<ListBean> items;
        private String expandCount;
        private View headerView;
        private String groupName;
        private FormSliceAdapter sliceAdapter;
        private FormDetail.Field field;
        private String extraKey;

        public class DropDownHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private ImageView arrow;
            private LinearLayout item;

            public DropDownHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                arrow = (ImageView) itemView.findViewById(R.id.drop_down);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class BoolViewHoler extends RecyclerView.ViewHolder {
            private TextView key;
            private Button leftButton, rightButton;
            private LinearLayout item;

            public BoolViewHoler(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                leftButton = (Button) itemView.findViewById(R.id.value_left);
                rightButton = (Button) itemView.findViewById(R.id.value_right);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class SelectBlockViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private MyGridView gridView;
            private LinearLayout item;

            public SelectBlockViewHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key_new);
                gridView = (MyGridView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class InputViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText input;
            private LinearLayout item;
            private TextView hint;

            public InputViewHolder(View view) {
                super(view);
                key = (TextView) view.findViewById(R.id.key);
                input = (EditText) view.findViewById(R.id.value);
                item = (LinearLayout) view.findViewById(R.id.item);
                hint = (TextView) view.findViewById(R.id.bitian);
            }
        }

        public class SelectCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private LinearLayout touch;
            private TextView value;
            private LinearLayout item;

            public SelectCheckViewHolder(View itemView) {
                super(itemView);
                key = (TextView) itemView.findViewById(R.id.key);
                touch = (LinearLayout) itemView.findViewById(R.id.touch);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class DataListViewHolder extends RecyclerView.ViewHolder {
            RecyclerView dataPageList;
            LinearLayout item;

            public DataListViewHolder(View itemView) {
                super(itemView);
                dataPageList = (RecyclerView) itemView.findViewById(R.id.rv_data_page_list);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LinkUrlViewHolder(View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.severance);
                key = (TextView) itemView.findViewById(R.id.key);
                value = (TextView) itemView.findViewById(R.id.value);
                item = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        public class HideViewHolder extends RecyclerView.ViewHolder {
            private ImageView showMore;

            public HideViewHolder(View view) {
                super(view);
                showMore = (ImageView) view.findViewById(R.id.iv_show_more);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Every listener set up below captures this listBean and this position as they were at
            // bind time.
            final ListBean listBean = items.get(position);
            if (holder instanceof TxTViewHolder) {
                TxTViewHolder viewHolder = (TxTViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                // GONE plus a zero-size layout makes a hidden row take no space. The else branch
                // must restore WRAP_CONTENT and MATCH_PARENT because holders are recycled and may
                // arrive from a row that was hidden. Every branch below repeats this pattern on
                // its own item layout.
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                viewHolder.value.setText(listBean.getVal());
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // The divider appears only where a new module starts. It stays hidden for module
                // "1" and whenever this row's module number equals the previous row's. Because "1"
                // is tested first, the previous row is read only for rows whose module number is
                // not "1".
                if ("1".equals(listBean.getModuleNum()) || listBean.getModuleNum().equals(items.get(position - 1).getModuleNum()))
                    viewHolder.divider.setVisibility(View.GONE);
                else viewHolder.divider.setVisibility(View.VISIBLE);
            } else if (holder instanceof PhotoViewHolder) {
                // An empty value skips the whole bind, including the visibility reset and the
                // title.
                if (TextUtils.isEmpty(listBean.getVal()))
                    return;

                PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.title.setText(listBean.getKey());
                bindPhotoHolder(holder, listBean, position, items);
            } else if (holder instanceof DownLoadViewHolder) {
                DownLoadViewHolder viewHolder = (DownLoadViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.attachmentName.setText(listBean.getKey());
                // Here any flag other than "0" gets the theme colour. Flag "0" needs a parseable
                // colour string, as described above.
                viewHolder.attachmentName.setTextColor(listBean.getIsItmeColor().equals("0") ? Color.parseColor(listBean.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                viewHolder.attachmentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // An empty value means no attachment exists. The user sees a toast and no
                        // download starts.
                        if (TextUtils.isEmpty(listBean.getVal())) {
                            ToastUtils2.showLongTextToast(AtyMOFormSignInfoNew.this, mContext.getResources().getString(R.string.the_attachment_is_currently));
                            return;
                        }

                        // The extension is the text after the last dot. "report.pdf" gives "pdf",
                        // saved as SAVEPATH + key + ".pdf". With no dot, lastIndexOf returns -1,
                        // so the whole value becomes the extension.
                        String extName = listBean.getVal().substring(listBean.getVal().lastIndexOf(".") + 1);
                        String savePath = SAVEPATH + listBean.getKey() + "." + extName;
                        // The file name comes from the row key. A path that resolves outside the
                        // save directory is dropped without any message.
                        if (!isInSaveDir(savePath))
                            return;
                        // Both fields belong to the activity, so a second click overwrites them.
                        // Only the latest thread stays referenced.
                        showName = listBean.getKey();
                        downloadThread = new DownloadThread(savePath, listBean.getVal());
                        downloadThread.start();
                    }
                });
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
            } else if (holder instanceof LineHolder) {
                LineHolder viewHolder = (LineHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                viewHolder.value.setText(listBean.getVal());
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            } else if (holder instanceof ListViewHolder) {
                ListViewHolder viewHolder = (ListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // split takes a regular expression, so the pipe is escaped. The value must have at
                // least four pipe-separated parts: icon address, title, date and content. Trailing
                // empty parts are removed by split, so "a|b|c|" yields only three parts.
                String[] strings = listBean.getVal().split("\\|");
                Glide.with(context)
                        .load(strings[0])
                        .into(viewHolder.icon);
                viewHolder.title.setText(strings[1]);
                viewHolder.date.setText(strings[2]);
                viewHolder.content.setText(strings[3]);
            } else if (holder instanceof WebLinkViewHolder) {
                WebLinkViewHolder viewHolder = (WebLinkViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                viewHolder.webView.d(listBean.getVal());
            } else if (holder instanceof PhotoListViewHolder) {
                if (TextUtils.isEmpty(listBean.getVal()))
                    return;
                PhotoListViewHolder viewHolder = (PhotoListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.title.setText(listBean.getKey());
                // For a value made only of commas, such as ",,", split returns an empty array
                // because trailing empty strings are removed. The length check then skips building
                // the grid.
                String[] urls = listBean.getVal().split(",");
                if (urls.length > 0) {
                    System.out.println("----------------" + urls.length);
                    ImageGridAdapter adapter = new ImageGridAdapter(context, urls);
                    viewHolder.gridView.setAdapter(adapter);
                }
            } else if (holder instanceof DropDownHolder) {
                DropDownHolder dropDown = (DropDownHolder) holder;
                ViewGroup.LayoutParams layoutParams = dropDown.item.getLayoutParams();
                if (listBean.isHide()) {
                    dropDown.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    dropDown.item.setLayoutParams(layoutParams);
                } else {
                    dropDown.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    dropDown.item.setLayoutParams(layoutParams);
                }
                dropDown.key.setText(listBean.getKey());
                // The tag on the value view holds the number of comma-separated entries. The tag
                // on the arrow holds whether the text is expanded, and every bind starts
                // collapsed.
                String[] strings = listBean.getVal().split(",");
                StringUtils2.setArrayText(dropDown.value, strings);
                dropDown.value.setTag(strings.length);
                dropDown.arrow.setTag(false);
                // Only more than three entries get the arrow and the three-line limit. Three or
                // fewer show in full with the arrow hidden.
                if ((Integer) dropDown.value.getTag() > 3) {
                    dropDown.value.setMaxLines(3);
                    dropDown.arrow.setVisibility(View.VISIBLE);
                    dropDown.arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tags are read at click time, so the toggle follows whatever this
                            // holder was last bound to. Expanding sets the line limit to the entry
                            // count. Collapsing returns it to three.
                            if (!(boolean) ((DropDownHolder) holder).arrow.getTag()) {
                                dropDown.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropDown.arrow.setTag(true);
                                dropDown.value.setMaxLines((Integer) ((DropDownHolder) holder).value.getTag());
                            } else {
                                dropDown.arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropDown.arrow.setTag(false);
                                dropDown.value.setMaxLines(3);
                            }
                        }
                    });
                    dropDown.value.setMaxLines(3);

                } else
                    dropDown.arrow.setVisibility(View.GONE);
            } else if (holder instanceof TextAreaViewHolder) {
                TextAreaViewHolder viewHolder = (TextAreaViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.keyText.setText(listBean.getKey());
                // The text is set before this bind's watcher is attached, so filling the field
                // does not write back into the bean.
                viewHolder.valueEdit.setText(listBean.getSelectedValue());
                viewHolder.valueEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Input is stored trimmed, so leading and trailing spaces typed by the
                        // user are never saved.
                        String value = editable.toString().trim();
                        listBean.setSelectedValue(value);
                        items.get(position).setSelectedValue(value);
                    }
                });
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.valueEdit.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.valueEdit.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // A "*" marks the field as required only when the required flag is exactly "1".
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.requiredMark.setVisibility(View.VISIBLE);
                    viewHolder.requiredMark.setText("*");
                } else viewHolder.requiredMark.setVisibility(View.GONE);
            } else if (holder instanceof BoolViewHoler) {
                BoolViewHoler holer = (BoolViewHoler) holder;
                ViewGroup.LayoutParams layoutParams = holer.item.getLayoutParams();
                if (listBean.isHide()) {
                    holer.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    holer.item.setLayoutParams(layoutParams);
                } else {
                    holer.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holer.item.setLayoutParams(layoutParams);
                }
                holer.key.setText(listBean.getKey());
                // Old listeners are cleared first. If the value fails the format check below, a
                // recycled holder then cannot act on another row's options.
                holer.leftButton.setOnClickListener(null);
                holer.rightButton.setOnClickListener(null);
                // The value must be exactly two "key:label" pairs separated by ";", each with a
                // single colon. For "Y:Yes;N:No" the left button shows "Yes" and stores "Y", and
                // the right shows "No" and stores "N".
                final String[] options = listBean.getVal().split(";");
                if (options != null && options.length == 2
                        && options[0] != null && options[0].contains(":") && options[0].split(":").length == 2
                        && options[1] != null && options[1].contains(":") && options[1].split(":").length == 2) {
                    holer.leftButton.setText(options[0].split(":")[1]);
                    holer.leftButton.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    holer.rightButton.setText(options[1].split(":")[1]);
                    holer.rightButton.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    holer.leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Arguments 1 and 2 correspond to the left and right buttons
                            // respectively.
                            changeBoolViewButton(((BoolViewHoler) holder).leftButton,
                                    ((BoolViewHoler) holder).rightButton, 1);
                            listBean.setSelectedValue(options[0].split(":")[0]);
                        }
                    });
                    holer.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            changeBoolViewButton(((BoolViewHoler) holder).leftButton,
                                    ((BoolViewHoler) holder).rightButton, 2);
                            listBean.setSelectedValue(options[1].split(":")[0]);
                        }
                    });
                    // A stored key picks its button. An empty selection defaults to the left
                    // option and writes its key back into the bean. A non-empty value matching
                    // neither key leaves both buttons as they are.
                    if (listBean.getSelectedValue().equals(options[0].split(":")[0])) {
                        changeBoolViewButton(holer.leftButton, holer.rightButton, 1);
                    } else if (listBean.getSelectedValue().equals(options[1].split(":")[0])) {
                        changeBoolViewButton(holer.leftButton, holer.rightButton, 2);
                    } else {
                        if (TextUtils.isEmpty(listBean.getSelectedValue())) {
                            changeBoolViewButton(holer.leftButton, holer.rightButton, 1);
                            listBean.setSelectedValue(options[0].split(":")[0]);
                        }
                    }
                }
            } else if (holder instanceof RadioViewHolder) {
                RadioViewHolder viewHolder = (RadioViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.keyText.setText(listBean.getKey());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.requiredMark.setVisibility(View.VISIBLE);
                    viewHolder.requiredMark.setText("*");
                } else viewHolder.requiredMark.setVisibility(View.GONE);
                // The value holds ";"-separated "key:label" entries, and at least two entries are
                // needed before any are read. An entry without a colon adds a key but no label.
                // For "A:Apple;B" that gives 2 keys and 1 label, so the size check below skips
                // building the grid.
                String[] entries = listBean.getVal().split(";");
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                if (entries != null && entries.length > 1) {
                    for (int i = 0; i < entries.length; i++) {
                        keyList.add(entries[i].split(":")[0]);
                        if (entries[i].contains(":"))
                            valueList.add(entries[i].split(":")[1]);
                    }
                }
                if (keyList.size() == valueList.size()) {
                    int count = keyList.size();
                    // At most three columns are used. More options wrap onto further rows.
                    if (count > 3)
                        count = 3;
                    viewHolder.valueGrid.setNumColumns(count);
                    String color = "";
                    // With flag "1" the option colour is a literal hex string rather than the
                    // theme resource, because ChoiceAdapter takes the colour as text.
                    if (!"".equals(listBean.getValColor())) {
                        if (listBean.getIsItmeColor().equals("0"))
                            color = listBean.getValColor();
                        else if (listBean.getIsItmeColor().equals("1"))
                            color = "#029D94";
                    } else
                        color = "#000000";

                    // Options are marked "Y" or "N" by exact match against the stored key, so at
                    // most one starts out selected unless keys repeat.
                    String selectedValue = listBean.getSelectedValue();
                    List<ListOptionItem> options = new ArrayList<>();
                    for (int i = 0; i < keyList.size(); i++) {
                        if (selectedValue.equals(keyList.get(i)))
                            options.add(new ListOptionItem(keyList.get(i), valueList.get(i), "Y"));
                        else
                            options.add(new ListOptionItem(keyList.get(i), valueList.get(i), "N"));
                    }
                    ChoiceAdapter choiceAdapter = new ChoiceAdapter(color, context, options, selectedValue, listBean, new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index) {
                            // Tapping an unselected option clears every other option and stores
                            // its key. Tapping the selected option deselects it and stores "", so
                            // this field can be left empty.
                            if (options.get(index).getSelected().equalsIgnoreCase("N")) {
                                for (int j = 0; j < options.size(); j++)
                                    options.get(j).setSelected("N");
                                options.get(index).setSelected("Y");
                                listBean.setSelectedValue(options.get(index).getKey());
                                items.get(position).setSelectedValue(options.get(index).getKey());
                            } else {
                                options.get(index).setSelected("N");
                                listBean.setSelectedValue("");
                                items.get(position).setSelectedValue("");
                            }
                        }
                    });
                    viewHolder.valueGrid.setAdapter(choiceAdapter);
                }
            } else if (holder instanceof SelectViewHolder) {
                SelectViewHolder viewHolder = (SelectViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.keyText.setText(listBean.getKey());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.requiredMark.setVisibility(View.VISIBLE);
                    viewHolder.requiredMark.setText("*");
                } else viewHolder.requiredMark.setVisibility(View.GONE);
                final List<String> entries = new ArrayList<>();
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                // Every entry must be "key:label" with text after the colon. The label is read at
                // index 1 with no check, unlike the radio branch.
                String[] entry = listBean.getVal().split(";");
                for (int i = 0; i < entry.length; i++) {
                    entries.add(entry[i]);
                    keyList.add(entry[i].split(":")[0]);
                    valueList.add(entry[i].split(":")[1]);
                }
                String selectEmpNoKey = "", selectValue = "";
                // The loop runs to the end, so with duplicate keys the last match supplies the
                // label shown.
                for (int i = 0; i < entry.length; i++) {
                    if (listBean.getSelectedValue().equals(keyList.get(i))) {
                        selectEmpNoKey = keyList.get(i);
                        selectValue = valueList.get(i);
                    }
                }
                if (!"".equals(selectEmpNoKey) && !"".equals(selectValue)) {
                    viewHolder.valueText.setText(selectValue);
                }
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.valueText.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // The picker receives the raw entries and the key selected at bind time, plus the
                // value view and bean for it to update.
                final String finalSelectEmpNoKey = selectEmpNoKey;
                viewHolder.touchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoopPickerPopup popup = new LoopPickerPopup(AtyMOFormSignInfoNew.this, entries, finalSelectEmpNoKey,
                                ((SelectViewHolder) holder).valueText, listBean, new OnTextClickListener() {
                            @Override
                            public void onTextClick(View view, String content) {

                            }
                        });
                        popup.showAtLocation(findViewById(R.id.root),
                                Gravity.CENTER, 0, 0);
                    }
                });
            } else if (holder instanceof SelectBlockViewHolder) {//多选一，grid
                SelectBlockViewHolder viewHolder = (SelectBlockViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // Unlike the radio branch, keyList here holds each whole "key:label" entry, while
                // valList holds only the labels. Both need at least two entries and a colon in
                // every entry, or the grid is not built.
                String[] entries = listBean.getVal().split(";");
                List<String> keyList = new ArrayList<>(), valList = new ArrayList<>();
                if (entries != null && entries.length > 1) {
                    for (int i = 0; i < entries.length; i++) {
                        keyList.add(entries[i]);
                        if (entries[i].contains(":"))
                            valList.add(entries[i].split(":")[1]);
                    }
                }
                if (keyList.size() == valList.size()) {
                    int count = keyList.size();
                    if (count > 3)
                        count = 3;
                    viewHolder.gridView.setNumColumns(count);
                    SelectBlockAdapter blockAdapter = new SelectBlockAdapter(context, keyList, valList, listBean.getSelectedValue(), listBean);
                    viewHolder.gridView.setAdapter(blockAdapter);
                }

            } else if (holder instanceof InputViewHolder) {
                InputViewHolder viewHolder = (InputViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // As in the text-area branch, the text is filled before the watcher is attached,
                // so binding does not write back.
                viewHolder.input.setText(listBean.getSelectedValue());
                if (!StringUtils2.isEmpty(listBean.getIsRequired()) && listBean.getIsRequired().equals("1")) {
                    viewHolder.hint.setVisibility(View.VISIBLE);
                    viewHolder.hint.setText("*");
                } else viewHolder.hint.setVisibility(View.GONE);
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.input.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.input.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.input.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));

                viewHolder.input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String value = editable.toString().trim();
                        listBean.setSelectedValue(value);
                        items.get(position).setSelectedValue(value);
                    }
                });
            } else if (holder instanceof SelectCheckViewHolder) {
                SelectCheckViewHolder viewHolder = (SelectCheckViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                final List<String> allEntries = new ArrayList<>();
                String[] entry = listBean.getVal().split(";");
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                for (int i = 0; i < entry.length; i++) {
                    allEntries.add(entry[i]);
                    // Every entry must be "key:label" with a non-empty label, or reading index 1
                    // throws.
                    keyList.add(entry[i].split(":")[0]);
                    valueList.add(entry[i].split(":")[1]);
                }
                final List<String> selectedKeys = new ArrayList<>();
                final List<String> selectedValues = new ArrayList<>();
                for (int i = 0; i < entry.length; i++) {
                    // A key counts as selected when it occurs anywhere in the stored selection
                    // string. This is a substring test, not a split on separators.
                    if (listBean.getSelectedValue().contains(keyList.get(i))) {
                        selectedKeys.add(keyList.get(i));
                        selectedValues.add(valueList.get(i));
                    }
                }
                if (selectedKeys.size() != 0 && selectedValues.size() != 0) {
                    String value = "";
                    // Selected labels are joined with commas: ["Red", "Blue"] gives "Red,Blue".
                    // With no match the view keeps the text it already had.
                    for (int i = 0; i < selectedValues.size(); i++) {
                        if (i != selectedValues.size() - 1)
                            value += selectedValues.get(i) + ",";
                        else
                            value += selectedValues.get(i);
                    }
                    viewHolder.value.setText(value);
                }
                if (!"".equals(listBean.getValColor())) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                viewHolder.touch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup gets the same list instances built in this bind, so it starts
                        // from the current selection.
                        CheckTypePopup popup = new CheckTypePopup(listBean.getKey(),
                                AtyMOFormSignInfoNew.this, allEntries, selectedKeys,
                                selectedValues, ((SelectCheckViewHolder) holder).value, listBean);
                        popup.showAtLocation(findViewById(R.id.root), Gravity.CENTER, 0, 0);
                    }
                });
            } else if (holder instanceof DataPageListViewHolder) {
                DataPageListViewHolder viewHolder = (DataPageListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.titleText.setText(groupName);
                // Each bind restarts this pager at page 1, with pageSize 1 and an empty page list,
                // before the first page is requested. The same state objects are passed both as
                // the list and as later arguments.
                viewHolder.indexText.setText("1");
                pageState = new PageState(1, 0, 1);
                dataPageList = new ArrayList<>();
                getDataPageList(dataPageList, viewHolder.pageNumText, getSysUserID(), formKey, listBean.getVal(),
                        viewHolder.pageList, viewHolder.indexText, pageState, viewHolder.touchArea, viewHolder.titleLayout,
                        headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey,
                        "DataPageListViewHolder", holder);
                //点击向上/向左
                viewHolder.previousPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page 1 is the first page, so the previous button does nothing there.
                        if (pageState.getIndex() == 1)
                            return;

                        // Clicks within 300 ms of the last accepted pager click are ignored.
                        // endTime is an activity field, so a click on any pager row starts the 300
                        // ms window for all of them.
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        pageState.setIndex(pageState.getIndex() - 1);
                        // Pages already fetched are kept in order, so page n is shown straight
                        // from dataPageList at n - 1 without a new request.
                        RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                        getOuterActivity().ShowRvDataPageList(entity, ((DataPageListViewHolder) holder).pageList, formKey, listBean.getVal(), ((DataPageListViewHolder) holder).pageNumText, ((DataPageListViewHolder) holder).indexText, ((DataPageListViewHolder) holder).touchArea,
                                ((DataPageListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "DataPageListViewHolder");
                        ((DataPageListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                    }
                });
                //点击向下/向右
                viewHolder.nextPage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        // The index moves forward before the check. When the new page is already
                        // held it is shown from the list. Otherwise pageSize grows by one and a
                        // request is made. For example, with 2 pages held and index 2, a click
                        // gives index 3, which is greater than the list size of 2, so a request is
                        // sent.
                        pageState.setIndex(pageState.getIndex() + 1);
                        if (pageState.getIndex() <= dataPageList.size()) {
                            RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                            getOuterActivity().ShowRvDataPageList(entity, ((DataPageListViewHolder) holder).pageList, formKey, listBean.getVal(), ((DataPageListViewHolder) holder).pageNumText, ((DataPageListViewHolder) holder).indexText, ((DataPageListViewHolder) holder).touchArea,
                                    ((DataPageListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "DataPageListViewHolder");
                            ((DataPageListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                        } else {
                            pageState.setPageSize(pageState.getPageSize() + 1);
                            getOuterActivity().getDataPageList(dataPageList, ((DataPageListViewHolder) holder).pageNumText, getSysUserID(), formKey, listBean.getVal(),
                                    ((DataPageListViewHolder) holder).pageList, ((DataPageListViewHolder) holder).indexText, pageState,
                                    ((DataPageListViewHolder) holder).touchArea, ((DataPageListViewHolder) holder).titleLayout, headerView,
                                    sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "DataPageListViewHolder", holder);
                        }

                    }
                });
            } else if (holder instanceof UpdBatchListViewHolder) {

                UpdBatchListViewHolder viewHolder = (UpdBatchListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                viewHolder.titleText.setText(groupName);
                viewHolder.indexText.setText("1");
                // Same paging rules as the data page list row above, with this holder's views.
                // Binding either kind replaces the pageState and dataPageList that both kinds'
                // buttons read.
                pageState = new PageState(1, 0, 1);
                dataPageList = new ArrayList<>();
                getDataPageList(dataPageList, viewHolder.pageNumText, getSysUserID(), formKey, listBean.getVal(),
                        viewHolder.pageListView, viewHolder.indexText, pageState, viewHolder.touchLayout, viewHolder.titleLayout,
                        headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder", holder);
                //点击向上/向左
                viewHolder.previousPageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Page 1 is the floor. Going back never requests anything, because earlier
                        // pages are always already held.
                        if (pageState.getIndex() == 1)
                            return;

                        long currentTimeMillis = System.currentTimeMillis();
                        // The shared 300 ms window described for the other pager applies here as
                        // well.
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        pageState.setIndex(pageState.getIndex() - 1);
                        RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                        getOuterActivity().ShowRvDataPageList(entity, ((UpdBatchListViewHolder) holder).pageListView, formKey, listBean.getVal(), ((UpdBatchListViewHolder) holder).pageNumText, ((UpdBatchListViewHolder) holder).indexText, ((UpdBatchListViewHolder) holder).touchLayout,
                                ((UpdBatchListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder");
                        ((UpdBatchListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                    }
                });
                //点击向下/向右
                viewHolder.nextPageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - endTime < 300)
                            return;
                        endTime = System.currentTimeMillis();
                        // The index moves forward first. A held page is shown from the list, and
                        // otherwise pageSize grows by one and the next request goes out.
                        pageState.setIndex(pageState.getIndex() + 1);
                        if (pageState.getIndex() <= dataPageList.size()) {
                            RvDataPageListSinglePageBean entity = dataPageList.get(pageState.getIndex() - 1);
                            getOuterActivity().ShowRvDataPageList(entity, ((UpdBatchListViewHolder) holder).pageListView, formKey, listBean.getVal(), ((UpdBatchListViewHolder) holder).pageNumText, ((UpdBatchListViewHolder) holder).indexText, ((UpdBatchListViewHolder) holder).touchLayout,
                                    ((UpdBatchListViewHolder) holder).titleLayout, headerView, sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder");
                            ((UpdBatchListViewHolder) holder).indexText.setText(pageState.getIndex() + "");
                        } else {
                            pageState.setPageSize(pageState.getPageSize() + 1);
                            getOuterActivity().getDataPageList(dataPageList, ((UpdBatchListViewHolder) holder).pageNumText, getSysUserID(), formKey, listBean.getVal(),
                                    ((UpdBatchListViewHolder) holder).pageListView, ((UpdBatchListViewHolder) holder).indexText, pageState,
                                    ((UpdBatchListViewHolder) holder).touchLayout, ((UpdBatchListViewHolder) holder).titleLayout, headerView,
                                    sliceAdapter, field, pageState, dataPageList, expandCount, extraKey, "UpdBatchListViewHolder", holder);
                        }
                    }
                });
            } else if (holder instanceof DataListViewHolder) {
                DataListViewHolder viewHolder = (DataListViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                // This row's content is loaded by a request using the row value. Nothing else is
                // set on the holder beyond visibility.
                FormPageGetSurveyNoPageEmp(getSysUserID(), formKey, listBean.getVal(), viewHolder.dataPageList, headerView, sliceAdapter, field, expandCount, extraKey);
            } else if (holder instanceof LinkUrlViewHolder) {
                LinkUrlViewHolder viewHolder = (LinkUrlViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // The value is "text|address". The pipe must be present, because index 1 is read
                // directly. Only the text is shown, underlined through an HTML u tag.
                String[] strs = listBean.getVal().split("\\|");
                String key = "", url = "";
                if (strs != null && strs[0] != null)
                    key = strs[0];
                if (strs != null && strs[1] != null)
                    url = strs[1];
                viewHolder.value.setText(Html.fromHtml("<u>" + key + "</u>"));
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                // The divider rule here is the same as for plain text rows: hidden for module "1"
                // or when the module matches the previous row.
                if ("1".equals(listBean.getModuleNum()) || listBean.getModuleNum().equals(items.get(position - 1).getModuleNum()))
                    viewHolder.divider.setVisibility(View.GONE);
                else viewHolder.divider.setVisibility(View.VISIBLE);
                final String finalUrl = url;
                viewHolder.value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address captured at bind time opens in AtyWebView02, passed as the
                        // "itemInfo" extra.
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setWebURL(finalUrl);
                        itemInfo.setFlag(1);
                        startActivity(new Intent(AtyMOFormSignInfoNew.this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
                    }
                });
            } else if (holder instanceof HideViewHolder) {
                // This row never applies the hide layout to itself, so it stays on screen. Its own
                // hide flag therefore serves as the collapsed state of the list.
                HideViewHolder viewHolder = (HideViewHolder) holder;
                viewHolder.showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //展开/收起
                        if (listBean.isHide()) {
                            // Expanding clears the hide flag on every row, not just the rows below
                            // this one. notifyDataSetChanged then rebinds all rows so each applies
                            // its new visibility.
                            listBean.setHide(false);
                            for (int i = 0; i < items.size(); i++)
                                items.get(i).setHide(false);
                            notifyDataSetChanged();
                            viewHolder.showMore.setBackgroundResource(R.drawable.icon_gray_fold);
                        } else {
                            listBean.setHide(true);
                            // Collapsing keeps the first expandCount rows visible and hides the
                            // rest. For example, with "3", rows 0 to 2 stay and row 3 onward is
                            // hidden. expandCount must parse as an integer, or parseInt throws
                            // NumberFormatException on the click.
                            for (int i = 0; i < items.size(); i++) {
                                if (i < Integer.parseInt(expandCount))
                                    items.get(i).setHide(false);
                                else items.get(i).setHide(true);
                            }
                            notifyDataSetChanged();
                            viewHolder.showMore.setBackgroundResource(R.drawable.icon_gray_spread);
                        }
                    }
                });
            } else if (holder instanceof IconViewHolder) {
                IconViewHolder viewHolder = (IconViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.item.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.item.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.item.setLayoutParams(layoutParams);
                } else {
                    viewHolder.item.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.item.setLayoutParams(layoutParams);
                }
                viewHolder.key.setText(listBean.getKey());
                // The value is split on the pipe. The first part is the displayed text, and the
                // whole array goes to getXXTPermissions.
                String[] strs = listBean.getVal().split("\\|");
                viewHolder.value.setText(strs[0]);
                //值显示颜色
                if (!listBean.getValColor().isEmpty()) {
                    if (listBean.getIsItmeColor().equals("0"))
                        viewHolder.value.setTextColor(Color.parseColor(listBean.getValColor()));
                    else if (listBean.getIsItmeColor().equals("1"))
                        viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else
                    viewHolder.value.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                if ("1".equals(listBean.getModuleNum()) || listBean.getModuleNum().equals(items.get(position - 1).getModuleNum()))
                    viewHolder.divider.setVisibility(View.GONE);
                else viewHolder.divider.setVisibility(View.VISIBLE);
                getXXTPermissions(strs, viewHolder.icon, viewHolder.iconLayout);
            } else if (holder instanceof InputDataTableViewHolder) {
                InputDataTableViewHolder viewHolder = (InputDataTableViewHolder) holder;
                ViewGroup.LayoutParams layoutParams = viewHolder.itemLayout.getLayoutParams();
                if (listBean.isHide()) {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                } else {
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewHolder.itemLayout.setLayoutParams(layoutParams);
                }
                // The row's position is passed along with its value, so the table request is tied
                // to this row.
                formPageSelTableInfo(getSysUserID(), position, formKey,
                        listBean.getVal(), viewHolder.dataTableList, viewHolder.addLayout, viewHolder.addText,
                        headerView, sliceAdapter, field, expandCount, extraKey);
            }
        }
    }


}
