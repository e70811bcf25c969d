package com.zentaria.iportal.aty;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.ListBean;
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
import com.zentaria.iportalandroid.R;
import java.util.List;

/**
 * Signing information page
 */
public class AtyMOFormSignInfoNew extends AtyBase {

    class FormItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int TYPE_LIST;
        private final int TYPE_WEB_LINK;
        private final int TYPE_DOWNLOAD;
        private final int TYPE_TEXT_AREA;

        private final int TYPE_SELECT;
        Context context;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type maps to exactly one layout and holder. A value outside 1 to 18
            // matches no case and the method returns null.
            switch (viewType) {
                case 1:
                    View viewLiner2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter, parent, false);
                    return new TextItemHolder(viewLiner2);
                case 2:
                    View viewButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonHolder(viewButton);
                case 3:
                    View viewLiner = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemrv_data_page_list_adapter_line_custom, parent, false);
                    return new LayoutViewHolder(viewLiner);
                case 4:
                    // Same layout as case 2; only the holder class differs, so both holders look
                    // up the same btn and item ids.
                    View viewButtonConfirm = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_data_page_list_adapter_button, parent, false);
                    return new ButtonConfirmHolder(viewButtonConfirm);
                case 5:
                    // From case 5 on, layouts are inflated with the adapter's context field
                    // instead of the parent's context, so that field must be set before any of
                    // these types is created.
                    View equation_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LinkItemHolder(equation_view_layout);
                case 6:
                    View equation_url_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_link_url, parent, false);
                    return new KeyValueViewHolder(equation_url_view_layout);
                case 7:
                    View equation_hide_view_layout = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new ShowMoreHolder(equation_hide_view_layout);
                case 8:
                    View equation_title_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_title_item, parent, false);
                    return new TitleHolder(equation_title_view_layout);
                case 9:
                    View equation_photo_list_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(equation_photo_list_view_layout);
                case 10:
                    View equation_dropDown_view_layout = LayoutInflater.from(context).inflate(R.layout.forms_track_drop_down_item, parent, false);
                    return new DropDownHolder(equation_dropDown_view_layout);
                case 11:
                    View equation_photo_view_layout = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(equation_photo_view_layout);
                case 12:
                    View equation_list_view_layout = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(equation_list_view_layout);
                case 13:
                    View equation_web_link_layout = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(equation_web_link_layout);
                case 14:
                    View attachment_layout = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(attachment_layout);
                case 15:
                    View radio_layout = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    return new RadioViewHolder(radio_layout);
                case 16:
                    View input_layout = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    return new InputViewHolder(input_layout);


                case 17:
                    View text_area_layout = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    return new TextAreaViewHolder(text_area_layout);

                case 18:
                    View select_layout = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    return new SelectViewHolder(select_layout);

            }
            return null;
        }

        /**
         * The inflated layout must contain the key, value and item ids, otherwise findViewById
         * returns null and these fields stay null.
         */
        class LinkItemHolder extends RecyclerView.ViewHolder {
            private TextView keyView;
            private TextView valueView;
            private LinearLayout itemLayout;
            public LinkItemHolder(@NonNull View itemView) {
                super(itemView);
                keyView = (TextView) itemView.findViewById(R.id.key);
                valueView = (TextView) itemView.findViewById(R.id.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Same key, value and item lookups as LinkItemHolder; the layout for case 6 must provide
         * those ids.
         */
        class KeyValueViewHolder extends RecyclerView.ViewHolder {
            TextView keyText, valueText;
            LinearLayout itemLayout;

            public KeyValueViewHolder(@NonNull View itemView) {
                super(itemView);
                keyText = (TextView) itemView.findViewById(R.id.key);
                valueText = (TextView) itemView.findViewById(R.id.value);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        /**
         * Holder for the show-more row; it binds only the iv_show_more icon.
         */
        class ShowMoreHolder extends RecyclerView.ViewHolder {
            private ImageView showMoreIcon;

            public ShowMoreHolder(@NonNull View itemView) {
                super(itemView);
                showMoreIcon = (ImageView) itemView.findViewById(R.id.iv_show_more);
            }
        }

        /**
         * Shares its lookups with ButtonConfirmHolder; both expect the btn and item ids in the
         * button layout.
         */
        class ButtonHolder extends RecyclerView.ViewHolder {
            Button actionButton;
            LinearLayout itemLayout;

            public ButtonHolder(@NonNull View itemView) {
                super(itemView);
                actionButton = itemView.findViewById(R.id.btn);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        class TextItemHolder extends RecyclerView.ViewHolder {
            TextView keyText, valueText;
            LinearLayout itemLayout;

            public TextItemHolder(@NonNull View itemView) {
                super(itemView);
                keyText = itemView.findViewById(R.id.key);
                valueText = itemView.findViewById(R.id.value);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        class LayoutViewHolder extends RecyclerView.ViewHolder {
            LinearLayout itemLayout;

            public LayoutViewHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
            }
        }

        class ButtonConfirmHolder extends RecyclerView.ViewHolder {
            Button actionButton;
            LinearLayout itemLayout;

            public ButtonConfirmHolder(@NonNull View itemView) {
                super(itemView);
                actionButton = itemView.findViewById(R.id.btn);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }
    }

    /**
     * Mutable paging values handed to FormItemAdapter2 as sliceCallback.
     */
    class PageState {
        int index;
        int pageSize;

        int count;

        int size;

        /**
         * Arguments come as index, size, pageSize, which is not the order the fields are declared
         * in. The count always starts at 0 and changes only through setCount.
         */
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
     * Adapter for the items of one page bean, with optional folding by foldCount applied once in
     * the constructor.
     */
    class FormItemAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        RvDataPageListSinglePageBean pageBean;
        String formId, formCode;
        TextView titleView;
        RecyclerView recyclerView;
        TextView countView;
        LinearLayout itemLayout, itemLayoutBottom;
        View headerView;

        private FormSliceAdapter sliceAdapter;

        private FormDetail.Field field;
        PageState sliceCallback;
        List<RvDataPageListSinglePageBean> pageList;
        private String foldCount;

        private String extra;
        /**
         * These values are what getItemViewType returns and what onCreateViewHolder receives for
         * this adapter, so each must stay distinct. RecyclerView also relies on them to decide
         * which recycled holders can be reused at a position.
         */
        private final int typeText = 1;
        private final int typeButton = 2;
        private final int typeButtonConfirm = 3;
        private final int typeLineFeed = 4;

        private final int typeLinkUrl = 5;
        private final int typeHideItem = 6;

        private final int typeTitle = 7;
        private final int typePictureList = 8;
        private final int typeDropdown = 9;
        private final int typePicture = 10;
        private final int typeList = 11;
        private final int typeWebLink = 12;
        private final int typeDownLoad = 13;
        private final int typeRadio = 14;
        private final int typeInput = 15;
        private final int typeTextArea = 16;
        private final int typeSelect = 17;


        /**
         * Besides storing its arguments, this constructor may set hide flags on the bean's items
         * and append a show-more marker to its list.
         */
        public FormItemAdapter2(Context mContext, RvDataPageListSinglePageBean bean, String formId, String formCode
                , TextView titleView, RecyclerView recyclerView, TextView countView, LinearLayout itemLayout, LinearLayout itemLayoutBottom, View headerView
                , FormSliceAdapter sliceAdapter, FormDetail.Field field, PageState sliceCallback, List<RvDataPageListSinglePageBean> pageList
                ,String foldCount,String extra) {
            context = mContext;
            this.pageBean = bean;
            this.formId = formId;
            this.formCode = formCode;
            this.titleView = titleView;
            this.recyclerView = recyclerView;
            this.countView = countView;
            this.itemLayout = itemLayout;
            this.itemLayoutBottom = itemLayoutBottom;
            this.headerView = headerView;
            this.sliceAdapter = sliceAdapter;
            this.field = field;
            this.sliceCallback = sliceCallback;

            this.pageList = pageList;
            this.foldCount = foldCount;
            this.extra = extra;
            // Items beyond foldCount start hidden; a single show-more item is appended at the end.
            if (foldCount != null && !"".equals(foldCount)) {
                // Worked example: foldCount "3" with five items leaves items 0 to 2 visible, hides
                // items 3 and 4, and appends the marker as a sixth item. When the list has no more
                // items than foldCount, nothing is hidden and no marker is added. Integer.parseInt
                // throws NumberFormatException if foldCount is not a whole number.
                if (bean.getList().size() > Integer.parseInt(foldCount)) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (i < Integer.parseInt(foldCount)) {
                            bean.getList().get(i).setHide(false);
                        } else {
                            bean.getList().get(i).setHide(true);
                        }
                    }
                    // The marker carries the key type hide_type_zzy, which getItemViewType turns
                    // into typeHideItem. It is flagged hidden like the folded items.
                    ListBean itemListBean = new ListBean("key", "val", "moduleNum", "valColor", "hide_type_zzy", "isItmeColor", "1", "", "submitId");
                    itemListBean.setHide(true);
                    // Only the last item is checked, so building this adapter again on a bean that
                    // already ends with the marker does not append a second one. On that second
                    // pass the old marker sits at or beyond foldCount and stays hidden.
                    String type = bean.getList().get(bean.getList().size() - 1).getKeyType();
                    if (!"hide_type_zzy".equals(type)) {
                        bean.getList().add(itemListBean);
                    }
                }
            }

        }

        @Override
        public int getItemCount() {
            return pageBean.getList().size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty key type renders as plain text, and so does any key type none of the
            // checks below match. Each check is an exact, case-sensitive comparison.
            if (TextUtils.isEmpty(pageBean.getList().get(position).getKeyType())) {
                return typeText;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Text")) {
                return typeText;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Button")) {
                return typeButton;
            }
            if (pageBean.getList().get(position).getKeyType().equals("ButtonConfirm")) {
                return typeButtonConfirm;
            }
            if (pageBean.getList().get(position).getKeyType().equals("LineFeed")) {
                return typeLineFeed;
            }
            if (pageBean.getList().get(position).getKeyType().equals("LinkUrl")) {
                return typeLinkUrl;
            }
            if (pageBean.getList().get(position).getKeyType().equals("hide_type_zzy")) {
                return typeHideItem;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Title")) {
                return typeTitle;
            }
            if (pageBean.getList().get(position).getKeyType().equals("PictureList")) {
                return typePictureList;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Dropdown")) {
                return typeDropdown;
            }
            // Picture and PictureSlip share one view type and therefore one holder.
            if (pageBean.getList().get(position).getKeyType().equals("Picture") ||
                    pageBean.getList().get(position).getKeyType().equals("PictureSlip")) {
                return typePicture;
            }

            if (pageBean.getList().get(position).getKeyType().equals("List")) {
                return typeList;
            }

            if (pageBean.getList().get(position).getKeyType().equals("WebLink")) {
                return typeWebLink;
            }
            if (pageBean.getList().get(position).getKeyType().equals("DownLoad")) {
                return typeDownLoad;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Radio")) {
                return typeRadio;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Input")) {
                return typeInput;
            }
            if (pageBean.getList().get(position).getKeyType().equals("TextArea")) {
                return typeTextArea;
            }
            if (pageBean.getList().get(position).getKeyType().equals("Select")) {
                return typeSelect;
            }

            return typeText;
        }

        /**
         * Expects the key, value and item ids in whichever layout is inflated for it.
         */
        class KeyValueHolder2 extends RecyclerView.ViewHolder {
            TextView keyView, valueView;
            LinearLayout itemLayout;

            public KeyValueHolder2(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }

        class ButtonHolder extends RecyclerView.ViewHolder {
            Button button;
            LinearLayout itemLayout;

            public ButtonHolder(@NonNull View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.btn);
                itemLayout = itemView.findViewById(R.id.item);
            }


        }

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
         * Expects the key, value and item ids in whichever layout is inflated for it.
         */
        class LinkHolder extends RecyclerView.ViewHolder {
            TextView keyView, valueView;
            LinearLayout itemLayout;

            public LinkHolder(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
                itemLayout = itemView.findViewById(R.id.item);
            }
        }


    }


}
