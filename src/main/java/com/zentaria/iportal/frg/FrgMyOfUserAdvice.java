/*
 * Shows a list of user suggestions in a RecyclerView. showAdvices receives the list, toggles an
 * empty-state image and installs a new AdviceAdapter. The adapter binds each entry's text, date,
 * up to three images and its favour/oppose tally. The view tree is inflated once and kept in
 * rootView, and showAdvices relies on the views found there, so it needs onCreateView to have run
 * first. Tapping a shown image opens FrgBigPicView with that image's path under the key
 * bitmapPath, using the constructor's Context.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.GetSystemSuggestInfoBean;
import com.zentaria.iportal.view.WProgressBar;

import java.util.List;

@SuppressLint("ValidFragment")
public class FrgMyOfUserAdvice extends FrgBase {

    /**
     * Context given at construction; the adapter uses it for Glide loads and for creating
     * FrgBigPicView.
     */
    private Context context;
    /**
     * Inflated once and reused across onCreateView calls, so initViews runs only on the first
     * call.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private ImageView emptyPic;
    private AdviceAdapter adapter;

    @SuppressLint("ValidFragment")
    public FrgMyOfUserAdvice(Context context) {
        this.context = context;
    }

    /**
     * Needs rootView to be inflated already, since both lookups go through it.
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyPic = rootView.findViewById(com.zentaria.iportalandroid.R.id.iv_empty_pic);
    }

    /**
     * A null or empty list shows the empty image. Either way a new layout manager and a new
     * adapter over this list replace any earlier ones. A null list still gets an adapter, whose
     * getItemCount reports 0.
     */
    public void showAdvices(List<GetSystemSuggestInfoBean.List2DTO> list) {
        if (list == null) emptyPic.setVisibility(View.VISIBLE);
        else if (list.size() == 0) emptyPic.setVisibility(View.VISIBLE);
        else
            emptyPic.setVisibility(View.GONE);
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        //适配器
        adapter = new AdviceAdapter(list);
        recyclerView.setAdapter(adapter);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent and cached, so a second onCreateView returns the same view
            // tree.
            rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_all_of_user_advice, null);
            initViews();
        }
        return rootView;
    }

    class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.AdviceViewHolder> {
        /**
         * Holds the caller's list by reference, not a copy.
         */
        private List<GetSystemSuggestInfoBean.List2DTO> advices;

        public AdviceAdapter(List<GetSystemSuggestInfoBean.List2DTO> advices) {
            this.advices = advices;
        }

        @Override
        public void onBindViewHolder(AdviceViewHolder holder, int position) {
            GetSystemSuggestInfoBean.List2DTO dto = advices.get(position);
            holder.title.setText(dto.getSuggestContent());
            holder.time.setText(dto.getAddDate());
            // All image views are hidden first because holders are recycled; otherwise an earlier
            // row's images would stay visible.
            holder.imgsView.setVisibility(View.GONE);
            holder.imgOne.setVisibility(View.GONE);
            holder.imgTwo.setVisibility(View.GONE);
            holder.imgThree.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(dto.getSuggestImg())) {
                try {
                    // The image field is a comma-separated list of URLs. With two URLs such as
                    // "a,b", imgOne and imgTwo load and show, then imgs[2] throws and the catch
                    // skips the rest, so imgThree stays hidden.
                    String[] imgs = dto.getSuggestImg().split(",");
                    Log.d("rewrew", "imgs:" + dto.getSuggestImg() + ",length:" + imgs.length);
                    if (imgs.length != 0) {
                        holder.imgsView.setVisibility(View.VISIBLE);
                    } else
                        holder.imgsView.setVisibility(View.GONE);
                    Glide.with(context).load(imgs[0]).into(holder.imgOne);
                    holder.imgOne.setVisibility(View.VISIBLE);
                    Glide.with(context).load(imgs[1]).into(holder.imgTwo);
                    holder.imgTwo.setVisibility(View.VISIBLE);
                    Glide.with(context).load(imgs[2]).into(holder.imgThree);
                    holder.imgThree.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }

            // The array is split again here so each listener captures this row's paths. Views left
            // hidden above receive no taps, so an index is only used when its image was shown.
            if (!TextUtils.isEmpty(dto.getSuggestImg())) {
                try {
                    String[] imgs = dto.getSuggestImg().split(",");
                    holder.imgOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bitmapPath", imgs[0]);
                            FrgBigPicView frgBigPicView = FrgBigPicView.newInstance(bundle,context);
                            // Each tap creates a new dialog fragment, shown under the tag "1" on
                            // this fragment's manager.
                            frgBigPicView.show(getFragmentManager(),"1");
                        }
                    });
                    holder.imgTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bitmapPath", imgs[1]);
                            FrgBigPicView frgBigPicView = FrgBigPicView.newInstance(bundle,context);
                            frgBigPicView.show(getFragmentManager(),"1");
                        }
                    });
                    holder.imgThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("bitmapPath", imgs[2]);
                            FrgBigPicView frgBigPicView = FrgBigPicView.newInstance(bundle,context);
                            frgBigPicView.show(getFragmentManager(),"1");
                        }
                    });
                } catch (Exception e) {

                }
            }

            // Rows always show the ratio view, never the voting controls or the click flag.
            holder.clickFlag.setVisibility(View.GONE);
            holder.voteView.setVisibility(View.GONE);
            holder.ratioView.setVisibility(View.VISIBLE);
            holder.wantNum.setText(dto.getFavorNum() + " 人");
            holder.unWantNum.setText(dto.getOpposeNum() + " 人");
            // Equal counts, for example 0 and 0, set the bar to 50. Otherwise the favour rate
            // value is parsed as the integer progress.
            if (dto.getFavorNum().equals(dto.getOpposeNum())) {
                holder.progressBar.setProgress(50f);
            } else
                holder.progressBar.setProgress(Integer.parseInt(dto.getFavorRate()));

        }

        @Override
        public AdviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so RecyclerView supplies layout params
            // and adds the view itself.
            return new AdviceAdapter.AdviceViewHolder(LayoutInflater.from(getActivity()).inflate(com.zentaria.iportalandroid.R.layout.item_frg_all_of_user_advice, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list makes size() throw, and the catch turns that into 0 rows.
            try {
                return advices.size();
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Looks up every row subview once per inflated item, so binding does no repeated lookups.
         */
        class AdviceViewHolder extends RecyclerView.ViewHolder {
            TextView title, time;//标题和时间
            LinearLayout imgsView;//图片布局
            ImageView imgOne, imgTwo, imgThree;//三张图片
            TextView clickFlag;
            ImageView wantIcon, unWantIcon;//点赞和踩的icon
            RelativeLayout voteView;//投票View
            LinearLayout ratioView;//比率view
            TextView wantNum, unWantNum;//点赞和踩的人数
            WProgressBar progressBar;//进度条

            public AdviceViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.tv_title);
                time = view.findViewById(com.zentaria.iportalandroid.R.id.tv_time);
                imgsView = view.findViewById(com.zentaria.iportalandroid.R.id.ll_imgs_view);
                imgOne = view.findViewById(com.zentaria.iportalandroid.R.id.iv_imgs_one);
                imgTwo = view.findViewById(com.zentaria.iportalandroid.R.id.iv_imgs_two);
                imgThree = view.findViewById(com.zentaria.iportalandroid.R.id.iv_imgs_three);
                clickFlag = view.findViewById(com.zentaria.iportalandroid.R.id.tv_click_flag);
                wantIcon = view.findViewById(com.zentaria.iportalandroid.R.id.iv_want);
                unWantIcon = view.findViewById(com.zentaria.iportalandroid.R.id.iv_un_want);
                voteView = view.findViewById(com.zentaria.iportalandroid.R.id.rl_vote_view);
                ratioView = view.findViewById(com.zentaria.iportalandroid.R.id.ll_ratio_view);
                wantNum = view.findViewById(com.zentaria.iportalandroid.R.id.tv_want_num);
                unWantNum = view.findViewById(com.zentaria.iportalandroid.R.id.tv_un_want_num);
                progressBar = view.findViewById(com.zentaria.iportalandroid.R.id.w_progress_bar);
            }
        }
    }
}
