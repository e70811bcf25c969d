/*
 * Lists user suggestions in a RecyclerView, each with its text, date, up to three thumbnail images
 * and a favour/oppose vote. The list arrives through showSuggestions, which must be called after
 * onCreateView has built the views; a null or empty list shows an empty-state image. Each bind
 * resets the row from its ListDTO. A vote click edits that ListDTO in place, updates the counts
 * and ratio bar at once, and then sends the vote to the server with postVote. Tapping a thumbnail
 * opens the full image in FrgBigPicView.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AddSystemSuggestLogBean;
import com.zentaria.iportal.bean.GetSystemSuggestInfoBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.WProgressBar;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class FrgAllOfUserAdvice extends FrgBase {
    /**
     * Inflated once and kept, so later onCreateView calls return the same view with its adapter
     * and list intact.
     */
    private View rootView;

    /**
     * Used for Glide loads and toasts; if the no-argument constructor was used, onCreateView fills
     * it from the host activity.
     */
    private Context context;

    private RecyclerView recyclerView;

    private SuggestionAdapter adapter;

    private ImageView emptyPicView;


    @SuppressLint("ValidFragment")
    public FrgAllOfUserAdvice(Context context) {
        this.context = context;
    }

    public FrgAllOfUserAdvice() {
    }

    class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder> {

        /**
         * May be null when showSuggestions gets null; getItemCount then reports 0, so
         * onBindViewHolder never reads it.
         */
        private List<GetSystemSuggestInfoBean.ListDTO> suggestions;

        public SuggestionAdapter(List<GetSystemSuggestInfoBean.ListDTO> suggestions) {
            this.suggestions = suggestions;
        }


        @Override
        public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            SuggestionViewHolder holder = new SuggestionViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_frg_all_of_user_advice, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final SuggestionViewHolder holder, int position) {
            final GetSystemSuggestInfoBean.ListDTO item = suggestions.get(position);
            holder.titleView.setText(item.getSuggestContent());
            holder.timeView.setText(item.getAddDate());
            // Rows are recycled, so every image view is hidden first and only shown again for
            // images this item has.
            holder.imagesView.setVisibility(View.GONE);
            holder.imageOneView.setVisibility(View.GONE);
            holder.imageTwoView.setVisibility(View.GONE);
            holder.imageThreeView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getSuggestImg())) {
                try {
                    // Each comma-separated path fills the next thumbnail, and indexing past the
                    // end throws into the empty catch, which stops the filling there. For
                    // "a.jpg,b.jpg" the first two views are loaded and shown and the third stays
                    // hidden. A string of only commas splits to no entries, so the image row stays
                    // hidden.
                    String[] imgs = item.getSuggestImg().split(",");
                    Log.d("rewrew", "imgs:" + item.getSuggestImg() + ",length:" + imgs.length);
                    if (imgs.length == 0) {
                        holder.imagesView.setVisibility(View.GONE);
                    } else {
                        holder.imagesView.setVisibility(View.VISIBLE);
                    }
                    Glide.with(context).load(imgs[0]).into(holder.imageOneView);
                    holder.imageOneView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(imgs[1]).into(holder.imageTwoView);
                    holder.imageTwoView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(imgs[2]).into(holder.imageThreeView);
                    holder.imageThreeView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            }

            if (!TextUtils.isEmpty(item.getSuggestImg())) {
                try {


                    // Split again into a final array the listeners can capture; each thumbnail
                    // opens the path at its own index.
                    final String[] imgs = item.getSuggestImg().split(",");

                    holder.imageOneView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bitmapPath", imgs[0]);
                            // The path goes to FrgBigPicView under the key "bitmapPath", and the
                            // result is shown through the fragment manager with the tag "1".
                            FrgBigPicView frgPicView = FrgBigPicView.newInstance(bundle, context);
                            frgPicView.show(getFragmentManager(), "1");
                        }
                    });
                    holder.imageTwoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bitmapPath", imgs[1]);
                            FrgBigPicView frgPicView = FrgBigPicView.newInstance(bundle, context);
                            frgPicView.show(getFragmentManager(), "1");
                        }
                    });
                    holder.imageThreeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bitmapPath", imgs[2]);
                            FrgBigPicView frgPicView = FrgBigPicView.newInstance(bundle, context);
                            frgPicView.show(getFragmentManager(), "1");
                        }
                    });
                } catch (Exception e) {

                }
            }


            if ("1".equals(item.getClickFlag()))   // 已投票
            {
                holder.clickFlagView.setText("已投票");
                holder.clickFlagView.setTextColor(Color.parseColor("#999999"));

                // A voted row shows the grey label and the ratio bar instead of the vote buttons.
                holder.voteView.setVisibility(View.GONE);
                holder.ratioView.setVisibility(View.VISIBLE);

            } else if ("0".equals(item.getClickFlag()))  // 未投票
            {
                holder.clickFlagView.setText("未投票");
                holder.clickFlagView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));

                holder.voteView.setVisibility(View.VISIBLE);
                holder.ratioView.setVisibility(View.GONE);
            } else {
                // Any other flag, including null, is shown as an unvoted row with an empty grey
                // label.
                holder.clickFlagView.setText("");
                holder.clickFlagView.setTextColor(Color.parseColor("#999999"));

                holder.voteView.setVisibility(View.VISIBLE);
                holder.ratioView.setVisibility(View.GONE);
            }

            // Both vote icons are reset to unselected on every bind, since a recycled holder may
            // still show the icon picked on another row.
            holder.wantView.setBackgroundResource(R.drawable.ic_want_un_opt);
            holder.unWantView.setBackgroundResource(R.drawable.ic_un_want_un_opt);


            holder.wantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.wantView.setBackgroundResource(R.drawable.ic_want_opt);
                    // The selected icon stays visible for 100 ms before the vote buttons are
                    // swapped for the ratio bar.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.voteView.setVisibility(View.GONE);
                            holder.ratioView.setVisibility(View.VISIBLE);
                        }
                    }, 100);


                    // The ListDTO itself is changed, so rebinding this row, for example after
                    // scrolling, shows it as voted with the favour arrow; suggestFlag "0" marks
                    // favour and "1" marks oppose.
                    item.setClickFlag("1");
                    item.setSuggestFlag("0");
                    try {
                        // Counts are stored as a number, a space and a unit word, so only the part
                        // before the first space is parsed: "3 人" becomes "4 人". If that part is
                        // not a number, the count is left as it was.
                        int number = Integer.parseInt(item.getFavorNum().split(" ")[0]) + 1;
                        item.setFavorNum(number + " 人");
                    } catch (Exception e) {
                    }
                    holder.wantNumView.setText(item.getFavorNum());
                    holder.arrowWantView.setVisibility(View.VISIBLE);

                    // Equal count strings give an even 50. Otherwise the bar shows favour as a
                    // percentage of all votes: 3 for and 1 against gives 3 / 4 * 100 = 75, with 0
                    // when nobody favours and 100 when nobody opposes.
                    if (item.getFavorNum().equals(item.getOpposeNum())) {
                        holder.progressBar.setProgress(50);
                    } else {
                        int want = Integer.parseInt(item.getFavorNum().split(" ")[0]);
                        int unWant = Integer.parseInt(item.getOpposeNum().split(" ")[0]);
                        if (want == 0) {
                            holder.progressBar.setProgress(0);
                        } else if (unWant == 0) {
                            holder.progressBar.setProgress(100);
                        } else {
                            holder.progressBar.setProgress((float) ((double) want / (double) (want + unWant) * 100));
                        }

                    }

                    // The vote is sent after the row has been updated locally; postVote only shows
                    // a toast on error.
                    postVote(item.getId(), "0");
                }
            });

            // Mirrors the favour click with the oppose icon, count and arrow, and sends flag "1".
            holder.unWantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.unWantView.setBackgroundResource(R.drawable.ic_un_want_opt);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.voteView.setVisibility(View.GONE);
                            holder.ratioView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    item.setClickFlag("1");
                    item.setSuggestFlag("1");

                    try {
                        int number = Integer.parseInt(item.getOpposeNum().split(" ")[0]) + 1;
                        item.setOpposeNum(number + " 人");
                    } catch (Exception e) {
                    }
                    holder.unWantNumView.setText(item.getOpposeNum());
                    holder.arrowUnWantView.setVisibility(View.VISIBLE);

                    if (item.getFavorNum().equals(item.getOpposeNum())) {
                        holder.progressBar.setProgress(50);
                    } else {
                        int want = Integer.parseInt(item.getFavorNum().split(" ")[0]);
                        int unWant = Integer.parseInt(item.getOpposeNum().split(" ")[0]);
                        if (want == 0) {
                            holder.progressBar.setProgress(0);
                        } else if (unWant == 0) {
                            holder.progressBar.setProgress(100);
                        } else {
                            holder.progressBar.setProgress((float) ((double) want / (double) (want + unWant) * 100));
                        }
                    }


                    postVote(item.getId(), "1");
                }
            });

            // Counts and arrows are set from the item's current values, so a row voted earlier in
            // this list shows its updated counts when rebound.
            holder.wantNumView.setText(item.getFavorNum());
            holder.unWantNumView.setText(item.getOpposeNum());
            holder.arrowUnWantView.setVisibility(View.GONE);
            holder.arrowWantView.setVisibility(View.GONE);

            // Only the arrow for the side this user picked is shown; any other flag leaves both
            // hidden.
            if ("1".equals(item.getSuggestFlag())) {
                holder.arrowUnWantView.setVisibility(View.VISIBLE);
            } else if ("0".equals(item.getSuggestFlag())) {
                holder.arrowWantView.setVisibility(View.VISIBLE);
            }

            if (item.getFavorNum().equals(item.getOpposeNum())) {
                holder.progressBar.setProgress(50);
            } else {
                // Unequal counts use a ratio computed from the counts, so a local vote is shown.
                // If the counts cannot be read, the server's FavorRate string is used.
                try {
                    int want = Integer.parseInt(item.getFavorNum().split(" ")[0]);
                    int unWant = Integer.parseInt(item.getOpposeNum().split(" ")[0]);
                    if (want == 0) {
                        holder.progressBar.setProgress(0);
                    } else if (unWant == 0) {
                        holder.progressBar.setProgress(100);
                    } else {
                        holder.progressBar.setProgress((float) ((double) want / (double) (want + unWant) * 100));
                    }
                } catch (NumberFormatException e) {
                    holder.progressBar.setProgress(Float.parseFloat(item.getFavorRate()));
                }
            }
        }

        @Override
        public int getItemCount() {

            // The catch covers a null list, so an adapter built from null shows no rows.
            try {
                return suggestions.size();
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Holds every view a row updates, looked up once per inflated row rather than on each
         * bind.
         */
        class SuggestionViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, timeView, clickFlagView, wantNumView, unWantNumView;
            ImageView imageOneView, imageTwoView, imageThreeView, wantView, unWantView, arrowWantView, arrowUnWantView;
            LinearLayout imagesView, ratioView;
            RelativeLayout voteView;

            WProgressBar progressBar;

            public SuggestionViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                imagesView = (LinearLayout) itemView.findViewById(R.id.ll_imgs_view);
                imageOneView = (ImageView) itemView.findViewById(R.id.iv_imgs_one);
                imageTwoView = (ImageView) itemView.findViewById(R.id.iv_imgs_two);
                imageThreeView = (ImageView) itemView.findViewById(R.id.iv_imgs_three);
                clickFlagView = (TextView) itemView.findViewById(R.id.tv_click_flag);
                wantView = (ImageView) itemView.findViewById(R.id.iv_want);
                unWantView = (ImageView) itemView.findViewById(R.id.iv_un_want);
                voteView = (RelativeLayout) itemView.findViewById(R.id.rl_vote_view);
                ratioView = (LinearLayout) itemView.findViewById(R.id.ll_ratio_view);
                wantNumView = (TextView) itemView.findViewById(R.id.tv_want_num);
                unWantNumView = (TextView) itemView.findViewById(R.id.tv_un_want_num);
                progressBar = (WProgressBar) itemView.findViewById(R.id.w_progress_bar);
                arrowWantView = (ImageView) itemView.findViewById(R.id.iv_arrow_want);
                arrowUnWantView = (ImageView) itemView.findViewById(R.id.iv_arrow_un_want);
            }
        }
    }

    // 意见投票
    private void postVote(String id, String voteFlag) {
        // Sends the vote with the user's token and the suggestion id; flag "0" is favour and "1"
        // is oppose, as set by the two click listeners. Errors and failures both show the same
        // network toast through context.
        RestCall.builder()
                .params("Func", "Message-AddSystemSuggestLog")
                .params("UserNo", App.getInstance().getUserToken())
                .params("SuggestId", id)
                .params("Flag", voteFlag)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AddSystemSuggestLogBean addSystemSuggestLogBean = JSON.parseObject(CommonUtils.parseResultText(response), AddSystemSuggestLogBean.class);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Needs rootView to be inflated already; it is called only from onCreateView.
     */
    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);
        emptyPicView = (ImageView) rootView.findViewById(R.id.iv_empty_pic);
    }

    /**
     * Must run after onCreateView, since it uses recyclerView and emptyPicView. Each call builds a
     * new adapter and layout manager, so the list shown is always the one passed last, and the
     * adapter keeps that list object itself rather than a copy.
     */
    public void showSuggestions(List<GetSystemSuggestInfoBean.ListDTO> suggestions) {

        if (suggestions == null) {
            emptyPicView.setVisibility(View.VISIBLE);
        } else if (suggestions.size() == 0) {
            emptyPicView.setVisibility(View.VISIBLE);
        } else {
            emptyPicView.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SuggestionAdapter(suggestions);
        recyclerView.setAdapter(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fills context when the no-argument constructor was used, which is the one the system
        // uses when it recreates a fragment.
        if (context == null) {
            context = getActivity();
        }
        // The view is inflated without a parent and reused across view recreations, so views set
        // up earlier keep their state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_all_of_user_advice, null);
            initViews();


        }
        return rootView;
    }
}
