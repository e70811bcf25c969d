/*
 * Bottom control bar for the video player that offers a popup of definition choices and reports
 * the URL of the chosen one to a RateSwitchListener. setData fills the popup from a label-to-URL
 * map in reverse order and highlights the last item. Tapping the label opens the popup above it,
 * and picking an item hides the controls, stops progress updates and passes that item's URL on.
 * The view also keeps the current playback second from setProgress. It uses that second to post a
 * "twoMinutes" event when 120 seconds remain, and to drop that second from the face-time list when
 * a "Y" message arrives.
 */
package com.zentaria.iportal.safe.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.zentaria.iportalandroid.R;
import com.yc.video.bridge.ControlWrapper;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.CustomBottomView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 清晰度切换
 */
public class DefinitionControlView extends CustomBottomView {
    /**
     * Shown above the definition label; dismissed after a pick, when the controls hide, and on
     * most player state changes.
     */
    private PopupWindow popupWindow;
    private LinearLayout popupContainer;
    private LinearLayout bottomContainer;
    private TextView definitionView;

    /**
     * Keys are the labels shown in the popup; values are the URLs handed to the listener.
     */
    private LinkedHashMap<String, String> definitionMap;
    /**
     * Labels in popup order, so entry i matches popup child i and the tag i set on it in setData.
     */
    private List<String> definitions;

    private RateSwitchListener rateSwitchListener;
    /**
     * Index of the highlighted popup child, kept so the next pick can reset that child to black.
     */
    private int selectedIndex;

    private LinearLayout confirmLayout;
    private TextView retryView;
    private Context context;
    private String courseId;
    private String coursewareId;

    /**
     * Whole seconds of playback, rewritten by every setProgress call and read by getFaceMessage.
     */
    private long currentSeconds;

    //存储人脸识别时间点的listt
    private List<String> faceTimes = new ArrayList<>();

    /**
     * Only this constructor stores the course and courseware ids; the two attribute-set
     * constructors leave them null.
     */
    public DefinitionControlView(@NonNull Context context, String courseId, String coursewareId) {
        super(context);
        this.context = context;
        this.courseId = courseId;
        this.coursewareId = coursewareId;
        initViews();
    }

    public DefinitionControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DefinitionControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_definition_control_view;
    }

    /**
     * The popup wraps its content, has a white background and closes on outside touches; with
     * clipping disabled it may extend past the screen edges.
     */
    private void initViews() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated against this view for layout params but not attached, because it becomes the
        // popup's content instead.
        popupContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_rate_pop, this, false);

        popupWindow.setContentView(popupContainer);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);

        bottomContainer = findViewById(R.id.ll_bottom_container);
        definitionView = findViewById(R.id.tv_definition);
        definitionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        retryView = findViewById(R.id.tv_retry);
        confirmLayout = findViewById(R.id.lin_confirm);
    }

    /**
     * The popup has not been laid out before its first show, so it is measured unconstrained to
     * learn its size first.
     */
    private void showPopup() {
        //需要先测量PopupWindow还未弹出时的宽高
        popupContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Centres the popup over the label: a 200px popup over an 80px label gives offsetX = -(200
        // - 80) / 2 = -60.
        int offsetX = -((popupContainer.getMeasuredWidth() - definitionView.getMeasuredWidth()) / 2);
        // showAsDropDown places the popup below the anchor, so shifting up by popup height, label
        // height and a 10dp gap puts it above: 300px + 40px + 30px (10dp at density 3) gives -370.
        int offsetY = -(popupContainer.getMeasuredHeight() + definitionView.getMeasuredHeight() + PlayerUtils.dp2px(getContext(), 10));

        popupWindow.showAsDropDown(definitionView, offsetX, offsetY);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index set in setData. Picking the item already selected does nothing;
            // otherwise the old item is reset to black and the new one gets the highlight colour
            // before the label changes.
            int index = (int) v.getTag();
            //未改变
            if (selectedIndex == index) {
                return;
            }

            ((TextView) popupContainer.getChildAt(selectedIndex)).setTextColor(Color.BLACK);
            ((TextView) popupContainer.getChildAt(index)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_1));

            definitionView.setText(definitions.get(index));
            onDefinitionSelected(definitions.get(index));

            popupWindow.dismiss();

            // Updated only after the old index has been used to reset its item's colour.
            selectedIndex = index;
        }
    };

    int rateIndex = 0;

    /**
     * Hides the controller and stops its progress updates before handing on the URL; a key missing
     * from the map yields a null URL, and nothing is reported when no listener is set.
     */
    private void onDefinitionSelected(String key) {
        mControlWrapper.hide();
        mControlWrapper.stopProgress();

        String url = definitionMap.get(key);
        if (rateSwitchListener != null) {
            rateSwitchListener.onRateSwitched(url);
        }
    }

    /**
     * When the field is null this returns a fresh empty list that is not stored, so additions to
     * it are not kept.
     */
    public List<String> getFaceTime() {
        return faceTimes == null ? new ArrayList<>() : faceTimes;
    }

    public void setFacetime(List<String> faceTimes) {
        this.faceTimes = faceTimes;
    }

    /**
     * The map is stored even when null, and a null map returns before the popup is touched. Each
     * call appends items to the popup without removing earlier ones.
     */
    public void setData(LinkedHashMap<String, String> definitionMap) {
        this.definitionMap = definitionMap;
        if (definitionMap == null) {
            return;
        }
        definitions = new ArrayList<>();
        int index = 0;
        //倒序添加清晰度选项
        ListIterator<Map.Entry<String, String>> iterator =
                new ArrayList<>(definitionMap.entrySet()).listIterator(definitionMap.size());
        // Walks a copy of the entries from the end. For {SD, HD, FHD} the popup lists FHD, HD, SD
        // with tags 0, 1, 2.
        while (iterator.hasPrevious()) {
            Map.Entry<String, String> entry = iterator.previous();
            definitions.add(entry.getKey());
            TextView rateItem = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_rate_item, null);
            rateItem.setText(entry.getKey());
            rateItem.setTag(index);
            rateItem.setOnClickListener(itemClickListener);
            popupContainer.addView(rateItem);
            index++;
        }
        //默认选中最后一项
        index--;
        ((TextView) popupContainer.getChildAt(index)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_1));
        // After the loop index equals the item count, so stepping back one selects the last item,
        // which is the map's first entry (SD in the example above).
        definitionView.setText(definitions.get(index));
        selectedIndex = index;
    }

    public void setOnRateSwitchListener(RateSwitchListener rateSwitchListener) {
        this.rateSwitchListener = rateSwitchListener;
    }

    /**
     * Only stores the wrapper, which onDefinitionSelected and onClick use.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    /**
     * A tap on the retry view hides the confirm layout and toggles playback.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == retryView) {
            confirmLayout.setVisibility(GONE);
            mControlWrapper.togglePlay();
        }
    }

    /**
     * The label is hidden for every state; for any state other than 1002 the popup is dismissed as
     * well.
     */
    @Override
    public void onPlayerStateChanged(int playState) {
        super.onPlayerStateChanged(playState);
        switch (playState) {
            case 1002:
                definitionView.setVisibility(GONE);
                break;
            default:
                definitionView.setVisibility(GONE);
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Hiding the controls also closes the popup so it does not stay over the video.
        super.onVisibilityChanged(isVisible, anim);
        if (!isVisible) {
            popupWindow.dismiss();
        }
    }

    public interface RateSwitchListener {
        /**
         * Receives the URL value from the definition map, not the label.
         */
        void onRateSwitched(String rate);
    }

    /**
     * Runs only while this object is registered with EventBus, which this class does not do
     * itself.
     */
    @Subscribe
    public void getFaceMessage(MessageEvent event) {
        if (event == null) {
            return;
        }
        //活体检测结果为Y时移除当前时间点
        if (event.Msg.equals("pdfFinish") || event.Msg.equals("testpageFinish")) {
            return;
        } else {
            // "pdfFinish" and "testpageFinish" are ignored; "Y" removes the entry equal to the
            // current second as a decimal string, e.g. 125 removes "125"; any other message
            // changes nothing.
            if (event.Msg.equals("Y")) {
                faceTimes.remove(currentSeconds + "");
            } else if (event.Msg.equals("N")) {
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);

        // Integer division drops milliseconds: position 480900 gives 480.
        currentSeconds = position / 1000;
        int durationSeconds = duration / 1000;
        // Compares whole seconds exactly, so the event is posted on every progress update that
        // lands in that second, e.g. duration 600500 and position 480000 give 600 - 480 = 120.
        if (durationSeconds - currentSeconds == 2 * 60) {
            EventBus.getDefault().post(new MessageEvent("twoMinutes"));
        }
        Log.e("当前进度：", currentSeconds + "");

    }
}
