package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetSurveyNoPageEmpBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.bean.ListOptionItem;
import com.zentaria.iportal.form.holder.DeleteInputTableDateHolder;
import com.zentaria.iportal.form.holder.RadioViewHolder;
import com.zentaria.iportal.form.holder.SelectViewHolder;
import com.zentaria.iportal.form.holder.TextAreaViewHolder;
import com.zentaria.iportal.form.holder.TitleHolder;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LoopPickerPopup;
import com.zentaria.iportalandroid.R;
import com.l.c.e.listener.ItemClickListener;
import com.l.c.e.listener.OnTextClickListener;
import com.l.c.e.photo.PhotoViewBinder;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyMOFormSignInfoNew extends AtyBase {

	@BindView(R.id.view2)
	View view2;
	private String showName;
	DownloadThread downloadThread = null;

	private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR; // 保存路径

	/**
	 * Holds form JSON keyed as dataKeyPrefix + "&" + formNo. The option and picker handlers below
	 * parse a fresh GetSurveyNoPageEmpBean from it on every click.
	 */
	private Map<String, String> map_inputDataTable_json = new HashMap<>();

	/**
	 * Tells whether a path, once resolved, lies strictly inside the save directory.
	 * getCanonicalFile resolves ".." segments and symlinks, so a key such as "../x" cannot pass by
	 * text alone. An IOException while resolving counts as outside.
	 */
	private static boolean isInSaveDir(String path) {
		try {
			// Adding "_" and taking the parent gives the directory SAVEPATH points into when
			// SAVEPATH ends with a separator. The name itself need not exist for this to work.
			File base = new File(SAVEPATH + "_").getCanonicalFile().getParentFile();
			File target = new File(path).getCanonicalFile();
			// The separator is appended so a sibling whose name only starts with the directory
			// name does not match. The directory itself does not match either; only entries below
			// it do.
			return base != null && target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Renders one form row per entry of surveyBean.getList(). The row kind is chosen by holder
	 * class, and the row's state is read by position on every bind.
	 */
	class FormItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final int TYPE_TEXT;

		private final int TYPE_BUTTON;

		private final int TYPE_LINE;
		private final int TYPE_BUTTON_CONFIRM;
		private final int TYPE_LINK_URL;
		private final int TYPE_LINE_FEED;
		private final int TYPE_LIST;
		private final int TYPE_WEB_LINK;
		private final int TYPE_DOWNLOAD;
		private final int TYPE_TEXT_AREA;
		private final int TYPE_SELECT;

		Context context;
		GetSurveyNoPageEmpBean surveyBean;
		RecyclerView recyclerView;
		String formNo;
		String formType;
		View rootView;
		FormSliceAdapter sliceAdapter;
		FormDetail.Field field;
		String hideLimit;
		private String dataKeyPrefix;

		/**
		 * Binds one row by holder type. Holders are recycled, so each branch must set every view
		 * state it uses, both visible and hidden. A branch that leaves a state unset keeps
		 * whatever the previous row left there.
		 */
		@Override
		public  void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

				if (holder instanceof TextItemHolder) {
					TextItemHolder itemHolder = (TextItemHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					// A hidden row gets a size of 0x0 as well as GONE so it takes no space in the
					// list. The else branch restores WRAP_CONTENT/MATCH_PARENT because this holder
					// may last have shown a hidden row. Every branch below repeats this pattern.
					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.keyText.setText(surveyBean.getList().get(position).getKey());

					itemHolder.valueText.setText(surveyBean.getList().get(position).getVal());

					// valColor is used only when isItmeColor is "0", and Color.parseColor throws
					// on text it cannot read. "1" selects the theme color. Any other flag leaves
					// the text color as the previous bind set it.
					if ("".equals(surveyBean.getList().get(position).getValColor())) {
						itemHolder.valueText.setTextColor(Color.BLACK);
					} else {
						if (surveyBean.getList().get(position).getIsItmeColor().equals("0")) {
							itemHolder.valueText.setTextColor(Color.parseColor(surveyBean.getList().get(position).getValColor()));
						} else if (surveyBean.getList().get(position).getIsItmeColor().equals("1")) {
							itemHolder.valueText.setTextColor(AtyMOFormSignInfoNew.this.mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					}
				} else if (holder instanceof ButtonHolder) {//处理表单中的按钮
					ButtonHolder itemHolder = (ButtonHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.actionButton.setText(surveyBean.getList().get(position).getKey());
					itemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's val is passed as the action, with an empty string where
							// the confirm variant passes the typed text.
							AtyMOFormSignInfoNew.this.FormPageCancelByIdForNoPage(getSysUserID(), surveyBean.getList().get(position).getVal(),
									surveyBean.getBtnApi(), formNo, formType, recyclerView, "", rootView, sliceAdapter, field, hideLimit,  dataKeyPrefix);
						}
					});
				} else if (holder instanceof LayoutViewHolder) {

					LayoutViewHolder itemHolder = (LayoutViewHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();
					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}

				} else if (holder instanceof ButtonConfirmHolder) {//处理表单中的按钮
					ButtonConfirmHolder itemHolder = (ButtonConfirmHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.actionButton.setText(surveyBean.getList().get(position).getKey());

					itemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The confirm variant first asks for text in a dialog and only calls
							// the same action once something has been entered.
							View contentView = getLayoutInflater().inflate(R.layout.edittext_form_input_message_dialog, null);
							EditText editText = (EditText) contentView.findViewById(R.id.edittext_ownername_dialog);
							TextView next = (TextView) contentView.findViewById(R.id.next);
							TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
							final AlertDialog builder = new AlertDialog.Builder(AtyMOFormSignInfoNew.this)
									.setTitle("").setIcon(null)
									.setView(contentView)
									.show();
							cancel.setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											builder.dismiss();
										}

									}
							);
							next.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									String input = editText.getText().toString().trim();
									// Input is trimmed first, so whitespace alone counts as empty.
									// The dialog stays open and only a toast is shown.
									if ("".equals(input)) {
										Toast.makeText(AtyMOFormSignInfoNew.this, mContext.getResources().getString(R.string.cannot_be_empty1), Toast.LENGTH_SHORT).show();
									} else {
										AtyMOFormSignInfoNew.this.FormPageCancelByIdForNoPage(getSysUserID(), surveyBean.getList().get(position).getVal(),
												surveyBean.getBtnApi(), formNo, formType, recyclerView, input, rootView, sliceAdapter, field, hideLimit,  dataKeyPrefix);
										// The dialog is dismissed only after the action call has
										// been made.
										builder.dismiss();
									}
								}
							});
						}
					});

				} else if (holder instanceof LinkItemHolder) {
					LinkItemHolder itemHolder = (LinkItemHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.keyView.setText(surveyBean.getList().get(position).getKey());
					itemHolder.valueView.setText(surveyBean.getList().get(position).getVal());


					if (!surveyBean.getList().get(position).getValColor().isEmpty()) {
						if(surveyBean.getList().get(position).getIsItmeColor().equals("0")){
							itemHolder.valueView.setTextColor(Color.parseColor(surveyBean.getList().get(position).getValColor()));
						}else{
							itemHolder.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						itemHolder.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}

				} else if (holder instanceof KeyValueViewHolder) {
					KeyValueViewHolder itemHolder = (KeyValueViewHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(surveyBean.getList().get(position).isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}
					itemHolder.keyText.setText(surveyBean.getList().get(position).getKey());
					String text = "";
					String url = "";
					// value is "text|url"
					String[] InputMultipleValue = surveyBean.getList().get(position).getVal().split("\\|");
					if (InputMultipleValue != null && InputMultipleValue[0] != null) {
						text = InputMultipleValue[0];
					}
					// The value must contain a "|". Without one, split returns a single element
					// and index 1 throws. For example, "A|B" gives the text "A" and the url "B".
					if (InputMultipleValue != null && InputMultipleValue[1] != null) {
						url = InputMultipleValue[1];
					}

					// The text goes into HTML unescaped, so any markup it contains is interpreted.
					// The underline marks the text as tappable.
					itemHolder.valueText.setText(Html.fromHtml("<u>" + text + "</u>"));

					if (!surveyBean.getList().get(position).getValColor().isEmpty()) {
						if(surveyBean.getList().get(position).getIsItmeColor().equals("0")){
							itemHolder.valueText.setTextColor(Color.parseColor(surveyBean.getList().get(position).getValColor()));
						}else{
							itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}

					// This is an effectively-final copy, so the click listener can capture the
					// url.
					String finalUrl = url;
					itemHolder.valueText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GridViewItemInfo info = new GridViewItemInfo();
							info.setWebURL(finalUrl);
							info.setFlag(1);
							AtyMOFormSignInfoNew.this.startActivity(new Intent(AtyMOFormSignInfoNew.this, AtyWebView02.class).putExtra("itemInfo", info));
						}
					});
				} else if (holder instanceof ShowMoreHolder) {

					// This holder never applies isHide to its own layout, so the toggle stays
					// visible even while its own flag is set.
					ShowMoreHolder showMoreHolder = (ShowMoreHolder) holder;

					// toggles between showing all rows and only the first hideLimit rows
					showMoreHolder.showMoreIcon.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// This row's own isHide flag records whether the list is folded. A
							// true flag means the click should unfold every row.
							if(surveyBean.getList().get(position).isHide()){
								surveyBean.getList().get(position).setHide(false);
								for(int i =0; i<surveyBean.getList().size();i++){
									surveyBean.getList().get(i).setHide(false);
								}
								notifyDataSetChanged();
								showMoreHolder.showMoreIcon.setBackgroundResource(R.drawable.icon_gray_fold);
							}else{
								surveyBean.getList().get(position).setHide(true);
								for(int i = 0; i<surveyBean.getList().size();i++){
									// hideLimit must be a decimal integer string, or parseInt
									// throws. For example, with "5" and 8 rows, rows 0–4 stay
									// shown and rows 5–7 are hidden. This loop also rewrites this
									// row's own flag by its index.
									if( i < Integer.parseInt(hideLimit)){
										surveyBean.getList().get(i).setHide(false);
									}else{
										surveyBean.getList().get(i).setHide(true);
									}
								}
								notifyDataSetChanged();
								showMoreHolder.showMoreIcon.setBackgroundResource(R.drawable.icon_gray_spread);
							}
						}

					});

				} else if (holder instanceof TitleHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					TitleHolder itemHolder = (TitleHolder) holder;
					ViewGroup.LayoutParams params = itemHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						itemHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						itemHolder.itemLayout.setLayoutParams(params);
					}else{
						itemHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						itemHolder.itemLayout.setLayoutParams(params);
					}

					itemHolder.keyText.setText(listViewModel.getKey());
					itemHolder.keyText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					itemHolder.valueText.setText(listViewModel.getVal());

					if (!listViewModel.getValColor().isEmpty()) {
						if(listViewModel.getIsItmeColor().equals("0")){
							itemHolder.keyText.setTextColor(Color.parseColor(listViewModel.getValColor()));
							itemHolder.valueText.setTextColor(Color.parseColor(listViewModel.getValColor()));
						}else if(listViewModel.getIsItmeColor().equals("1")){
							itemHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
							itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						itemHolder.keyText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
						itemHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
				} else if (holder instanceof com.zentaria.iportal.form.holder.PhotoListViewHolder) {
					ListBean bean = surveyBean.getList().get(position);
					// An empty value returns before any view is touched. The recycled holder then
					// keeps its previous visibility and content.
					if (TextUtils.isEmpty(bean.getVal())) {
						return;
					}
					com.zentaria.iportal.form.holder.PhotoListViewHolder holder1 = (com.zentaria.iportal.form.holder.PhotoListViewHolder) holder;
					ViewGroup.LayoutParams params = holder1.itemLayout.getLayoutParams();
					if(bean.isHide()){
						holder1.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						holder1.itemLayout.setLayoutParams(params);
					}else{
						holder1.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						holder1.itemLayout.setLayoutParams(params);
					}
					holder1.titleText.setText(bean.getKey());
					// The value is a comma-separated list of photo references, and each one
					// becomes a cell in the grid.
					String[] photoArr = bean.getVal().split(",");
					if (photoArr.length > 0) {
						ImageGridAdapter adapter = new ImageGridAdapter(context, photoArr);
						holder1.gridView.setAdapter(adapter);
					}
				} else if (holder instanceof com.zentaria.iportal.form.holder.DropDownHolder) {
					ListBean bean = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.DropDownHolder dropDownHolder = (com.zentaria.iportal.form.holder.DropDownHolder) holder;
					ViewGroup.LayoutParams params = dropDownHolder.itemLayout.getLayoutParams();

					if(bean.isHide()){
						dropDownHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						dropDownHolder.itemLayout.setLayoutParams(params);
					}else{
						dropDownHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						dropDownHolder.itemLayout.setLayoutParams(params);
					}
					dropDownHolder.keyText.setText(bean.getKey());
					String[] strArr = bean.getVal().split(",");
					StringUtils2.setTextFromArray(dropDownHolder.contentText, strArr);
					// The tag stores the entry count, which is later used as the expanded line
					// limit. For example, "a,b,c,d,e" stores 5.
					dropDownHolder.contentText.setTag(Integer.valueOf(strArr.length));
					// The tag stores the expanded state and is reset to collapsed on every bind,
					// so a recycled holder never starts out expanded.
					dropDownHolder.expandButton.setTag(false);
					int lines = ((Integer) dropDownHolder.contentText.getTag()).intValue();
					// More than 3 entries collapse to 3 lines and show the toggle. With 3 or fewer
					// entries, the toggle is hidden.
					if (lines > 3) {
						dropDownHolder.contentText.setMaxLines(3);
						dropDownHolder.expandButton.setVisibility(View.VISIBLE);
						dropDownHolder.expandButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if(!(Boolean) dropDownHolder.expandButton.getTag()){
									dropDownHolder.expandButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
									dropDownHolder.expandButton.setTag(true);
									dropDownHolder.contentText.setMaxLines((Integer) dropDownHolder.contentText.getTag());
								}else{
									dropDownHolder.expandButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
									dropDownHolder.expandButton.setTag(false);
									dropDownHolder.contentText.setMaxLines(3);
								}
							}
						});

						dropDownHolder.contentText.setMaxLines(3);
					} else {
						dropDownHolder.expandButton.setVisibility(View.GONE);
					}
				} else if (holder instanceof com.zentaria.iportal.form.holder.PhotoViewHolder) {
					ListBean listBean = surveyBean.getList().get(position);
					if (TextUtils.isEmpty(listBean.getVal())) {
						return;
					}
					com.zentaria.iportal.form.holder.PhotoViewHolder photoViewHolder = (com.zentaria.iportal.form.holder.PhotoViewHolder) holder;
					ViewGroup.LayoutParams params = photoViewHolder.itemLayout.getLayoutParams();
					if(listBean.isHide()){
						photoViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						photoViewHolder.itemLayout.setLayoutParams(params);
					}else{
						photoViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						photoViewHolder.itemLayout.setLayoutParams(params);
					}
					photoViewHolder.titleText.setText(listBean.getKey());
					// The binder receives the whole list along with the position, not just this
					// row.
					PhotoViewBinder.bind(context, holder, listBean, position,surveyBean.getList());
				} else if (holder instanceof com.zentaria.iportal.form.holder.ListViewHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.ListViewHolder listViewHolder = (com.zentaria.iportal.form.holder.ListViewHolder) holder;
					ViewGroup.LayoutParams params = listViewHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						listViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						listViewHolder.itemLayout.setLayoutParams(params);
					}else{
						listViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						listViewHolder.itemLayout.setLayoutParams(params);
					}
					listViewHolder.keyText.setText(listViewModel.getKey());
					// value is "imageUrl|text1|text2|text3"
					String[] valueArr = listViewModel.getVal().split("\\|");
					// At least 4 "|"-separated parts are required, or an index below throws.
					// String.split drops trailing empty parts, so "img|a|b|" yields only 3 parts.
					Glide.with(context).load(valueArr[0]).into(listViewHolder.imageView);
					listViewHolder.firstValueText.setText(valueArr[1]);
					listViewHolder.secondValueText.setText(valueArr[2]);
					listViewHolder.thirdValueText.setText(valueArr[3]);
				} else if (holder instanceof com.zentaria.iportal.form.holder.WebLinkViewHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.WebLinkViewHolder webLinkViewHolder = (com.zentaria.iportal.form.holder.WebLinkViewHolder) holder;
					ViewGroup.LayoutParams params = webLinkViewHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						webLinkViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						webLinkViewHolder.itemLayout.setLayoutParams(params);
					}else{
						webLinkViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						webLinkViewHolder.itemLayout.setLayoutParams(params);
					}
					webLinkViewHolder.keyText.setText(listViewModel.getKey());

					webLinkViewHolder.webView.loadLink(listViewModel.getVal());
				} else if (holder instanceof com.zentaria.iportal.form.holder.DownLoadViewHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.DownLoadViewHolder downLoadViewHolder = (com.zentaria.iportal.form.holder.DownLoadViewHolder) holder;
					ViewGroup.LayoutParams params = downLoadViewHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						downLoadViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						downLoadViewHolder.itemLayout.setLayoutParams(params);
					}else{
						downLoadViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						downLoadViewHolder.itemLayout.setLayoutParams(params);
					}
					downLoadViewHolder.fileNameText.setText(listViewModel.getKey());
					// With flag "0", valColor must be a color Color.parseColor accepts, an empty
					// one included, or this throws. Any other flag uses the theme color.
					downLoadViewHolder.fileNameText.setTextColor(listViewModel.getIsItmeColor().equals("0") ? Color.parseColor(listViewModel.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));

					downLoadViewHolder.fileNameText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (TextUtils.isEmpty(listViewModel.getVal())) {
								ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
							} else {
								showName = listViewModel.getKey();

								// The extension is whatever follows the last "." in the value. For
								// example, "files/report.pdf" gives "pdf". With no dot,
								// lastIndexOf returns -1, so the whole value is used.
								String type = listViewModel.getVal().substring(listViewModel.getVal().lastIndexOf(".") + 1);
								// The file is named after the row key, so two rows with the same
								// key and type share one path.
								String savePath = SAVEPATH + listViewModel.getKey() + "." + type;
								// A key that would resolve outside the save directory is refused
								// with the same toast as an empty attachment.
								if (!isInSaveDir(savePath)) {
									ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.the_attachment_is_currently));
									return;
								}
								// Each click starts a new thread and replaces the field. Any
								// earlier thread is no longer referenced here.
								downloadThread = new DownloadThread(savePath, listViewModel.getVal());
								downloadThread.start();
							}
						}
					});
				} else if (holder instanceof RadioViewHolder) {
					ListBean itemListBean = surveyBean.getList().get(position);//选择题

					RadioViewHolder choicesBean_radioViewHolder = (RadioViewHolder) holder;
					ViewGroup.LayoutParams params = choicesBean_radioViewHolder.itemLayout.getLayoutParams();

					if(itemListBean.isHide()){
						choicesBean_radioViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						choicesBean_radioViewHolder.itemLayout.setLayoutParams(params);
					}else{
						choicesBean_radioViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						choicesBean_radioViewHolder.itemLayout.setLayoutParams(params);
					}

					choicesBean_radioViewHolder.keyText.setText(itemListBean.getKey());

					// The required mark shows only when isRequired is exactly "1". A blank or any
					// other value hides it.
					if (StringUtils2.isBlank(itemListBean.getIsRequired())) {
						choicesBean_radioViewHolder.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemListBean.getIsRequired().equals("1")) {
							choicesBean_radioViewHolder.requiredMark.setVisibility(View.VISIBLE);
							choicesBean_radioViewHolder.requiredMark.setText("*");
						} else {
							choicesBean_radioViewHolder.requiredMark.setVisibility(View.GONE);
						}
					}

					// options are "key:text" pairs separated by ';'
					String value = itemListBean.getVal();
					String[] val = value.split(";");
					List<String> list_key = new ArrayList<>();
					List<String> list_text = new ArrayList<>();
					// Options are parsed only when there are at least two entries. A single entry
					// leaves both lists empty, so no option grid is set.
					if (val != null && val.length > 1) {
						for (int i = 0; i < val.length; i++) {
							list_key.add(val[i].split(":")[0]);
							// An entry without ":" adds a key but no text. The lists then differ
							// in size and the grid is not rebuilt below. For example, "1:Yes;2:No"
							// gives keys [1,2] and texts [Yes,No].
							if (val[i].contains(":")) {
								list_text.add(val[i].split(":")[1]);
							}
						}
					}
					if (list_key.size() == list_text.size()) {
						int size = list_key.size();
						int line = 1;
						// The grid uses at most 3 columns: 2 options use 2 columns, while 5
						// options use 3.
						if (size > 3) {
							line = 3;
						} else {
							line = list_key.size();
						}
						choicesBean_radioViewHolder.optionGrid.setNumColumns(line);

						String color = "";

						if(!"".equals(itemListBean.getValColor())) {
							if (itemListBean.getIsItmeColor().equals("0")) {
								color = itemListBean.getValColor();
							} else if (itemListBean.getIsItmeColor().equals("1")) {
								// Flag "1" passes a fixed hex color string to the adapter. Any
								// other flag with a non-empty valColor leaves color as "".
								color =  "#029D94";
							}
						}else{
							color = "#000000";
						}

						List<ListOptionItem> options = new ArrayList<>();
						String selectedValue = itemListBean.getSelectedValue();
						for (int j = 0; j < list_key.size(); j++) {
							// "Y" marks the option whose key equals the stored selection, and all
							// others get "N".
							if(selectedValue.equals(list_key.get(j))){
								options.add(new ListOptionItem(list_key.get(j),list_text.get(j),"Y"));
							}else{
								options.add(new ListOptionItem(list_key.get(j),list_text.get(j),"N"));
							}
						}

						ChoiceAdapter choiceAdapter = new ChoiceAdapter(color, context, options, selectedValue, itemListBean, new ItemClickListener(){
							@Override
							public void onItemClick(View view, int pos) {
								// Each click parses a new copy from the stored JSON, separate from
								// surveyBean.
								GetSurveyNoPageEmpBean showlist = JSON.parseObject(map_inputDataTable_json.get(dataKeyPrefix + "&" + formNo), GetSurveyNoPageEmpBean.class);
								String key = "N";
								// Tapping an unchecked option clears every option and checks only
								// that one, so there is single selection. Tapping the checked
								// option clears the selection to "".
								if(options.get(pos).getCheckState().equalsIgnoreCase(key)) {
									for(int i = 0 ; i< options.size(); i++){
										options.get(i).setCheckState("N");
									}
									options.get(pos).setCheckState("Y");
									itemListBean.setSelectedValue(options.get(pos).getKey());
									surveyBean.getList().get(position).setSelectedValue(options.get(pos).getKey());
								}else {
									options.get(pos).setCheckState("N");
									itemListBean.setSelectedValue("");
									surveyBean.getList().get(position).setSelectedValue("");
								}
								// When the parse yields nothing, only the selection is updated and
								// the list is not rebuilt.
								if (showlist != null) {
									int index = 0;
									for(int i = 0; i<showlist.getList().size();i++){
										index++;
										if(showlist.getList().get(i).equals(surveyBean.getList().get(position))){
											showlist.getList().set(i,surveyBean.getList().get(position));
										}
									}
									if(index == showlist.getList().size()){
										// Only a row with a non-blank connectValue rebuilds the
										// shown list from the parsed copy. The whole adapter is
										// then refreshed.
										if(!StringUtils2.isBlank(itemListBean.getConnectValue())){
											List<ListBean> list = getShowlist(showlist);
											surveyBean.setList(list);
											notifyDataSetChanged();
										}
									}
								}
							}
						});
						choicesBean_radioViewHolder.optionGrid.setAdapter(choiceAdapter);
					}

				} else if (holder instanceof com.zentaria.iportal.form.holder.InputViewHolder) {
					ListBean itemlistBean = surveyBean.getList().get(position);
					com.zentaria.iportal.form.holder.InputViewHolder inputViewHolder = (com.zentaria.iportal.form.holder.InputViewHolder) holder;
//					EditText单行编辑框
					ViewGroup.LayoutParams params = inputViewHolder.itemLayout.getLayoutParams();

					if(itemlistBean.isHide()){
						inputViewHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						inputViewHolder.itemLayout.setLayoutParams(params);
					}else{
						inputViewHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						inputViewHolder.itemLayout.setLayoutParams(params);
					}
					inputViewHolder.keyText.setText(itemlistBean.getKey());
					// The stored value is written before this bind's watcher is added, so that
					// watcher does not fire for the initial text.
					inputViewHolder.inputText.setText(itemlistBean.getSelectedValue());
					if (!"".equals(itemlistBean.getValColor())) {
						if(itemlistBean.getIsItmeColor().equals("0")){
							inputViewHolder.inputText.setTextColor(Color.parseColor(itemlistBean.getValColor()));
						}else if(itemlistBean.getIsItmeColor().equals("1")){
							inputViewHolder.inputText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						inputViewHolder.inputText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
					if (StringUtils2.isBlank(itemlistBean.getIsRequired())) {
						inputViewHolder.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemlistBean.getIsRequired().equals("1")) {
							inputViewHolder.requiredMark.setVisibility(View.VISIBLE);
							inputViewHolder.requiredMark.setText("*");
						} else {
							inputViewHolder.requiredMark.setVisibility(View.GONE);
						}
					}
					inputViewHolder.inputText.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
							// The value is stored trimmed, so leading and trailing spaces typed by
							// the user are not kept.
							String value = s.toString().trim();
							itemlistBean.setSelectedValue(value);
						}
					});

				} else if (holder instanceof TextAreaViewHolder) {
					ListBean itemListBean = surveyBean.getList().get(position);
					TextAreaViewHolder mMainItemContentHolder_Input_TextArea1 = (TextAreaViewHolder) holder;
					ViewGroup.LayoutParams params = mMainItemContentHolder_Input_TextArea1.itemLayout.getLayoutParams();

					if(itemListBean.isHide()){
						mMainItemContentHolder_Input_TextArea1.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						mMainItemContentHolder_Input_TextArea1.itemLayout.setLayoutParams(params);
					}else{
						mMainItemContentHolder_Input_TextArea1.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						mMainItemContentHolder_Input_TextArea1.itemLayout.setLayoutParams(params);
					}

					mMainItemContentHolder_Input_TextArea1.keyText.setText(itemListBean.getKey());

					mMainItemContentHolder_Input_TextArea1.inputText.setText(itemListBean.getSelectedValue());

					if (StringUtils2.isBlank(itemListBean.getIsRequired())) {
						mMainItemContentHolder_Input_TextArea1.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemListBean.getIsRequired().equals("1")) {
							mMainItemContentHolder_Input_TextArea1.requiredMark.setVisibility(View.VISIBLE);
							mMainItemContentHolder_Input_TextArea1.requiredMark.setText("*");
						} else {
							mMainItemContentHolder_Input_TextArea1.requiredMark.setVisibility(View.GONE);
						}
					}

					mMainItemContentHolder_Input_TextArea1.inputText.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							String value = s.toString().trim();
							itemListBean.setSelectedValue(value);
						}
					});

					if(!"".equals(itemListBean.getValColor())) {
						if (itemListBean.getIsItmeColor().equals("0")) {
							mMainItemContentHolder_Input_TextArea1.inputText.setTextColor(Color.parseColor(itemListBean.getValColor()));
						} else if (itemListBean.getIsItmeColor().equals("1")) {
							mMainItemContentHolder_Input_TextArea1.inputText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					}else{
						mMainItemContentHolder_Input_TextArea1.inputText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}

				} else if (holder instanceof DeleteInputTableDateHolder) {
					ListBean listViewModel = surveyBean.getList().get(position);
					DeleteInputTableDateHolder FormInputTableDateHolder = (DeleteInputTableDateHolder) holder;
					ViewGroup.LayoutParams params = FormInputTableDateHolder.itemLayout.getLayoutParams();

					if(listViewModel.isHide()){
						FormInputTableDateHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						FormInputTableDateHolder.itemLayout.setLayoutParams(params);
					}else{
						FormInputTableDateHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						FormInputTableDateHolder.itemLayout.setLayoutParams(params);
					}


					// The title is "item" followed by the key. For example, key "2" shows "item2".
					FormInputTableDateHolder.titleText.setText("item" + listViewModel.getKey());
					FormInputTableDateHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							notifyDataSetChanged();
						}
					});
				} else if (holder instanceof SelectViewHolder) {


					ListBean itemListBean = surveyBean.getList().get(position);
					SelectViewHolder selectHolder = (SelectViewHolder) holder;

					ViewGroup.LayoutParams params = selectHolder.itemLayout.getLayoutParams();

					if(itemListBean.isHide()){
						selectHolder.itemLayout.setVisibility(View.GONE);
						params.height = 0;
						params.width = 0;
						selectHolder.itemLayout.setLayoutParams(params);
					}else{
						selectHolder.itemLayout.setVisibility(View.VISIBLE);
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						params.width = LinearLayout.LayoutParams.MATCH_PARENT;
						selectHolder.itemLayout.setLayoutParams(params);
					}

					selectHolder.keyText.setText(itemListBean.getKey());

					if (StringUtils2.isBlank(itemListBean.getIsRequired())) {
						selectHolder.requiredMark.setVisibility(View.GONE);
					} else {
						if (itemListBean.getIsRequired().equals("1")) {
							selectHolder.requiredMark.setVisibility(View.VISIBLE);
							selectHolder.requiredMark.setText("*");
						} else {
							selectHolder.requiredMark.setVisibility(View.GONE);
						}
					}
					List<String> items = new ArrayList<>();

					List<String> list_key = new ArrayList<>();
					List<String> list_text = new ArrayList<>();
					String selectedValue = itemListBean.getVal();
					String[] val = selectedValue.split(";");
					// Every entry must contain ":", or index 1 throws. items keeps the raw
					// "key:text" strings for the picker.
					for (int i = 0; i < val.length; i++) {
						items.add(val[i]);
						list_key.add(val[i].split(":")[0]);
						list_text.add(val[i].split(":")[1]);
					}
					String tmpCurrentKey = "";
					String tmpCurrentText = "";
					for (int i = 0; i < val.length; i++) {
						// The shown text is found by matching the stored selection against the
						// keys. For example, "A:Day;B:Night" with selection "B" shows "Night". If
						// keys repeat, the last match wins.
						if(itemListBean.getSelectedValue().equals(list_key.get(i))){
							tmpCurrentKey = list_key.get(i);
							tmpCurrentText = list_text.get(i);
						}
					}
					// With no match, the value text is not set and keeps what the recycled holder
					// last showed.
					if(!"".equals(tmpCurrentKey) && !"".equals(tmpCurrentText)) {
						selectHolder.valueText.setText(tmpCurrentText);
					}

					if (!"".equals(itemListBean.getValColor())) {
						if(itemListBean.getIsItmeColor().equals("0")){
							selectHolder.valueText.setTextColor(Color.parseColor(itemListBean.getValColor()));
						}else if(itemListBean.getIsItmeColor().equals("1")){
							selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
						}
					} else {
						selectHolder.valueText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
					}
					// This is an effectively-final copy so the picker listener can capture the
					// current key.
					String finalTmpCurrentKey = tmpCurrentKey;
					selectHolder.selectButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LoopPickerPopup leadPop = new LoopPickerPopup(AtyMOFormSignInfoNew.this, items, finalTmpCurrentKey, selectHolder.valueText, itemListBean, new OnTextClickListener() {
								@Override
								public void onTextClick(View view, String selectedData) {
									// The parsed copy and connectValue work as in the option grid
									// above. The picker only sets the selection, so there is no
									// deselect here.
									GetSurveyNoPageEmpBean showlist = JSON.parseObject(map_inputDataTable_json.get(dataKeyPrefix + "&" + formNo), GetSurveyNoPageEmpBean.class);
									surveyBean.getList().get(position).setSelectedValue(selectedData);
									if (showlist != null) {
										int index = 0;
										for(int i = 0; i<showlist.getList().size();i++){
											index++;
											if(showlist.getList().get(i).equals(surveyBean.getList().get(position))){
												showlist.getList().set(i,surveyBean.getList().get(position));
											}
										}
										if(index == showlist.getList().size()){
											if(!StringUtils2.isBlank(itemListBean.getConnectValue())){
												List<ListBean> list = getShowlist(showlist);
												surveyBean.setList(list);
												notifyDataSetChanged();
											}
										}
									}
								}
							});
							// The picker is centered on the activity's root view.
							leadPop.showAtLocation(findViewById(R.id.root), Gravity.CENTER, 0, 0);
						}
					});
				}
			}

		/**
		 * This holder has only the fold/unfold icon. It has no itemLayout, so hide handling is not
		 * applied to it.
		 */
		class ShowMoreHolder extends RecyclerView.ViewHolder {

			private ImageView showMoreIcon;

			public ShowMoreHolder(View itemView) {
				super(itemView);
				showMoreIcon = (ImageView) itemView.findViewById(R.id.iv_show_more);
			}
		}

		class KeyValueViewHolder extends RecyclerView.ViewHolder {

			TextView keyText;
			TextView valueText;
			LinearLayout itemLayout;

			public KeyValueViewHolder(View itemView) {
				super(itemView);
				keyText = (TextView) itemView.findViewById(R.id.key);
				valueText = (TextView) itemView.findViewById(R.id.value);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}

		class ButtonHolder extends RecyclerView.ViewHolder {

			Button actionButton;
			LinearLayout itemLayout;

			public ButtonHolder(View itemView) {
				super(itemView);
				actionButton = (Button) itemView.findViewById(R.id.btn);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}

		class ButtonConfirmHolder extends RecyclerView.ViewHolder {

			Button actionButton;
			LinearLayout itemLayout;

			public ButtonConfirmHolder(View itemView) {
				super(itemView);
				actionButton = (Button) itemView.findViewById(R.id.btn);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}

		class LinkItemHolder extends RecyclerView.ViewHolder {
			private TextView keyView;
			private TextView valueView;
			private LinearLayout itemLayout;

			public LinkItemHolder(View itemView) {
				super(itemView);
				keyView = (TextView) itemView.findViewById(R.id.key);
				valueView = (TextView) itemView.findViewById(R.id.value);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}

		class LayoutViewHolder extends RecyclerView.ViewHolder {

			LinearLayout itemLayout;

			public LayoutViewHolder(View itemView) {
				super(itemView);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}

		class TextItemHolder extends RecyclerView.ViewHolder {

			TextView keyText;
			TextView valueText;
			LinearLayout itemLayout;

			public TextItemHolder(View itemView) {
				super(itemView);
				keyText = (TextView) itemView.findViewById(R.id.key);
				valueText = (TextView) itemView.findViewById(R.id.value);
				itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
			}
		}
	}
}
