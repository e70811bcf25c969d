/*
 * Shows a table of score bands, each with a score, a colour strip and a result text. Only the
 * first row shows a minimum score and the imgTwo image. The row whose result text equals
 * selectedRes is marked with resImg and drawn in sign_red, and all other rows are black. Strip
 * colours follow the position, cycling through six colours for positions 0 to 12. Views are
 * recycled through a holder kept in the row's tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.HappyTiemStandardList;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HappyTimeAdapter extends android.widget.BaseAdapter {

    private List<HappyTiemStandardList> happyTiemStandardLists;
    private LayoutInflater inflater;
    private Context context;
    private int layoutId;
    /**
     * Result text to highlight. It is compared with TextUtils.equals, so if both it and an
     * entity's res are null, that row counts as selected.
     */
    private String selectedRes;

    public HappyTimeAdapter(Context context, List<HappyTiemStandardList> happyTiemStandardLists, int layoutId, String selectedRes) {

        this.context = context;
        this.happyTiemStandardLists = happyTiemStandardLists;
        this.layoutId = layoutId;
        this.selectedRes = selectedRes;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // Assumes the list is not null.
        return happyTiemStandardLists.size();
    }

    @Override
    public Object getItem(int position) {

        return happyTiemStandardLists.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView minScore;
        TextView maxScore;
        TextView color;
        TextView res;
        ImageView imgTwo;
        ImageView resImg;

        if (convertView == null) {

            // Inflated without a parent, so the list supplies the row's layout params.
            convertView = inflater.inflate(layoutId, null);

            minScore = (TextView)convertView.findViewById(R.id.result_list_min);
            maxScore = (TextView)convertView.findViewById(R.id.result_list_max);
            color = (TextView)convertView.findViewById(R.id.result_list_color);
            res = (TextView)convertView.findViewById(R.id.result_list_res);
            imgTwo = (ImageView)convertView.findViewById(R.id.img_two);
            resImg = (ImageView)convertView.findViewById(R.id.result_list_img);

            // Caches the six child views so recycled rows skip findViewById.
            convertView.setTag(new HappyTimeViewHolder(minScore, maxScore, color, res, imgTwo, resImg));

        } else {

            HappyTimeViewHolder holder = (HappyTimeViewHolder)convertView.getTag();
            minScore = holder.getMinScore();
            maxScore = holder.getMaxScore();
            color = holder.getColor2();
            res = holder.getRes();
            imgTwo = holder.getImgTwo();
            resImg = holder.getResImg();

        }

        // Null score or result values below are skipped. The view then keeps its previous text,
        // which on a recycled row is the earlier row's.
        HappyTiemStandardList entity = happyTiemStandardLists.get(position);

        // Only the first band shows its lower bound; later rows hide the minimum and imgTwo,
        // leaving just the upper bound.
        if (position == 0) {

            imgTwo.setVisibility(View.VISIBLE);
            minScore.setVisibility(View.VISIBLE);

            if (entity.getMinScore() != null) {

                minScore.setText(entity.getMinScore());
            }

            if (entity.getMaxScore() != null) {

                maxScore.setText(entity.getMaxScore());
            }

        } else {

            // GONE also removes the minimum's space, so later rows line up on the maximum.
            imgTwo.setVisibility(View.GONE);
            minScore.setVisibility(View.GONE);

            if (entity.getMaxScore() != null) {

                maxScore.setText(entity.getMaxScore());
            }
        }

        // Both branches set the colour and the marker visibility, so a recycled row never keeps an
        // earlier highlight.
        if (TextUtils.equals(entity.getRes(), selectedRes)) {

            resImg.setVisibility(View.VISIBLE);
            res.setTextColor(context.getResources().getColor(R.color.sign_red));
        } else {

            res.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            resImg.setVisibility(View.GONE);
        }

        // The colour follows the position modulo six: position 8 gives hap_time_three, just like
        // position 2. Positions above 12 match no branch, so the strip keeps whatever background
        // the view already had.
        if (position == 0) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_one));
        } else if (position == 1) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_two));
        } else if (position == 2) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_three));
        } else if (position == 3) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_four));
        } else if (position == 4) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_five));
        } else if (position == 5) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_six));
        } else if (position == 6) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_one));
        } else if (position == 7) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_two));
        } else if (position == 8) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_three));
        } else if (position == 9) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_four));
        } else if (position == 10) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_five));
        } else if (position == 11) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_six));
        } else if (position == 12) {

            color.setBackgroundColor(context.getResources().getColor(R.color.hap_time_one));
        }

        if (entity.getRes() != null) {
            res.setText(entity.getRes());
        }

        return convertView;
    }

    /**
     * Holds the row's views. getView only uses the getters; the setters are not called here.
     */
    private class HappyTimeViewHolder {

        TextView minScore;// 最低分
        TextView maxScore;// 最高分
        TextView color;// 标志颜色
        TextView res;// 结果
        ImageView imgTwo;
        ImageView resImg;

        public HappyTimeViewHolder(TextView minScore, TextView maxScore, TextView color, TextView res,
                ImageView imgTwo, ImageView resImg) {

            super();
            this.minScore = minScore;
            this.maxScore = maxScore;
            this.color = color;
            this.res = res;
            this.imgTwo = imgTwo;
            this.resImg = resImg;
        }

        public ImageView getImgTwo() {

            return imgTwo;
        }

        public TextView getColor2() {

            return color;
        }

        public ImageView getResImg() {

            return resImg;
        }

        public TextView getMaxScore() {

            return maxScore;
        }

        public TextView getMinScore() {

            return minScore;
        }

        public TextView getRes() {

            return res;
        }

        public void setImgTwo(ImageView imgTwo) {

            this.imgTwo = imgTwo;
        }

        public void setColor(TextView color) {

            this.color = color;
        }

        public void setResImg(ImageView resImg) {

            this.resImg = resImg;
        }

        public void setMaxScore(TextView maxScore) {

            this.maxScore = maxScore;
        }

        public void setMinScore(TextView minScore) {

            this.minScore = minScore;
        }

        public void setRes(TextView res) {

            this.res = res;
        }

    }
}
