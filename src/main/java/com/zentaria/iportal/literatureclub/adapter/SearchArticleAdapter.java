/*
 * Shows article search results in a ListView, with the search keyword highlighted in titles and
 * praised articles coloured. getView binds each SearchArticleBean to a recycled row. A row click
 * opens the article's web page, sends a request with ActionType "2", and notifies an optional
 * listener. A click on the praise area goes through the holder's onPraise and sends ActionType
 * "1". On success, onPraise raises the count both on screen and in the matching bean, then redraws
 * so that recycled rows agree.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.bean.SearchArticleBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.content.res.SkinCompatResources;

public class SearchArticleAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<SearchArticleBean> articles;
	private String keyword;
	private OnStartAtyListener listener = null;

	public SearchArticleAdapter(List<SearchArticleBean> articles, String keyword, Context context) {
		this.articles = articles;
		this.keyword = keyword;
		this.context = context;
	}

	public void setOnStartAtyListener(OnStartAtyListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The title match treats the keyword as literal text and is case-sensitive, because the
	 * keyword goes through Pattern.quote. Matcher.quoteReplacement stops a $ or \ in the keyword
	 * from being read as a group reference. For example, the keyword "a$" in "a$b" yields "<font
	 * color='#ff5b71'>a$</font>b".
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.literature_club_search_article_item,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final SearchArticleBean article = articles.get(position);
		// equals is called on the bean's value, so a null flag throws here. Only "1" picks the
		// pressed icon and colour.
		if (article.getIsPrasie().equals("1")) {
			viewHolder.imgPraise
					.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_praise_pressed));
			viewHolder.tvPraise.setTextColor(SkinCompatResources.getInstance().getColor(R.color.watermelon));
		} else {
			viewHolder.imgPraise.setImageDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_praise));
			viewHolder.tvPraise.setTextColor(SkinCompatResources.getInstance().getColor(R.color.literature_text_gray));
		}
		// highlight the search keyword in the title
		viewHolder.tvTitle
				.setText(Html.fromHtml(article.getTitle().replaceAll(Pattern.quote(keyword),
						Matcher.quoteReplacement("<font color='#ff5b71'>" + keyword + "</font>"))));
		viewHolder.tvDate.setText(article.getPublishDt());
		viewHolder.tvTheme.setText("• " + article.getTheme() + " •");
		// The view's current text colour is passed as the fallback, so an unusable colour value
		// leaves the theme colour unchanged.
		viewHolder.tvTheme.setTextColor(CommonUtils.parseColorOrDefault(article.getLtrtColor(), viewHolder.tvTheme.getCurrentTextColor()));
		viewHolder.tvArticle.setText(article.getContent());
		viewHolder.tvWatch.setText(article.getViewTimes());
		viewHolder.tvPraise.setText(article.getPraiseTimes());
		viewHolder.tvComment.setText(article.getCommentTimes());
		// The article id is stored in the praise view's tag because onPraise receives only that
		// view and reads the id back from it.
		viewHolder.lyPraise.setTag(article.getId());

		// A new listener is set on each bind so that it captures this row's article, which is
		// declared final for that purpose.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TMenuGuide menu = new GridViewItemInfo();
				menu.setWebURL(article.getWebUrl());
				menu.setMenuName(article.getTitle());
				context.startActivity(new Intent(context, AtyWebView02.class).putExtra("itemInfo", menu));

				// This request has no callbacks, so its result is never checked. It is sent after
				// the web page has been started.
				RestCall.builder().params("AccountId", AppPrefs.getUid(context)).params("ArticleId", article.getId())
						.params("ActionType", "2").params("Func", "Ltrt-ArticlePraise").build().execute();

				if (listener != null) {
					listener.srartAty();
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		@BindView(com.zentaria.dallas_mo.R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_date)
		TextView tvDate;
		@BindView(R.id.tv_theme)
		TextView tvTheme;
		@BindView(R.id.tv_article)
		TextView tvArticle;
		@BindView(R.id.img_wach)
		ImageView imgWach;
		@BindView(R.id.tv_watch)
		TextView tvWatch;
		@BindView(R.id.ly_praise)
		LinearLayout lyPraise;
		@BindView(R.id.img_praise)
		ImageView imgPraise;
		@BindView(R.id.tv_praise)
		TextView tvPraise;
		@BindView(R.id.ly_comment)
		LinearLayout lyComment;
		@BindView(R.id.img_comment)
		ImageView imgComment;
		@BindView(R.id.tv_comment)
		TextView tvComment;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@OnClick(R.id.ly_praise)
		void onPraise(LinearLayout linearLayout) {
			// The id is read before the asynchronous call. If the view is rebound to another
			// article before the reply comes, the loop below still updates the article that was
			// praised.
			final Object articleId = linearLayout.getTag();
			RestCall.builder().params("AccountId", AppPrefs.getUid(context)).params("ArticleId", linearLayout.getTag())
					.params("ActionType", "1").params("Func", "Ltrt-ArticlePraise")
					.success(new SuccessCallback() {

						@Override
						public void onSuccess(String data) {
							// The reply is decoded before it is parsed. An isOk of "1" counts as
							// success and "0" shows the server message. Any other value does
							// nothing.
							CommonResult result = JSON.parseObject(CommonUtils.decode(data), CommonResult.class);
							if (result.getIsOk().equals("1")) {
								imgPraise.setImageDrawable(
										SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_praise_pressed));
								// Empty text counts as zero, so "" becomes "1" and "5" becomes
								// "6". Text that is not numeric throws NumberFormatException.
								tvPraise.setText((Integer.valueOf(tvPraise.getText().toString().isEmpty() ? "0"
										: tvPraise.getText().toString()) + 1) + "");
								tvPraise.setTextColor(SkinCompatResources.getInstance().getColor(R.color.watermelon));
								// Record the praise on the article itself so rebinding shows it.
								for (SearchArticleBean item : articles) {
									// A null tag matches no article, so no bean changes in that
									// case, although the screen count has already gone up.
									if (articleId != null && articleId.equals(item.getId())) {
										String times = item.getPraiseTimes();
										item.setPraiseTimes((Integer.valueOf(times == null || times.isEmpty() ? "0" : times) + 1) + "");
										item.setIsPrasie("1");
									}
								}
								// The beans now hold the new count and flag, so this redraw shows
								// the same values as the direct view updates above.
								SearchArticleAdapter.this.notifyDataSetChanged();

							} else if (result.getIsOk().equals("0")) {
								ToastUtils2.show(context, result.getMsg());
							}
						}
					}).error(new ErrorCallback() {

						@Override
						public void onError(int code, String msg) {
							// Error and failure both show the same network message, and neither
							// one changes the praise state.
							ToastUtils2.show(context,
									context.getResources().getString(R.string.network_connection_abnormal));
						}
					}).failure(new FailureCallback() {

						@Override
						public void onFailure() {
							ToastUtils2.show(context,
									context.getResources().getString(R.string.network_connection_abnormal));
						}
					}).build().execute();
		}
	}

	/**
	 * Called after a row click has started the web page and sent its request.
	 */
	public interface OnStartAtyListener {
		public void srartAty();
	}
}
