/*
 * Supplies a list widget with rows built in code from PoiItem search results, each row holding an
 * icon, a title and detail line, and a button. getView builds a row once and keeps its text views
 * in a ViewHolder2 tag; on reuse it only refreshes the stored position, then bind fills in the
 * texts. Taps on the text area call IndexChangeListener.onPageReset and taps on the button call
 * onPageChanged, both with the row position read from the tapped view's tag.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private int selectedIndex = 0;
    private List<PoiItem> poiItems;
    private Context context;
    private IndexChangeListener listener;

    /**
     * Caches one row's two text views; getView assigns both fields right after construction.
     */
    class ViewHolder2 {
        public TextView titleView;
        public TextView detailView;

        public ViewHolder2(View v) {
        }

        /**
         * The first result gets a fixed location label with its title as the detail. Later results
         * show the title over city, district and snippet joined with no separator. A position past
         * the list end returns without touching the views.
         */
        public void bind(int position) {
            if (position >= SearchResultAdapter.this.poiItems.size()) {
                return;
            }
            PoiItem poiItem;
            if (position == 0) {
                poiItem = SearchResultAdapter.this.poiItems.get(position);
                titleView.setText("[位置]");
                detailView.setText(poiItem.getTitle());
            } else {
                poiItem = SearchResultAdapter.this.poiItems.get(position);
                titleView.setText(poiItem.getTitle());
                detailView.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            }
        }

    }

    public SearchResultAdapter(Context context) {
        this.context = context;
        poiItems = new ArrayList<PoiItem>();
    }

    public IndexChangeListener getListener() {
        return listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Stores the list by reference without notifying; getCount, getItem and bind read it directly.
     */
    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    public void setListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return this.poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        View rowView = convertView;
        if (rowView == null) {
            // Child order matters: icon at 0, text body at 1, button at 2. The reuse branch
            // indexes children 1 and 2 to refresh their tags.
            LinearLayout mainLayout = new LinearLayout(context);
            mainLayout.setGravity(Gravity.CENTER);
            mainLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView iconImgView = new ImageView(context);
            Bitmap iconBm = DXBitmapFactory.getInstance().loadBitmapNoScale("select_poi.png");
            iconImgView.setImageBitmap(iconBm);
            LayoutParams iconLp = new LayoutParams(UiUtils.dipToPxInt(16), UiUtils.dipToPxInt(16));
            iconLp.setMargins(UiUtils.dipToPxInt(10), 0, UiUtils.dipToPxInt(5), 0);
            mainLayout.addView(iconImgView, iconLp);

            LinearLayout bodyLayout = new LinearLayout(context);
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams bodyLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bodyLp.weight = 6;
            int mp = UiUtils.dipToPxInt(5);
            bodyLp.setMargins(mp, mp, mp, mp);
            mainLayout.addView(bodyLayout, bodyLp);

            TextView titleView = new TextView(context);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TruncateAt.END);
            titleView.setTextSize(16);
            titleView.setTextColor(Color.BLACK);
            LayoutParams title = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            title.setMargins(0, mp, 0, mp);
            title.gravity = Gravity.LEFT;
            bodyLayout.addView(titleView, title);

            TextView detailView = new TextView(context);
            detailView.setTextSize(12);
            detailView.setSingleLine(true);
            detailView.setEllipsize(TruncateAt.END);
            detailView.setTextColor(Color.GRAY);
            LayoutParams detail = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            detail.gravity = Gravity.LEFT;
            bodyLayout.addView(detailView, detail);

            // The handler reads the position from this tag at click time instead of capturing it.
            // That way one handler serves whichever result the recycled row later shows.
            bodyLayout.setTag(position);
            bodyLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) (v.getTag());
                    if (listener != null) {
                        listener.onPageReset(index);
                    }
                }
            });

            Button startBtn = new Button(context);
            // A button tap reports onPageChanged, while a tap on the text area reports
            // onPageReset.
            startBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (Integer) (v.getTag());
                    if (listener != null) {
                        listener.onPageChanged(index);
                    }
                }
            });
            startBtn.setText("设为起点");
            startBtn.setTag(position);
            startBtn.setTextColor(Color.WHITE);
            LayoutParams btnLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnLP.setMargins(UiUtils.dipToPxInt(5), UiUtils.dipToPxInt(3), UiUtils.dipToPxInt(5), 0);
            startBtn.setIncludeFontPadding(false);
            startBtn.setTextSize(14);
            final RoundRectShape roundRectShape = UiUtils.createRoundRectShape(UiUtils.dipToPxInt(4),
                    UiUtils.dipToPxInt(4), false, true, true, true, true);
            final ShapeDrawable sd = new ShapeDrawable(roundRectShape);
            sd.getPaint().setColor(UiUtils.blueColor);
            sd.getPaint().setStyle(Paint.Style.FILL);
            // These margins replace the ones set earlier: twice the 5 dp pixel size on the left,
            // three times on the right, and none on top.
            btnLP.setMargins(mp * 2, 0, mp * 3, 0);
            startBtn.setBackgroundDrawable(sd);

            mainLayout.addView(startBtn, btnLP);

            holder = new ViewHolder2(rowView);
            holder.titleView = titleView;
            holder.detailView = detailView;
            mainLayout.setClickable(true);
            // The holder goes in the row's tag so the reuse branch can fetch it back.
            mainLayout.setTag(holder);
            rowView = mainLayout;
        } else {
            // The cast relies on every recycled row having been built by this adapter with a
            // ViewHolder2 tag.
            holder = (ViewHolder2) rowView.getTag();
            // 复用的行需更新点击所用的位置
            ((LinearLayout) rowView).getChildAt(1).setTag(position);
            ((LinearLayout) rowView).getChildAt(2).setTag(position);
        }
        // Runs for both fresh and reused rows, so every row's texts match its current position.
        holder.bind(position);

        return rowView;
    }
}
