/*
 * Grid adapter whose cells are inflated from a layout holding an icon and a text label, with the
 * icon taken from EmotionPageProvider by the adapter's EmotionXXTType. Labels come from
 * textResourceMap when the emotion string matches a key. When showPlaceholder is set, the last
 * seven positions show an empty drawable and the label is not touched. Inflated cells carry an
 * EmotionViewHolder as their tag so that recycled cells skip inflation and findViewById.
 */
package com.zentaria.dallas_core.ui.view.keyboard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionPageProvider;
import com.zentaria.dallas_core.util.msgutil.emoji.EmotionXXTType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmotionWithTextAdapter extends BaseAdapter {

    /**
     * Keys must match the emotion strings exactly, brackets included. An emotion not listed here
     * gets no label assigned, so the label is left empty.
     */
    static final Map<String, Integer> textResourceMap = new HashMap<String, Integer>() {
        {
            put("[暂时离开-灰猫]", R.string.chat_zanshilikai_cat);
            put("[优秀-灰猫]", R.string.chat_youxiu_cat);
            put("[已发送-灰猫]", R.string.chat_yifasong_cat);
            put("[让我想想-灰猫]", R.string.chat_rangwoxiangxiang_cat);
            put("[委屈-灰猫]", R.string.chat_weiqu_cat);
            put("[加油-灰猫]", R.string.chat_jiayou_cat);
            put("[请多指教-灰猫]", R.string.chat_qingduozhijiao_cat);
            put("[忙到飞起-灰猫]", R.string.chat_mangdaofeiqi_cat);
            put("[开会啦-灰猫]", R.string.chat_kaihuila_cat);
            put("[交给我吧-灰猫]", R.string.chat_jiaogeiwoba_cat);
            put("[哒咩-灰猫]", R.string.chat_damai_cat);
            put("[吃惊-灰猫]", R.string.chat_chijing_cat);
            put("[滚-灰猫]", R.string.chat_gun_cat);
        }
    };

    private Context context;

    private List<String> emotions;

    /**
     * Cell width in pixels; the icon inside is sized to three quarters of it.
     */
    private int itemWidth;

    private EmotionXXTType emotionType;

    /**
     * When true, the last seven positions show the placeholder drawable and no label lookup is
     * done.
     */
    private boolean showPlaceholder;

    public EmotionWithTextAdapter(Context context, List<String> emotions, int itemWidth, EmotionXXTType emotionType, boolean showPlaceholder) {

        this.context = context;
        this.emotions = emotions;
        this.itemWidth = itemWidth;
        this.emotionType = emotionType;
        this.showPlaceholder = showPlaceholder;
    }

    @Override
    public String getItem(int position) {

        return emotions.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getCount() {

        return emotions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EmotionViewHolder holder = null;

        if (convertView == null) {

            // Inflated with no parent, so the layout's own root params are replaced by the
            // AbsListView params set just below.
            convertView = View.inflate(context, R.layout.item_emotion_with_text_adapter, null);

            ImageView imageView = convertView.findViewById(R.id.iv);

            // The width is fixed at itemWidth while the height wraps, so each cell is tall enough
            // for both the icon and the label.
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));

            // The icon side is itemWidth minus a quarter, using integer division; 100 gives 75 and
            // 90 gives 90 - 22 = 68.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth - itemWidth / 4, itemWidth - itemWidth / 4));

            holder = new EmotionViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (EmotionViewHolder) convertView.getTag();
        }

        if (!showPlaceholder) {

            String emotion = emotions.get(position);

            // The label is cleared first because a recycled cell may still show the label of the
            // emotion it held before.
            holder.text.setText("");

            // Scans every key with equals, which gives the same match as a direct map lookup, and
            // stops at the first match.
            for (String key : textResourceMap.keySet()) {

                if (key.equals(emotion)) {

                    // The map value is a string resource id, so this uses the resource overload of
                    // setText.
                    holder.text.setText(textResourceMap.get(key));

                    break;
                }
            }

            holder.icon.setImageResource(EmotionPageProvider.getIconResId(emotionType, emotion));

        } else {

            // With 21 items, positions 14 to 20 get the placeholder.
            if (position >= getCount() - 7) {

                holder.icon.setImageResource(R.drawable.vector_keyboard_emotion_null);

            } else {

                String emotion = emotions.get(position);
                holder.icon.setImageResource(EmotionPageProvider.getIconResId(emotionType, emotion));
            }
        }

        return convertView;
    }

    /**
     * Caches the icon (R.id.iv) and label (R.id.tv) found in the inflated layout.
     */
    class EmotionViewHolder {
        ImageView icon;
        TextView text;

        public EmotionViewHolder(View convertView) {

            icon = convertView.findViewById(R.id.iv);
            text = convertView.findViewById(R.id.tv);
        }
    }
}
