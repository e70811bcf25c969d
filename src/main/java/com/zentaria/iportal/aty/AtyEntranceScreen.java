/*
 * Builds and shows a filter dialog with three grids of toggle tiles (area, status and BU) and
 * reports the chosen tiles to an OnConfirmListener supplied by the caller. showDialog inflates the
 * layout, wires the four buttons to this object's onClick and then calls setupAdapters, which
 * fills each grid from a fixed list of name/id entries. Each adapter's per-tile click listener
 * adds its entry to, or removes it from, one of three selection lists held by the outer class, and
 * getView repaints every tile from those lists. Reset empties the lists and refreshes the grids,
 * while submit hands the lists to the listener and dismisses the dialog. The selection lists live
 * as long as this object, so reopening the dialog shows the earlier choices.
 */
package com.zentaria.iportal.aty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.bean.EntranceScreen;
import com.zentaria.iportal.bean.EntranceScreenList;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyEntranceScreen implements View.OnClickListener {
    /**
     * Selections for the area grid, in tap order. AreaItemClickListener fills and empties it,
     * reset clears it, and getView and submit read it. It is never reassigned, so it survives
     * repeated showDialog calls.
     */
    private List<EntranceScreenList> areaList = new ArrayList<>();
    /**
     * Selections for the status grid, kept under the same rules as areaList.
     */
    private List<EntranceScreenList> statusList = new ArrayList<>();
    /**
     * Selections for the BU grid, kept under the same rules as areaList.
     */
    private List<EntranceScreenList> buList = new ArrayList<>();
    private Context context;
    private Button backButton;
    private TextView titleView;
    private Button exceptionButton;
    private Button resetButton;
    private Button submitButton;
    private MyGridView areaGrid;
    private MyGridView statusGrid;
    private MyGridView buGrid;
    private Dialog dialog;
    /**
     * Callback used by submit. It is null until setOnSignGetBackContentListener is called, and
     * while it is null, submit only dismisses the dialog.
     */
    private OnConfirmListener listener;
    /**
     * The adapters stay null until the first showDialog call builds them, and the reset branch
     * checks for that.
     */
    private AreaAdapter areaAdapter = null;
    private StatusAdapter statusAdapter = null;
    private BuAdapter buAdapter = null;

    /**
     * Only creates the Dialog with its style. The views and adapters are not built until
     * showDialog.
     */
    public AtyEntranceScreen(Context context) {
        this.context = context;
        this.dialog = new Dialog(context, R.style.entrancedialog);
    }

    /**
     * Builds the three fixed option lists and binds each to its grid. The grids are found in
     * showDialog, which calls this only after its findViewById lookups, so calling it earlier
     * would fail on null grids. Each call makes fresh lists and adapters but leaves the selection
     * fields untouched, so earlier choices reappear as highlighted tiles.
     */
    private void setupAdapters() {
        // 区域
        List<EntranceScreenList> al = new ArrayList<>();
        // Three entries. Index 0 is R.string.whole with an empty id, followed by two area entries,
        // each with a fixed id string.
        for (int i = 0; i < 3; i++) {
            EntranceScreenList list = new EntranceScreenList();
            if (i == 0) {
                list.setName(context.getResources().getString(R.string.whole));
                list.setId("");
            } else if (i == 1) {
                list.setName(context.getResources().getString(R.string.general_area));
                list.setId("9587");
            } else {
                list.setName(context.getResources().getString(R.string.project_area));
                list.setId("9588");
            }
            al.add(list);
        }

        // 状态
        List<EntranceScreenList> sl = new ArrayList<>();
        // Same shape as the area list. The effective and disabled entries carry the ids "N" and
        // "Y".
        for (int i = 0; i < 3; i++) {
            EntranceScreenList list = new EntranceScreenList();
            if (i == 0) {
                list.setName(context.getResources().getString(R.string.whole));
                list.setId("");
            } else if (i == 1) {
                list.setName(context.getResources().getString(R.string.effective));
                list.setId("N");
            } else {
                list.setName(context.getResources().getString(R.string.disabled));
                list.setId("Y");
            }
            sl.add(list);
        }

        // BU
        List<EntranceScreenList> bl = new ArrayList<>();
        // Ten entries. Index 0 is again R.string.whole, and indices 1 to 9 pair fixed names or
        // string resources with fixed id strings. A loop count above ten would add entries for
        // which no branch sets a name or an id.
        for (int i = 0; i < 10; i++) {
            EntranceScreenList list = new EntranceScreenList();
            if (i == 0) {
                list.setName(context.getResources().getString(R.string.whole));
                list.setId("");
            } else if (i == 1) {
                list.setName("MLB");
                list.setId("3515");
            } else if (i == 2) {
                list.setName("FATP");
                list.setId("3516");
            } else if (i == 3) {
                list.setName("CSD");
                list.setId("10709");
            } else if (i == 4) {
                list.setName("MDP");
                list.setId("21133");
            } else if (i == 5) {
                list.setName("DP3");
                list.setId("21134");
            } else if (i == 6) {
                list.setName(context.getResources().getString(R.string.surrounding_gate_posts));
                list.setId("21135");
            } else if (i == 7) {
                list.setName("VMI");
                list.setId("27462");
            } else if (i == 8) {
                list.setName("iPEG");
                list.setId("27463");
            } else if (i == 9) {
                list.setName("NPI");
                list.setId("28068");
            }
            bl.add(list);
        }

        // 设置区域
        areaAdapter = new AreaAdapter(context, al, R.layout.aty_entrance_screen_item);
        // All three grids share one tile layout, and each adapter binds that layout's
        // R.id.screen_tx view.
        areaGrid.setAdapter(areaAdapter);

        // 设置状态
        statusAdapter = new StatusAdapter(context, sl, R.layout.aty_entrance_screen_item);
        statusGrid.setAdapter(statusAdapter);

        // 设置BU
        buAdapter = new BuAdapter(context, bl, R.layout.aty_entrance_screen_item);
        buGrid.setAdapter(buAdapter);
    }

    /**
     * Returns the callback set by setOnSignGetBackContentListener, or null if none was set.
     */
    public OnConfirmListener getListener() {
        return listener;
    }

    /**
     * Matches by id string rather than by object identity, so a tile counts as chosen when any
     * selected entry shares its id. Example: if areaList holds the entry with id "9587", the
     * general area tile is painted as selected even after a later setupAdapters call has built new
     * entry objects. The item's id must not be null, since equals is called on it; every entry
     * built in setupAdapters sets one.
     */
    private static boolean containsId(List<EntranceScreenList> selected, EntranceScreenList item) {
        for (EntranceScreenList s : selected) {
            if (item.getId().equals(s.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates a new content view on every call and rebinds all view fields to it, so the fields
     * always point at the most recent layout. This object is the click listener for all four
     * buttons.
     */
    public void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.aty_entrance_screen, null);

        // 设置dialog显示view
        dialog.setContentView(view);
        // 常用控件
        titleView = (TextView) view.findViewById(R.id.title);
        backButton = (Button) view.findViewById(R.id.btn_back);
        submitButton = (Button) view.findViewById(R.id.entrance_screen_submit_btn);
        exceptionButton = (Button) view.findViewById(R.id.entrance_to_exception);
        resetButton = (Button) view.findViewById(R.id.entrance_screen_reset_btn);

        // 区域、状态、BU等分类
        areaGrid = (MyGridView) view.findViewById(R.id.entrance_screen_listview);
        statusGrid = (MyGridView) view.findViewById(R.id.entrance_screen_listview_status);
        buGrid = (MyGridView) view.findViewById(R.id.entrance_screen_listview_bu);

        // 设置显示名称
        titleView.setText(context.getResources().getString(R.string.access_control_permissions));

        // Each button's id is routed through the switch in onClick.
        backButton.setOnClickListener(this);
        exceptionButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        // 设置适配器
        this.setupAdapters();

        // 显示Dialog
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the four ids wired in showDialog reach here.
        switch (v.getId()) {
            case R.id.btn_back:
                dialog.dismiss();
                break;
            // Clears the three selection lists in place and asks each adapter to redraw. That
            // makes getView repaint every tile as unselected and give each one a listener whose
            // selected flag is "1".
            case R.id.entrance_screen_reset_btn:// 重置
                areaList.clear();
                statusList.clear();
                buList.clear();
                if (areaAdapter != null) {
                    areaAdapter.notifyDataSetChanged();
                }
                if (statusAdapter != null) {
                    statusAdapter.notifyDataSetChanged();
                }
                if (buAdapter != null) {
                    buAdapter.notifyDataSetChanged();
                }
                break;
            // Passes the three selection list fields to the listener inside one EntranceScreen,
            // then dismisses the dialog whether or not a listener is set.
            case R.id.entrance_screen_submit_btn:// 提交
                if (this.listener != null) {
                    EntranceScreen screen = new EntranceScreen();
                    screen.setAreaList(areaList);
                    screen.setStatusList(statusList);
                    screen.setBuList(buList);
                    this.listener.onConfirm(screen);
                }
                dialog.dismiss();
                break;
            // Starts AtyEntranceException from the dialog's context and leaves the dialog open.
            case R.id.entrance_to_exception: // 到异常件审核
                Intent intent = new Intent(context, AtyEntranceException.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Registers the callback used by submit. It replaces any earlier callback and accepts null.
     */
    public void setOnSignGetBackContentListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Adapter for the area grid. items is the fixed list from setupAdapters, and the selection
     * state lives in the outer areaList, not here.
     */
    private class AreaAdapter extends BaseAdapter {
        private Context context;
        private List<EntranceScreenList> items;
        private LayoutInflater inflater;
        private int layoutId;

        public AreaAdapter(Context context, List<EntranceScreenList> items, int layoutId) {
            this.context = context;
            this.items = items;
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the entry object itself. The click listener fetches entries by position in
            // the same way.
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, which fits because the item lists never change after
            // construction.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                view = inflater.inflate(layoutId, null);
                textView = (TextView) view.findViewById(R.id.screen_tx);
                view.setTag(new AreaViewHolder(textView));
            } else {
                textView = ((AreaViewHolder) view.getTag()).textView;
            }
            EntranceScreenList list = items.get(i);
            // Tiles are recycled, so a null name leaves the previous tile's text in place.
            if (list.getName() != null) {
                textView.setText(list.getName());
            }
            // Every bind paints the tile from what areaList currently holds.
            boolean chosen = containsId(areaList, list);
            textView.setBackgroundResource(chosen ? R.drawable.entrance_btn_end : R.drawable.entrance_btn_start);
            textView.setTextColor(context.getResources().getColor(chosen ? R.color.theme : R.color.black));
            // A new listener is attached on every bind, and its selected flag is set from areaList
            // each time the view is rebound.
            AreaItemClickListener clickListener = new AreaItemClickListener(i, textView);
            clickListener.selected = chosen ? "2" : "1";
            textView.setOnClickListener(clickListener);
            return view;
        }

        private class AreaViewHolder {
            private TextView textView;

            public AreaViewHolder(TextView textView) {
                this.textView = textView;
            }
        }

        /**
         * Toggles one area tile. The selected flag is "1" for unselected and "2" for selected.
         * getView seeds it from areaList, and onClick flips it while updating the tile directly,
         * without notifyDataSetChanged.
         */
        private class AreaItemClickListener implements View.OnClickListener {
            private int position;
            private TextView textView;
            private String selected = "1";

            public AreaItemClickListener(int position, TextView textView) {
                this.position = position;
                this.textView = textView;
            }

            @Override
            public void onClick(View view) {
                // Example: the first tap on index 1 appends that entry to areaList, flips the flag
                // to "2" and paints entrance_btn_end with the theme colour. A second tap removes
                // the entry and restores entrance_btn_start and black.
                EntranceScreenList areas = items.get(position);
                if (selected.equals("1")) {
                    areaList.add(areas);
                    selected = "2";
                    textView.setBackgroundResource(R.drawable.entrance_btn_end);
                    textView.setTextColor(context.getResources().getColor(R.color.theme));
                } else {
                    // Walks from the end so that removing entries does not shift the indices still
                    // to be visited. It removes every entry with this id, so any duplicates in the
                    // list are all cleared.
                    for (int i = areaList.size() - 1; i >= 0; i--) {
                        if (areas.getId().equals(areaList.get(i).getId())) {
                            areaList.remove(areaList.get(i));
                        }
                    }
                    selected = "1";
                    textView.setBackgroundResource(R.drawable.entrance_btn_start);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Same structure as AreaAdapter, but it reads and writes statusList.
     */
    private class StatusAdapter extends BaseAdapter {
        private Context context;
        private List<EntranceScreenList> items;
        private LayoutInflater inflater;
        private int layoutId;

        public StatusAdapter(Context context, List<EntranceScreenList> items, int layoutId) {
            this.context = context;
            this.items = items;
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                view = inflater.inflate(layoutId, null);
                textView = (TextView) view.findViewById(R.id.screen_tx);
                view.setTag(new StatusViewHolder(textView));
            } else {
                textView = ((StatusViewHolder) view.getTag()).textView;
            }
            EntranceScreenList list = items.get(i);
            if (list.getName() != null) {
                textView.setText(list.getName());
            }
            // Repaints from statusList on every bind, so a reset or a reopened dialog shows the
            // current selection.
            boolean chosen = containsId(statusList, list);
            textView.setBackgroundResource(chosen ? R.drawable.entrance_btn_end : R.drawable.entrance_btn_start);
            textView.setTextColor(context.getResources().getColor(chosen ? R.color.theme : R.color.black));
            StatusItemClickListener clickListener = new StatusItemClickListener(i, textView);
            clickListener.selected = chosen ? "2" : "1";
            textView.setOnClickListener(clickListener);
            return view;
        }

        private class StatusViewHolder {
            private TextView textView;

            public StatusViewHolder(TextView textView) {
                this.textView = textView;
            }
        }

        /**
         * Uses the same flag scheme as AreaItemClickListener ("1" unselected, "2" selected),
         * seeded by getView from statusList.
         */
        private class StatusItemClickListener implements View.OnClickListener {
            private int position;
            private TextView textView;
            private String selected = "1";

            public StatusItemClickListener(int position, TextView textView) {
                this.position = position;
                this.textView = textView;
            }

            @Override
            public void onClick(View view) {
                // A tap adds the entry object taken from this adapter's items, so statusList holds
                // the same objects that this adapter shows.
                EntranceScreenList status = items.get(position);
                if (selected.equals("1")) {
                    statusList.add(status);
                    selected = "2";
                    textView.setBackgroundResource(R.drawable.entrance_btn_end);
                    textView.setTextColor(context.getResources().getColor(R.color.theme));
                } else {
                    // A backward walk, as in the area listener, drops every status entry with this
                    // id.
                    for (int i = statusList.size() - 1; i >= 0; i--) {
                        if (status.getId().equals(statusList.get(i).getId())) {
                            statusList.remove(statusList.get(i));
                        }
                    }
                    selected = "1";
                    textView.setBackgroundResource(R.drawable.entrance_btn_start);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Same structure as the other two adapters, backed by buList and the ten-entry BU list.
     */
    private class BuAdapter extends BaseAdapter {
        private Context context;
        private List<EntranceScreenList> items;
        private LayoutInflater inflater;
        private int layoutId;

        public BuAdapter(Context context, List<EntranceScreenList> items, int layoutId) {
            this.context = context;
            this.items = items;
            this.layoutId = layoutId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                view = inflater.inflate(layoutId, null);
                textView = (TextView) view.findViewById(R.id.screen_tx);
                view.setTag(new BuViewHolder(textView));
            } else {
                textView = ((BuViewHolder) view.getTag()).textView;
            }
            EntranceScreenList bu = items.get(i);
            if (bu.getName() != null) {
                textView.setText(bu.getName());
            }
            // Repainted from buList on each bind, with containsId matching by id.
            boolean chosen = containsId(buList, bu);
            textView.setBackgroundResource(chosen ? R.drawable.entrance_btn_end : R.drawable.entrance_btn_start);
            textView.setTextColor(context.getResources().getColor(chosen ? R.color.theme : R.color.black));
            BuItemClickListener clickListener = new BuItemClickListener(i, textView);
            clickListener.selected = chosen ? "2" : "1";
            textView.setOnClickListener(clickListener);
            return view;
        }

        private class BuViewHolder {
            private TextView textView;

            public BuViewHolder(TextView textView) {
                this.textView = textView;
            }
        }

        /**
         * The flag is seeded from buList in getView. A tap appends this tile's entry to buList or
         * removes it, and repaints only this tile.
         */
        private class BuItemClickListener implements View.OnClickListener {
            private int position;
            private TextView textView;
            private String selected = "1";
            public BuItemClickListener(int position, TextView textView) {
                this.position = position;
                this.textView = textView;
            }

            @Override
            public void onClick(View view) {
                EntranceScreenList bu = items.get(position);
                if (selected.equals("1")) {
                    buList.add(bu);
                    selected = "2";
                    textView.setBackgroundResource(R.drawable.entrance_btn_end);
                    textView.setTextColor(context.getResources().getColor(R.color.theme));
                } else {
                    // Removes every buList entry whose id equals this tile's, walking backwards so
                    // the indices still to be checked stay valid.
                    for (int i = buList.size() - 1; i >= 0; i--) {
                        if (bu.getId().equals(buList.get(i).getId())) {
                            buList.remove(buList.get(i));
                        }
                    }
                    selected = "1";
                    textView.setBackgroundResource(R.drawable.entrance_btn_start);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                }
            }
        }
    }

    /**
     * Callback that receives the three selection lists, wrapped in an EntranceScreen, when submit
     * is tapped.
     */
    public interface OnConfirmListener {
        void onConfirm(EntranceScreen screen);
    }
}
