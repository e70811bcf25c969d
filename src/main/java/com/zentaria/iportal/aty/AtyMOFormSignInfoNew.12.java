package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.secondhandmarket.BigPicActivity;
import com.zentaria.iportal.utils.StringUtils;
import com.zentaria.iportal.view.ExpandTextView3;
import com.zentaria.iportal.view.PhotoDialog;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AtyMOFormSignInfoNew extends AtyBase {

    private AtyMOFormSignInfoNew aty;

    private class SignInfoAdapter extends RecyclerView.Adapter<com.zentaria.iportal.aty.AtyMOFormSignInfoNew.SignInfoAdapter.ViewHolder> {

        private List<ListBean> items;
        private Context context;

        public class ViewHolder extends RecyclerView.ViewHolder{
            private View         viewUp;
            private View         viewMiddle;
            private View         viewDown;
            private ExpandTextView3 stepName;
            private TextView     optTime;
            private TextView     optExplain;
            private TextView     unfoldText;
            private ImageView    arrowImage;
            private LinearLayout unfoldLayout;

            public ViewHolder(View view){
                super(view);
                viewUp  = view.findViewById(R.id.viewUp);
                viewMiddle = view.findViewById(R.id.viewMiddle);
                viewDown   = view.findViewById(R.id.viewDown);

                stepName   = (ExpandTextView3) view.findViewById(R.id.tv_step_name);
                optTime    = (TextView) view.findViewById(R.id.tv_opt_time);
                optExplain = (TextView) view.findViewById(R.id.tv_opt_explain);
                unfoldText = (TextView) view.findViewById(R.id.tv_unfold);
                arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
                unfoldLayout = (LinearLayout)view.findViewById(R.id.ll_unfold);
            }
        }

        public SignInfoAdapter(Context context, List<ListBean> items) {
            super();
            this.context = context;
            this.items = items;

        }

        @Override
        public void onBindViewHolder(com.zentaria.iportal.aty.AtyMOFormSignInfoNew.SignInfoAdapter.ViewHolder holder, int position) {
            final ListBean item = items.get(position);

            // The first row hides its upper connector and the last row hides its lower one. A
            // single row takes the first branch, so its lower connector stays visible.
            if(position == 0) {
                holder.viewUp.setVisibility(View.INVISIBLE);
                holder.viewDown.setVisibility(View.VISIBLE);
            }else if(position == items.size()-1) {
                holder.viewDown.setVisibility(View.INVISIBLE);
                holder.viewUp.setVisibility(View.VISIBLE);
            }else{
                holder.viewDown.setVisibility(View.VISIBLE);
                holder.viewUp.setVisibility(View.VISIBLE);
            }
            // key holds the state flag, step name, time and explanation; val holds the text colors
            String[] val = item.getKey().split("%&&%");
            String[] color = item.getVal().split("%&&%");
            // Only "0", "1" and "2" set colors. Any other flag leaves the colors from whatever row
            // this recycled holder showed before.
            if("0".equals(val[0])){
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_black));
                ((GradientDrawable)holder.viewMiddle.getBackground()).setColor(getResources().getColor(R.color.form_black));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_black));
            }else if("1".equals(val[0])){
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_black));
                ((GradientDrawable)holder.viewMiddle.getBackground()).setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }else if("2".equals(val[0])){
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_gray));
                ((GradientDrawable)holder.viewMiddle.getBackground()).setColor(getResources().getColor(R.color.form_gray));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }
            // All three fields are hidden first so a recycled holder never keeps the previous
            // row's text. Each field is shown again only when its own part of the key is
            // non-blank.
            holder.stepName.setVisibility(View.GONE);//判断是否是空字符，如果是就去掉显示位置
            holder.optTime.setVisibility(View.GONE);
            holder.optExplain.setVisibility(View.GONE);
            // trim() makes a whitespace-only step name count as empty, so the row takes no space.
            if(!TextUtils.isEmpty(val[1].trim().toString())){
                // color[0..2] are read only when the matching text is shown. Each must be a string
                // Color.parseColor accepts, such as "#RRGGBB", or binding throws
                // IllegalArgumentException.
                holder.stepName.setTextColor(Color.parseColor(color[0]));
                holder.stepName.setVisibility(View.VISIBLE);
                holder.stepName.setup(aty, true,"");
                holder.stepName.setText(StringUtils.toDisplayText(StringUtils.normalizeText(val[1])), false, new ExpandTextView3.ExpandCallback() {
                    @Override
                    public void onTruncated() {
                        holder.unfoldLayout.setVisibility(View.VISIBLE);
                        holder.unfoldText.setText(mContext.getResources().getString(R.string.launch));
                        holder.arrowImage.setBackgroundResource(R.drawable.ic_arrow_down_form);
                        item.setExpanded(item.isExpanded());
                        holder.stepName.setChanged(item.isExpanded());
                    }

                    @Override
                    public void onFits() {
                        holder.unfoldLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onExpanded() {
                        holder.unfoldLayout.setVisibility(View.VISIBLE);
                        holder.unfoldText.setText(mContext.getResources().getString(R.string.put_it_away));
                        holder.arrowImage.setBackgroundResource(R.drawable.ic_arrow_up_form);
                        item.setExpanded(item.isExpanded());
                        holder.stepName.setChanged(item.isExpanded());
                    }
                });
                item.setExpanded(item.isExpanded());
                holder.stepName.setChanged(item.isExpanded());
                holder.unfoldLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The expanded state is kept on the ListBean, not the holder, so it
                        // survives scrolling and rebinding.
                        item.setExpanded(!item.isExpanded());
                        holder.stepName.setChanged(item.isExpanded());
                    }
                });
            }
            if(!TextUtils.isEmpty(val[2].trim().toString())){
                holder.optTime.setText(val[2]);
                holder.optTime.setTextColor(Color.parseColor(color[1]));
                holder.optTime.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(val[3].trim().toString())){
                holder.optExplain.setText(val[3]);
                holder.optExplain.setTextColor(Color.parseColor(color[2]));
                holder.optExplain.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public SignInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
            View view = LayoutInflater.from(context).inflate(R.layout.form_sign_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty instead of throwing.
            return items == null?0:items.size();
        }
    }

    public class ImageGridAdapter extends BaseAdapter {
        private Context context;
        private String[] urls;
        private LayoutInflater inflater;

        public ImageGridAdapter(Context context, String[] urls) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // urls must be non-null; unlike the RecyclerView adapters, no null check returns 0
            // here.
            return urls.length;
        }

        @Override
        public Object getItem(int arg0) {
            return urls[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;
            if(convertView == null) {
                // Inflating with a null parent means the item layout's own layout params are not
                // applied by a parent.
                convertView = this.inflater.inflate(R.layout.forms_track_photo_list_gridview_item, null);
                imageView =(ImageView)convertView.findViewById(R.id.img_pic);

                GridViewHolder gridViewHolder = new GridViewHolder(imageView);
                convertView.setTag(gridViewHolder);

            }else{
                GridViewHolder gridViewHolder = (GridViewHolder)convertView.getTag();
                imageView = gridViewHolder.imageView;
            }
            String url = urls[position];
            System.out.println("------------" + url);

            Glide.with(context).load(url).into(imageView);

            System.out.println("------------" + url + "------------");

            // The listener is reattached on every call, so a recycled cell opens the URL it shows
            // now rather than an older one.
            imageView.setOnClickListener(new PhotoClickListener(url));
            return convertView;
        }

        class GridViewHolder {
            ImageView imageView = null;

            public GridViewHolder(ImageView imageView) {
                super();
                this.imageView = imageView;
            }
        }

        // Opens the tapped picture in a dialog
        private class PhotoClickListener implements View.OnClickListener {
            private String url;
            public PhotoClickListener(String url) {
                this.url = url;
            }
            @Override
            public void onClick(View view) {
                PhotoDialog photoDialog = new PhotoDialog(AtyMOFormSignInfoNew.this, url);
                photoDialog.show();
            }
        }
    }

    /**
     * Holds paging numbers for a data page list. count always starts at 0 whatever the constructor
     * gets and changes only through setCount.
     */
    class PageState{
        int index = 0;
        int count = 0;
        int pageSize = 0;
        int size = 0;

        public PageState(int index,int size, int pageSize){
            this.index = index;
            this.size = size;
            this.pageSize = pageSize;
            this.count = 0;
        }

        public int getIndex() {
            return this.index;
        }
        /**
         * Returns count; the 2 suffix keeps it apart from other count getters.
         */
        public int getCount2() {
            return this.count;
        }
        public int getPageSize() {
            return this.pageSize;
        }
        public int getSize() {
            return this.size;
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

    // Item view types follow the key type of each row
    class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * RecyclerView picks holders by these values, so they must stay distinct. Which key type
         * selects each value is fixed in getItemViewType, not by the constant's name or its side
         * note.
         */
        private final int titleType     = 0x1;//Text
        private final int textType      = 0x2;//Picture, PictureSlip
        private final int photoType     = 0x00000004;//DownLoad
        private final int downloadType  = 0x00000008;//Title
        private final int photoListType = 0x00000010;//LineFeed
        private final int dropDownType  = 0x00000020;//List
        private final int textAreaType  = 0x00000040;//WebLink
        private final int boolType      = 0x00000080;//PictureList

        /**
         * 3 is not a single-bit flag like the others but is still distinct from all of them.
         */
        private final int typeDropdown = 3;//Dropdown
        private final int radioType     = 0x00000100;//TextArea
        private final int selectType    = 0x00000200;//Select
        private final int typeBoolean   = 0x00000400;//Boolean
        private final int typeRadio     = 0x00000800;//Radio
        private final int typeSelectBlock = 0x00001000;//SelectBlock
        private final int typeInput     = 0x00002000;//Input
        private final int typeSelectCheck   = 0x00004000;//SelectCheck
        private final int typeDataPageList  = 0x00008000;//DataPageList
        private final int typeDataList      = 0x00010000;//DataList
        private final int selectBlockType   = 0x00020000;//LinkUrl
        private final int typeHideItem      = 0x00040000;//hide_type_zzy
        private final int typeSelectLong    = 0x00080000;//SelectLong
        private final int typeIconClick     = 0x00100000;//IconClick
        private final int typeInputDataTable= 0x00200000;//InputDataTable
        private final int typeUpdBatchList = 0x00400000;//UpdBatchList

        private List<ListBean> items;
        List<RvDataPageListSinglePageBean> dataPageList;
        PageState  pageState;
        private String expandCount;
        private View headerView;
        private Context context;
        private FormSliceAdapter sliceAdapter;
        private FormDetail.Field field;
        private String formKey = "";
        private String groupName;
        private String extraKey;

        // Link span without underline, drawn in the theme color
        public class ThemeClickableSpan extends ClickableSpan {
            private final View.OnClickListener listener;

            public ThemeClickableSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                // listener must be non-null, since it is called without a check.
                listener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // super applies the default link styling first, then the underline is removed and
                // the color is overridden.
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
                paint.setColor(AtyMOFormSignInfoNew.this.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            ImageView errorImage;
            GifImageView loadingGif;
            private TextView title;
            TextView loadText;
            private LinearLayout item;
            LinearLayout loadingLayout;

            public PhotoViewHolder(View view) {
                super(view);
                image = (ImageView)view.findViewById(com.zentaria.dallas_mo.R.id.iv);
                errorImage =  view.findViewById(R.id.img_error);
                loadingGif =  view.findViewById(R.id.img_loading);
                title = (TextView)view.findViewById(butterknife.R.id.title);
                loadText =  view.findViewById(R.id.tv_load);
                item = (LinearLayout)view.findViewById(R.id.item);
                loadingLayout = view.findViewById(R.id.ll_loading);
            }
        }

        public FormInfoAdapter(FormSliceAdapter sliceAdapter,FormDetail.Field field, Context context, List<ListBean> items, String formKey,
                               String expandCount,View headerView,String groupName,String extraKey) {
            this.context = context;
            this.items = items;
            this.formKey = formKey;
            this.expandCount = expandCount;
            this.headerView = headerView;
            this.groupName = groupName;
            this.sliceAdapter = sliceAdapter;
            this.field = field;
            this.extraKey = extraKey;
            // Only the first expandCount rows stay visible; the rest are hidden
            if(expandCount != null && !"".equals(expandCount) && items.size() > Integer.parseInt(expandCount)){
                for(int i=0;i<items.size();i++){
                    if(i < Integer.parseInt(expandCount)) {
                        items.get(i).setHide(false);
                    }else {
                        items.get(i).setHide(true);
                    }
                }

                // Marker row appended once after the hidden rows
                ListBean last = new ListBean();
                last.setKeyType("hide_type_zzy");
                last.setHide(true);
                // A list that already ends with a hide_type_zzy row gets no second marker, so the
                // same list can be passed in again. The hide flags above are still reset on every
                // pass.
                if(!"hide_type_zzy".equals(items.get(items.size() - 1).getKeyType())){
                    items.add(last);
                }
            }
        }

        final void bindPhotoHolder(final RecyclerView.ViewHolder holder, final ListBean item, final int position, final List<ListBean> items) {
            ((PhotoViewHolder)holder).loadingLayout.setVisibility(View.VISIBLE);
            ((PhotoViewHolder)holder).loadingGif.setVisibility(View.VISIBLE);
            ((PhotoViewHolder)holder).errorImage.setVisibility(View.GONE);
            // Play the loading GIF while the picture loads
            InputStream inputStream = context.getResources().openRawResource(R.raw.loading);
            byte[] data = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] bu = new byte[2048];
                int num = -1;
                // Copies the raw resource in 2048-byte chunks until read returns -1. The whole
                // file is then handed to the GIF view as one byte array.
                while ((num = inputStream.read(bu, 0, 2048)) != -1) {
                    byteArrayOutputStream.write(bu, 0, num);
                }
                byteArrayOutputStream.flush();
                data = byteArrayOutputStream.toByteArray();
                ((PhotoViewHolder)holder).loadingGif.setBytes(data);
                ((PhotoViewHolder)holder).loadingGif.startAnimation();
            }catch(IOException exception) {
                exception.printStackTrace();
            }

            ((PhotoViewHolder)holder).loadText.setText(context.getResources().getString(R.string.loading1));
            // Both callbacks return false, so Glide still delivers the result or error drawable to
            // the target itself. On failure the loading area stays visible, now showing the error
            // icon and text.
            Glide.with(context).load(item.getVal()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    ((PhotoViewHolder)holder).loadingLayout.setVisibility(View.VISIBLE);
                    ((PhotoViewHolder)holder).loadingGif.setVisibility(View.GONE);
                    ((PhotoViewHolder)holder).errorImage.setVisibility(View.VISIBLE);
                    ((PhotoViewHolder)holder).loadText.setText(context.getResources().getString(R.string.load_error));
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    ((PhotoViewHolder)holder).loadingLayout.setVisibility(View.GONE);
                    ((PhotoViewHolder)holder).loadingGif.setVisibility(View.GONE);
                    return false;
                }
            }).into(((PhotoViewHolder)holder).image);

            ((PhotoViewHolder)holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picture opens a single-image dialog and PictureSlip opens the swipeable
                    // gallery. Any other key type does nothing on tap.
                    if(item.getKeyType().equals("Picture")) {
                        new PhotoDialog(context, item.getVal()).show();
                    }else if(item.getKeyType().equals("PictureSlip")) {
                        ArrayList<String> picUrls = new ArrayList<String>();
                        // The gallery holds every non-empty PictureSlip value in list order, not
                        // only the tapped one. point is the index of the last entry equal to the
                        // tapped row's value. It stays 0 when nothing matches, so duplicate URLs
                        // open at their last copy.
                        for(int i=0;i<items.size();i++) {
                            if("PictureSlip".equals(items.get(i).getKeyType()) && !StringUtils.isEmpty(items.get(i).getVal())) {
                                picUrls.add(items.get(i).getVal());
                            }
                        }
                        int point = 0;
                        for(int i=0;i<picUrls.size();i++) {
                            // Uses the position captured at bind time. If rows move without a
                            // rebind, this reads the row now at that index.
                            if(items.get(position).getVal().equals(picUrls.get(i).toString().trim())) {
                                point = i;
                            }
                        }
                        // Only picture rows of this adapter's list go to the gallery, and isDelete
                        // false opens it without a delete action.
                        Intent intent = new Intent(mContext, BigPicActivity.class);
                        intent.putStringArrayListExtra("picurl", picUrls);
                        intent.putExtra("point", point);
                        intent.putExtra("isDelete", false);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null?0:items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // TextUtils.isEmpty covers null too, so rows with no key type, and any unknown key
            // type, render as titleType.
            if(TextUtils.isEmpty(items.get(position).getKeyType())) {
                return titleType;
            }else{
                if(items.get(position).getKeyType().equals("Text")) {
                    return titleType;
                }else if(items.get(position).getKeyType().equals("Picture") ||
                        items.get(position).getKeyType().equals("PictureSlip")) {
                    return textType;
                }else if(items.get(position).getKeyType().equals("DownLoad")) {
                    return photoType;
                }else if(items.get(position).getKeyType().equals("Title")) {
                    return downloadType;
                }else if(items.get(position).getKeyType().equals("LineFeed")) {
                    return photoListType;
                }else if(items.get(position).getKeyType().equals("List")) {
                    return dropDownType;
                }else if(items.get(position).getKeyType().equals("WebLink")) {
                    return textAreaType;
                }else if(items.get(position).getKeyType().equals("PictureList")) {
                    return boolType;
                }else if (items.get(position).getKeyType().equals("Dropdown")){
                    return typeDropdown;
                }else if(items.get(position).getKeyType().equals("TextArea")) {
                    return radioType;
                }else if(items.get(position).getKeyType().equals("Select")) {
                    return selectType;
                }else if(items.get(position).getKeyType().equals("SelectLong")) {
                    return typeSelectLong;
                }else if(items.get(position).getKeyType().equals("Boolean")) {
                    return typeBoolean;
                }else if(items.get(position).getKeyType().equals("Radio")) {
                    return typeRadio;
                }else if (items.get(position).getKeyType().equals("SelectBlock")) {
                    return typeSelectBlock;
                }else if (items.get(position).getKeyType().equals("Input")) {
                    return typeInput;
                }else if (items.get(position).getKeyType().equals("SelectCheck")) {
                    return typeSelectCheck;
                }else if (items.get(position).getKeyType().equals("DataPageList")) {
                    return typeDataPageList;
                }else if(items.get(position).getKeyType().equals("DataList"))  {
                    return typeDataList;
                }else if(items.get(position).getKeyType().equals("LinkUrl")) {
                    return selectBlockType;
                }else if(items.get(position).getKeyType().equals("hide_type_zzy")) {
                    return typeHideItem;
                }else if(items.get(position).getKeyType().equals("IconClick")){
                    return typeIconClick;
                }else if(items.get(position).getKeyType().equals("InputDataTable")){
                    return typeInputDataTable;
                }else if(items.get(position).getKeyType().equals("UpdBatchList")){
                    return typeUpdBatchList;
                }else{
                    return titleType;
                }
            }
        }

    }
}
