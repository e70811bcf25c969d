package com.zentaria.iportal.aty;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.form.holder.InputDataTableViewHolder;
import com.zentaria.iportal.form.holder.RadioViewHolder;
import com.zentaria.iportal.form.holder.SelectViewHolder;
import com.zentaria.iportal.form.holder.TextAreaViewHolder;
import com.zentaria.iportal.form.holder.UpdBatchListViewHolder;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportalandroid.R;
import java.util.ArrayList;
import java.util.List;

public class AtyMOFormSignInfoNew extends com.zentaria.iportal.aty.AtyBase{

    class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int typeSelectCheck;

        public class TxTViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public TxTViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private TextView title;
            TextView loadText;
            private LinearLayout item;
            GifImageView loadingGif;
            ImageView errorImage;
            LinearLayout loadingLayout;

            public PhotoViewHolder(View view) {
                super(view);
                // The image id comes from com.zentaria.dallas_mo.R and the title id from
                // butterknife.R, not the app R. If form_photo_item has no view with that id,
                // findViewById returns null and the field stays null.
                image = view.findViewById(com.zentaria.dallas_mo.R.id.iv);
                errorImage = view.findViewById(R.id.img_error);
                loadingGif = view.findViewById(R.id.img_loading);
                title = view.findViewById(butterknife.R.id.title);
                loadText = view.findViewById(R.id.tv_load);
                item = view.findViewById(R.id.item);
                loadingLayout = view.findViewById(R.id.ll_loading);
            }
        }

        public class DownLoadViewHolder extends RecyclerView.ViewHolder {
            private TextView attachmentName;
            private LinearLayout item;

            public DownLoadViewHolder(View view) {
                super(view);
                attachmentName = view.findViewById(R.id.attachment_name);
                item = view.findViewById(R.id.item);
            }
        }

        public class IconViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private ImageView icon;
            private LinearLayout item;
            private LinearLayout iconLayout;

            public IconViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                icon = view.findViewById(R.id.img_icon);
                item = view.findViewById(R.id.item);
                iconLayout = view.findViewById(R.id.ll_icon);
            }
        }

        public class TitleViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private LinearLayout item;

            public TitleViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                item = view.findViewById(R.id.item);
            }
        }

        public class LineHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LineHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView key;
            private TextView title;
            private TextView date;
            private TextView content;
            private LinearLayout item;

            public ListViewHolder(View view) {
                super(view);
                icon = view.findViewById(R.id.iv_announce);
                key = view.findViewById(R.id.tv_key);
                // The title id is read from com.zentaria.dallas_mo.R, so form2_list_item must
                // contain a view with that id.
                title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                date = view.findViewById(R.id.tv_date);
                content = view.findViewById(R.id.tv_content);
                item = view.findViewById(R.id.item);
            }
        }

        public class WebLinkViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private ExtendedWebView webView;
            private LinearLayout item;

            public WebLinkViewHolder(View view){
                super(view);
                key = view.findViewById(R.id.tv_key);
                webView = view.findViewById(R.id.webview);
                item = view.findViewById(R.id.item);

            }
        }

        public class PhotoListViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private MyGridView gridView;
            private LinearLayout item;

            public PhotoListViewHolder(View view){
                super(view);
                // The title id comes from butterknife.R, so forms_track_photo_list_item must
                // contain a view with that id.
                title = view.findViewById(butterknife.R.id.title);
                gridView = view.findViewById(R.id.gridview);
                item = view.findViewById(R.id.item);
            }
        }

        public class DropDownHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private TextView value;
            private ImageView arrow;
            private LinearLayout item;

            public DropDownHolder (View view){
                super(view);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                arrow = view.findViewById(R.id.drop_down);
                item = view.findViewById(R.id.item);
            }
        }

        public class BoolViewHoler extends RecyclerView.ViewHolder {
            private TextView key;
            private Button leftButton;
            private Button rightButton;
            private LinearLayout item;
            public BoolViewHoler(View view){
                super(view);
                key = view.findViewById(R.id.key);
                leftButton = view.findViewById(R.id.value_left);
                rightButton = view.findViewById(R.id.value_right);
                item = view.findViewById(R.id.item);
            }
        }

        public class SelectBlockViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private MyGridView gridView;
            private LinearLayout item;

            public SelectBlockViewHolder(View view) {
                super(view);
                key = view.findViewById(R.id.key_new);
                gridView = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class InputViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private EditText input;
            private LinearLayout item;
            private TextView hint;

            public InputViewHolder(View view){
                super(view);
                key = view.findViewById(R.id.key);
                input = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
                hint = view.findViewById(R.id.bitian);
            }
        }

        public class SelectCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView key;
            private LinearLayout touch;
            private TextView value;
            private LinearLayout item;

            public SelectCheckViewHolder(View view){
                super(view);
                key = view.findViewById(R.id.key);
                touch = view.findViewById(R.id.touch);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        public class DataPageListViewHolder extends RecyclerView.ViewHolder{
            TextView previousPage;
            TextView nextPage;
            RecyclerView pageList;
            TextView pageNumText;
            TextView indexText;
            LinearLayout touchArea;
            LinearLayout itemLayout;
            LinearLayout titleLayout;
            TextView titleText;

            public DataPageListViewHolder(View view){
                super(view);

                previousPage = view.findViewById(R.id.tv_previous_page);
                nextPage = view.findViewById(R.id.tv_next_page);
                pageList = view.findViewById(R.id.rv_data_page_list);
                pageNumText = view.findViewById(R.id.tv_page_num);
                indexText = view.findViewById(R.id.tv_index);
                touchArea = view.findViewById(R.id.ll_touch);
                itemLayout = view.findViewById(R.id.item);
                titleLayout = view.findViewById(R.id.ll_title);
                titleText = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            }
        }

        public class DataListViewHolder extends RecyclerView.ViewHolder{
            RecyclerView dataPageList;
            LinearLayout item;

            public DataListViewHolder(View view){
                super(view);
                dataPageList = view.findViewById(R.id.rv_data_page_list);
                item = view.findViewById(R.id.item);
            }
        }

        public class HideViewHolder extends RecyclerView.ViewHolder {

            private ImageView showMore;

            public HideViewHolder(View view){
                super(view);
                showMore = view.findViewById(R.id.iv_show_more);
            }

        }

        public class LinkUrlViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView key;
            private TextView value;
            private LinearLayout item;

            public LinkUrlViewHolder(View view){
                super(view);
                divider = view.findViewById(R.id.severance);
                key = view.findViewById(R.id.key);
                value = view.findViewById(R.id.value);
                item = view.findViewById(R.id.item);
            }
        }

        /**
         * Span that passes clicks to a plain OnClickListener and draws its text in the theme color
         * without an underline.
         */
        public class ClickListenerSpan extends ClickableSpan {
            private final View.OnClickListener listener;

            public ClickListenerSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View widget) {
                // The constructor does not check the listener, so a null one only fails here when
                // the span is clicked.
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super runs first because it applies the default link color and underline. The
                // two lines after it then override both.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        }

        private Context context;

        /**
         * Maps a view type code to its row layout and holder. Codes are matched by exact value, so
         * 3 is its own type and not 1 and 2 combined. A code with no case here returns null, so
         * every type the adapter can report needs a case.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view ;
            switch (viewType){
                case 8:/*----------title------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_title_item, parent, false);
                    return new TitleViewHolder(view);

                case 1:/*----------list_item------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
                    return new TxTViewHolder(view);

                case 2:/*----------photo------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(view);

                case 4:/*----------attachment------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(view);

                case 16:/*----------line_item------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LineHolder(view);

                case 32:/*---------form_item-------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(view);

                case 64:/*---------web_link-------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(view);

                case 128:/*---------photo_list-------------*/
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_photo_list_item, parent, false);
                    return new PhotoListViewHolder(view);

                case 3:/*---------drop_down----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_drop_down_item, parent, false);
                    return new DropDownHolder(view);

                case 1048576:/*---------icon_List----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_icon_item, parent, false);
                    return new IconViewHolder(view);

                case 1024:/*---------bool----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_bool_item, parent, false);
                    return new BoolViewHoler(view);

                case 4096:/*---------select block----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_block_item, parent, false);
                    return new SelectBlockViewHolder(view);

                case 8192:/*---------input----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_real_item, parent, false);
                    return new InputViewHolder(view);

                case 16384:/*---------select check----------*/
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_check_item, parent, false);
                    return new SelectCheckViewHolder(view);

                // Radio, text area and select rows use holder classes from the form holder package
                // rather than holders nested here.
                case 2048:
                    view = LayoutInflater.from(context).inflate(R.layout.form_radio_item, parent, false);
                    return new RadioViewHolder(view);

                case 256:
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_item, parent, false);
                    return new TextAreaViewHolder(view);

                // 512 and 524288 both build a SelectViewHolder but inflate different layouts, so
                // that holder must find its views in both.
                case 512:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_item, parent, false);
                    return new SelectViewHolder(view);

                case 524288:
                    view = LayoutInflater.from(context).inflate(R.layout.form_select_long_item, parent, false);
                    return new SelectViewHolder(view);

                // This layout is also inflated for 4194304, so changing its ids affects
                // UpdBatchListViewHolder as well.
                case 32768:
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_page_list_item, parent, false);
                    return new DataPageListViewHolder(view);

                case 65536:
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_list_item, parent, false);
                    return new DataListViewHolder(view);

                case 4194304: // the updbatchlist view uses the same layout as the data page list view
                    view = LayoutInflater.from(context).inflate(R.layout.form_data_page_list_item, parent, false);
                    return new UpdBatchListViewHolder(view);
                case 2097152:
                    view = LayoutInflater.from(context).inflate(R.layout.form_input_datatable_item1, parent, false);
                    return new InputDataTableViewHolder(view);

                case 131072:
                    view = LayoutInflater.from(context).inflate(R.layout.form_link_url_item, parent, false);
                    return new LinkUrlViewHolder(view);

                case 262144:
                    view = LayoutInflater.from(context).inflate(R.layout.form_hide_item, parent, false);
                    return new HideViewHolder(view);

                default:
                    return null;
            }

        }

    }

    public class FormSliceAdapter extends RecyclerView.Adapter<FormSliceAdapter.ViewHolder> {

        private Context context;
        List<FormDetail.Field> fields;
        private String tag;
        private FormSliceAdapter owner;

        /**
         * On null this returns a new empty list that is not stored, so items added to it are never
         * seen by the adapter.
         */
        public List<FormDetail.Field> getFields() {
            if (fields == null){
                return new ArrayList<>();
            }
            else {
                return fields;
            }
        }

        public void setFields(List<FormDetail.Field> fields) {
            this.fields = fields;
        }

        public FormSliceAdapter(Context context, List<FormDetail.Field> fields, String tag) {
            this.context = context;
            this.fields = fields;
            this.tag = tag;
            // owner is this same adapter. It is handed to each FormInfoAdapter built in
            // onBindViewHolder.
            this.owner = this;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so onBindViewHolder is never called while fields is
            // null.
            if (fields == null){
                return 0;
            }
            else {
                return fields.size();
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // fields is non-null here because getItemCount returns 0 when it is null.
            FormDetail.Field field = fields.get(position);

            // An empty or null title hides the whole title bar, not just the text.
            if (!TextUtils.isEmpty(field.getTitle())){
                holder.title.setText(field.getTitle());
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
            else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            // Only a section whose title equals the approval_details string exactly gets
            // SignInfoAdapter. A null title fails equals and falls through to FormInfoAdapter. The
            // string is read through mContext, while the adapters are built with context.
            if (mContext.getResources().getString(R.string.approval_details).equals(field.getTitle())){
                // A new adapter and layout manager are set on every bind, so a recycled holder's
                // inner list is rebuilt rather than reused.
                SignInfoAdapter adapter = new SignInfoAdapter(context,field.getList());
                LinearLayoutManager manager = new LinearLayoutManager(context);

                holder.formInfoList.setLayoutManager(manager);
                holder.formInfoList.setAdapter(adapter);
            }else{
                // The section's own title layout, title and row id are passed along with the field
                // and its rows.
                FormInfoAdapter adapter = new FormInfoAdapter(this.owner, field, context, field.getList(), tag, field.getDataLength(), holder.titleLayout, field.getTitle(), field.getRowId());
                LinearLayoutManager manager = new LinearLayoutManager(context);

                holder.formInfoList.setLayoutManager(manager);
                holder.formInfoList.setAdapter(adapter);
            }

        }

        @Override
        public FormSliceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every slice uses one layout; viewType is ignored.
            View view = LayoutInflater.from(context).inflate(R.layout.form_list_list_item,parent,false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView title;
            private RecyclerView formInfoList;
            private LinearLayout titleLayout;
            private LinearLayout itemLayout;

            public ViewHolder(View view) {
                super(view);
                divider = view.findViewById(R.id.view_dec);
                title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                formInfoList = view.findViewById(R.id.rv_form_info);
                titleLayout = view.findViewById(R.id.ll_title);
                itemLayout = view.findViewById(R.id.lin_fu_item);
            }
        }

    }

    /**
     * Pages are prebuilt Views kept in the list. Each one is added to the container when
     * instantiated and removed when destroyed.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pagerViews;

        public ViewPagerAdapter(List<View> pagerViews) {
            this.pagerViews = pagerViews;
        }

        /**
         * 销毁position位置的界面
         */

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view here lets the same View be added again later, because addView
            // throws while the view still has a parent.
            container.removeView((View) object);


        }

        @Override
        public int getCount() {
            // A null list gives a pager with no pages.
            if (pagerViews == null) {
                return 0;
            }
            return pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent. A page must be destroyed before it is instantiated
            // again, and the list must not hold the same View twice.
            container.addView(pagerViews.get(position));
            return pagerViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be rebuilt when the data set changes
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the page View itself, so an identity comparison matches a
            // page to its key object.
            return view == object;
        }
    }
}
