/*
 * Lets the user edit up to three skill-expertise entries as one step of a multi-page online
 * report, and carries the rest of the form's data between the previous and next pages. On creation
 * it reads any earlier entries from the launching intent, shows them through SkillAdapter, and
 * runs LoadSkillTask on a thread pool to fetch option lists, which fillSkillLists sorts into
 * category, name and description choices. Tapping a field opens ActivityEnrollDialog with the
 * matching list, and SkillSelectListener writes the pick into the MajorFieldBean at that row.
 * Going forward copies the intent extras into a bundle for AtyReportOnlineInputGroupRelatives,
 * going back returns the entries with result code 1, and onActivityResult restores state when the
 * next page comes back.
 */
package com.zentaria.iportal.aty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ReportOnlineBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own click listener for the add row and the three navigation buttons, and
 * onClick dispatches by view id.
 */
public class AtyReportOnlineInputSkillExpertise extends AtyBase implements View.OnClickListener{
	private TextView title;//title
	private TextView tv_guide;//self guide
	private Context mContext;
	private ListView lv_skill_expertise;
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Created once in initDate; an AsyncTask instance can only be executed once, so this one is
	 * never run a second time.
	 */
	private LoadSkillTask dropListAsync;
	/**
	 * Starts as the launching intent, but nextPage replaces it with the intent for the next page;
	 * after that, upBack and onActivityResult write into the replacement.
	 */
	Intent intent;
	/**
	 * Collects the extras for the next page; onActivityResult replaces it with the bundle returned
	 * from that page.
	 */
	Bundle bundle = new Bundle();
	private Button btn_back;
	private Button bt_next_page02;
	private Button bt_up_page01;	
	private GridViewItemInfo info;
	private CommonDialog dialog;
    private SkillAdapter adapter;
    private ActivityEnrollDialog choiceDialog;
    /**
     * One MajorFieldBean per skill row; addItem, removeWithAnimation and SkillSelectListener
     * change it in place, and the adapter holds this same list object.
     */
    private List<MajorFieldBean> majorBeans = new ArrayList<MajorFieldBean>();
    /**
     * Whole entries with code MAJOR_NAME_CODE; each one's getName() is compared with a row's
     * category id to build majorNameVals.
     */
    private List<EnrollItemBean> majorNames = new ArrayList<EnrollItemBean>();
    /**
     * Options for the category dialog, filled once by fillSkillLists.
     */
    private List<ActivityEnrollItemDetail> majorTypeVals = new ArrayList<ActivityEnrollItemDetail>();
    /**
     * Name options for one category, cleared and rebuilt each time a name field is tapped or a
     * category is picked.
     */
    private List<ActivityEnrollItemDetail> majorNameVals = new ArrayList<ActivityEnrollItemDetail>();
    /**
     * Options for the description dialog, filled once by fillSkillLists.
     */
    private List<ActivityEnrollItemDetail> majorDescVals = new ArrayList<ActivityEnrollItemDetail>();
    private LinearLayout add_item_skill_expertise;
    
    /**
     * Row limit: addItem hides the add row when the list reaches it, and removeWithAnimation shows
     * the add row again below it.
     */
    private static final int MAX_ITEMS_COUNT = 3;
    /**
     * Third encrypted argument of the option-list request in initDate.
     */
    private static final String REQUEST_TYPE_CODE = "1";
    ReportOnlineBean reportOnlineBean = new ReportOnlineBean();   
    
    /**
     * Lets LoadSkillTask run through executeOnExecutor instead of the default serial executor.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();//threadpool
    /**
     * Entry ids in the option response that decide which list each EnrollItemBean joins in
     * fillSkillLists.
     */
    private static final String MAJOR_TYPE_CODE = "1";
    private static final String MAJOR_NAME_CODE = "2";
    private static final String MAJOR_DESC_CODE = "3";
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_report_online_input_skill_expertise);			
		// intent must be set before initView, which reads the majorBeans extra from it.
		intent = getIntent();		
		// initView runs first because it assigns mContext, which initDate passes to the device-id
		// helper and to the task.
		initView();			
		initDate();
		
	}
	/**
	 * Builds the request URL from the format string, passing the device id, the AES-encrypted
	 * base_account extra and the request type, each URL-encoded. It runs LoadSkillTask when the
	 * network is up and shows NetworkErrorDialog otherwise; an exception during encoding or
	 * encryption is printed and no request is made.
	 */
	private void initDate() {
		String requestUrl = null;
		try {
			requestUrl = String.format(UrlUtil.I6,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
					URLEncoder.encode(AesUtils.encrypt(intent.getStringExtra("base_account"))),
					URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));			
			
			if (null == dropListAsync) {
				dropListAsync = new LoadSkillTask(mContext);
			}
			if (getNetworkstate()) {
				if (!TextUtils.isEmpty(requestUrl)) {
					dropListAsync.executeOnExecutor(executor, requestUrl);
				}
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(mContext);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Assigns mContext, restores earlier rows from the serialized ReportOnlineBean under
	 * majorBeans if present, hooks the buttons and the add row to onClick, and binds the list to
	 * SkillAdapter.
	 */
	private void initView() {
		mContext = this;
		if(intent.hasExtra("majorBeans")){
			reportOnlineBean = (ReportOnlineBean) intent.getSerializableExtra("majorBeans");			
			if(reportOnlineBean != null){
				// Replaces the empty default list; if the bean holds a null list, getCount treats
				// it as zero rows.
				majorBeans = reportOnlineBean.getMajorFieldBeans_list();
			}			
		}
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.skill_expertise));
		tv_guide = (TextView)findViewById(R.id.tv_guide);
		// The guide text is not used on this page.
		tv_guide.setVisibility(View.GONE);
		btn_back = (Button) findViewById(R.id.btn_back);
		bt_next_page02 = (Button) findViewById(R.id.bt_next_page02);
		bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);
		btn_back.setOnClickListener(this);
		bt_next_page02.setOnClickListener(this);
		bt_up_page01.setOnClickListener(this);	
		add_item_skill_expertise = (LinearLayout) findViewById(R.id.add_item_skill_expertise);
		add_item_skill_expertise.setOnClickListener(this);
		lv_skill_expertise = (ListView)findViewById(R.id.lv_skill_expertise);
        // Because adapter and activity share this list object, edits to majorBeans only need
        // notifyDataSetChanged, until onActivityResult swaps in a new list.
        adapter = new SkillAdapter(majorBeans);
        lv_skill_expertise.setAdapter(adapter);
        
	}	
	
	/**
	 * Shows each MajorFieldBean as a numbered row with category, name and description fields and a
	 * delete icon, and attaches a fresh SkillClickListener on every bind.
	 */
	class SkillAdapter extends BaseAdapter {
       
        private List<MajorFieldBean> items;
        private LayoutInflater inflater =  (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public SkillAdapter(List<MajorFieldBean> items) {
			super();
			this.items = items;
		}

		@Override
        public MajorFieldBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return items == null ? 0 : items.size();
        }
        
        @Override
        public View getView(final int position, View convertView,  ViewGroup parent) {
        	
            final MajorFieldBean bean = getItem(position);
            // Recycled row views are reused, and every field is reset below, so no text from an
            // earlier position stays.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_aty_report_online_input_skill_expertise_item, parent, false);
            }
          
            TextView titleNum = (TextView)ViewFinder.findViewCached(convertView, R.id.major);
            TextView tv_skill_type = (TextView)ViewFinder.findViewCached(convertView, R.id.tv_skill_type);
            TextView tv_skill_name = (TextView)ViewFinder.findViewCached(convertView, R.id.tv_skill_name);
            TextView tv_skill_describe = (TextView)ViewFinder.findViewCached(convertView, R.id.tv_skill_describe);
            ImageView deleteItemSkill = (ImageView)ViewFinder.findViewCached(convertView, R.id.lv_skill_expertise_delete_item);
            // The heading is the skill_expertise string plus a 1-based number, so position 0 is
            // shown as 1.
            titleNum.setText(mContext.getResources().getString(R.string.skill_expertise) + (position+1));
            tv_skill_type.setText(bean.getMajorCategory());
            tv_skill_name.setText(bean.getMajorName());
            tv_skill_describe.setText(bean.getMajorDesc());

            // A local class that captures this bind's position and bean; views holds the row's
            // type, name and description fields in that order, and SkillSelectListener relies on
            // views[1] being the name field.
            class SkillClickListener implements View.OnClickListener {
            	
            	TextView[] views;
                 
                public SkillClickListener(TextView[] views) {
                	super();            	
    				this.views = views;
    			}

    			@Override
                public void onClick(final View v) {
                    switch (v.getId()) {
                        case R.id.tv_skill_type:
                        	//all skill expertise type
                        	showChoiceDialog((TextView)v, majorTypeVals, position, views);
                            break;
                        case R.id.tv_skill_name:
                        	//according to skill expertise type to selsect  
                        	
                        	majorNameVals.clear();
                        	// Keeps only the entries whose getName equals this row's category id;
                        	// if no category is chosen yet, nothing matches and the dialog opens
                        	// empty. A null entry or name ends onClick at once, so no dialog is
                        	// shown.
                        	for(EnrollItemBean bean2 : majorNames){
                        		if(bean2 == null || bean2.getName() == null) return ;
                        		if (bean2.getName().equals(bean.getMajorCateId())) {
                        			majorNameVals.add(bean2.getDetail());
                        		}
                        	}                    	
                        	showChoiceDialog((TextView)v, majorNameVals, position, views);
                            break;
                        case R.id.tv_skill_describe:
                        	//sleclet skill expertise skill
                        	showChoiceDialog((TextView)v, majorDescVals, position, views);
                            break;
                        case R.id.lv_skill_expertise_delete_item:
                        	
                        	// The delete icon is passed along so removeWithAnimation can find the
                        	// row layout to slide.
                        	showDeleteDialog(position, v);
                            break;
                        default:
                            break;
                    }
                    
                    
                }
                
            }

            // setOnClickListener replaces whatever listener a recycled row still carries, so each
            // click uses the position from the latest bind.
            SkillClickListener listener = new SkillClickListener(new TextView[]{tv_skill_type,tv_skill_name,tv_skill_describe});
            tv_skill_type.setOnClickListener(listener);
            tv_skill_name.setOnClickListener(listener);
            tv_skill_describe.setOnClickListener(listener);
            deleteItemSkill.setOnClickListener(listener);
            
			return convertView;
        }       
    }    
   
    /**
     * Receives the option picked in ActivityEnrollDialog for one field of one row: shows its name
     * in the tapped view and stores that name and its id in the MajorFieldBean at index.
     */
    class SkillSelectListener implements ActivityEnrollDialog.ActivityItemSelectListener{  	    	
    	TextView[] views;
    	TextView view;
    	int index;
    	public SkillSelectListener(int index,TextView view, TextView[] views) {
    		super();
            this.index = index;
            this.view = view;
			this.views = views;
		}
    	@Override
    	public void onItemSelected(
    			ActivityEnrollItemDetail activityEnrollItemDetail) {
    		view.setText(activityEnrollItemDetail.getItem_name());
            // index is the adapter position captured when the dialog was opened.
            MajorFieldBean bean = majorBeans.get(index);
            //onclick each item ,text 
            switch (view.getId()) {
            // A new category rebuilds the name options and preselects the first one, so the shown
            // name follows the category. For example, if the new category has names A and B, the
            // name becomes A. If it has none, the old name and id stay, and the description is
            // never touched.
            case R.id.tv_skill_type:
            	bean.setMajorCategory(activityEnrollItemDetail.getItem_name());
            	bean.setMajorCateId(activityEnrollItemDetail.getId());
            	majorNameVals.clear();
            	String majorCateId = bean.getMajorCateId();            	
            	for(EnrollItemBean bean2 : majorNames){
            		// A null entry or name returns before the preselect, so the row keeps its old
            		// name.
            		if(bean2 == null || bean2.getName() == null) return ;
            		if (bean2.getName().equals(majorCateId)) {
            			majorNameVals.add(bean2.getDetail());
            		}
            	}
            	//majortype 's skillexpertise
            	if(majorNameVals.size() > 0){
            		bean.setMajorNameId(majorNameVals.get(0).getId());
            		bean.setMajorName(majorNameVals.get(0).getItem_name());
            		// views[1] is the row's name field, so the new default is shown without
            		// redrawing the list.
            		views[1].setText(majorNameVals.get(0).getItem_name());
            	}
                break;
            case R.id.tv_skill_name:
            	bean.setMajorName(activityEnrollItemDetail.getItem_name());
            	bean.setMajorNameId(activityEnrollItemDetail.getId());
            	break;
            case R.id.tv_skill_describe:
            	bean.setMajorDesc(activityEnrollItemDetail.getItem_name());
            	bean.setMajorDescId(activityEnrollItemDetail.getId());
            	break;
            }
    		
    	}
    }
    
    /**
     * Fetches and parses the option lists off the main thread. It holds the context weakly and
     * resolves it in onPreExecute for the toasts in onPostExecute.
     */
    public class LoadSkillTask extends AsyncTask<String, Integer, EnrollGroupBean> {
    	private Context context;
        private final WeakReference<Context> contextRef;
        
        public LoadSkillTask(Context context) {
            
        	contextRef = new WeakReference<Context>(context);
            
        }
        @Override
        protected void onPreExecute() {
        	context = contextRef.get();
        }        

        @Override
        protected EnrollGroupBean doInBackground(
                String... url) {
            // ResponseParser turns the URL into an EnrollGroupBean; a null result is treated in
            // onPostExecute as a failed connection.
            EnrollGroupBean response = new ResponseParser()
                    .parseBaseCode(url[0]);            
            return response;
        }

        @Override
        protected void onPostExecute(EnrollGroupBean result) {
            
            if (null != result) {
            	// An id of "1" marks success; for any other id, the response's name is shown as
            	// the message.
            	if(TextUtils.equals(result.getId(), "1")){
                	fillSkillLists(result);
                }else{
                	ToastUtils2.showShortTextToast(context, result.getName());
                }
            } else {
            	// The message text is read from mContext, while the toast uses the context
            	// resolved in onPreExecute.
            	ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.server_connection_exception));
            }

        }

    }
    
	//at first,over get majorTypes(Include Skill Expertise and Skill Description List);
    private void fillSkillLists(EnrollGroupBean enrollGroupBean){
    	
    	// Sorts the response entries by id. MAJOR_TYPE_CODE details become category options,
    	// MAJOR_NAME_CODE entries are kept whole so they can be filtered by category, and
    	// MAJOR_DESC_CODE details become description options; other ids are ignored. The lists are
    	// added to and never cleared here.
    	if(enrollGroupBean.getItems() != null && enrollGroupBean.getItems().size() > 0){
    		for(EnrollItemBean bean : enrollGroupBean.getItems()){
    			// A null entry or id stops the sort, and entries after it are dropped.
    			if(bean == null || bean.getId() == null) return;    			
    			if(bean.getId().equals(MAJOR_TYPE_CODE)){
    				majorTypeVals.add(bean.getDetail());   			
    			}  
    			if(bean.getId().equals(MAJOR_NAME_CODE)){
    				majorNames.add(bean);
    			}
    			if(bean.getId().equals(MAJOR_DESC_CODE)){
    				majorDescVals.add(bean.getDetail());  
    			}
    		}
    	}
    	L.i("Chou", "majorTypeVals size = " + majorTypeVals.size());
    	
    }
    
    private void showChoiceDialog(final TextView textView,   		
    		List<ActivityEnrollItemDetail> items,int index,
    		TextView[] views){
    	// A new dialog is built for each tap, over the list for the tapped field.
    	choiceDialog = new ActivityEnrollDialog(mContext, items);
		// The listener is tied to this row's index and its three fields, so the pick lands in the
		// right bean.
		SkillSelectListener listener = new SkillSelectListener(index,textView, views);
		choiceDialog.setListener(listener);
		if (null != choiceDialog && !choiceDialog.isShowing()) {
			choiceDialog.show();
		}
    }
    
    private void showDeleteDialog(final int position,final View view){
    	// The confirmation dialog is created once and reused; each call sets a new listener bound
    	// to this position and view.
    	if(dialog == null){
			dialog = new CommonDialog(mContext, getResources()
					.getString(R.string.delete_confirmation),
					getResources().getString(
							R.string.are_you_sure));
		}
		dialog.show();
		dialog.setBtnListener(new CommonDialog.ButtonListener() {
			@TargetApi(11)
			@Override
			public void onConfirm(View v) {
				// Only rows whose bean has an empty id are removed; for any other row, confirming
				// just redraws the list.
				String majorId = majorBeans.get(position).getId();
				if(TextUtils.isEmpty(majorId)){
					removeWithAnimation(position,view);	
				}else{
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onCancel(View v) {
				
			}
		});
    }
    
	
	/**
	 * Removes the row from the data at once and shows the add row again when below
	 * MAX_ITEMS_COUNT. It then slides the row's layout off to the left over 500 ms, refreshes the
	 * adapter, and snaps the layout back so the recycled view sits in its normal place.
	 */
	@SuppressLint("NewApi")
	private void removeWithAnimation(final int position, View view) {
    	majorBeans.remove(position);
    	majorBeans.size();
    	if(majorBeans.size() < MAX_ITEMS_COUNT){
    		add_item_skill_expertise.setVisibility(View.VISIBLE);
    	}
        // The delete icon's grandparent is taken as the row layout, which depends on how the item
        // layout is nested.
        final LinearLayout itemLay = (LinearLayout)view.getParent().getParent();  
        
        // Slides from 0 to minus the layout's width; a 720 px wide row ends at -720, fully off
        // screen.
        ObjectAnimator anim = ObjectAnimator.ofFloat(itemLay, "translationX", 0, -itemLay.getWidth());
        anim.setDuration(500);
        anim.start();
        
        anim.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				                                   
                // The refresh waits until the slide ends so the row stays visible while it moves.
                // The zero-length reset then puts translationX back to 0, because this view may be
                // reused for another position.
                adapter.notifyDataSetChanged();                
                ObjectAnimator anim = ObjectAnimator.ofFloat(itemLay, "translationX",-itemLay.getWidth(), 0);
                anim.setDuration(0);
                anim.start();
                
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
				
			}
		});
    }
    
	/**
	 * Adds an empty bean only below MAX_ITEMS_COUNT, and reaching the limit hides the add row.
	 * With two rows, a tap adds the third and hides the add row, so no fourth can be added.
	 */
	private void addItem(){
    	if(majorBeans.size() < MAX_ITEMS_COUNT){
    		MajorFieldBean bean = new MajorFieldBean();    	
        	majorBeans.add(bean);
        	if(majorBeans.size() == MAX_ITEMS_COUNT)
        		add_item_skill_expertise.setVisibility(View.GONE);
	        adapter.notifyDataSetChanged();
    	}       	
    }
	/**
	 * Copies every known extra from the current intent into bundle, adds the current rows as a
	 * ReportOnlineBean, and opens AtyReportOnlineInputGroupRelatives with request code 2.
	 */
	private void nextPage() {		
		
		bundle.putString("base_name", intent.getStringExtra("base_name"));
		bundle.putString("base_account", intent.getStringExtra("base_account"));
		bundle.putString("base_education_background", intent.getStringExtra("base_education_background"));
		bundle.putString("base_education_background_id", intent.getStringExtra("base_education_background_id"));
		bundle.putString("base_education_school", intent.getStringExtra("base_education_school"));
		bundle.putString("base_education_time", intent.getStringExtra("base_education_time"));
		bundle.putString("base_education_professional", intent.getStringExtra("base_education_professional"));
		bundle.putString("base_phone_number", intent.getStringExtra("base_phone_number"));
		bundle.putString("base_marital_status", intent.getStringExtra("base_marital_status"));
		bundle.putString("base_marital_status_id", intent.getStringExtra("base_marital_status_id"));
		bundle.putString("base_spouse_name", intent.getStringExtra("base_spouse_name"));
		bundle.putString("base_spouse_ID", intent.getStringExtra("base_spouse_ID"));
		bundle.putString("base_emergency_name", intent.getStringExtra("base_emergency_name"));
		bundle.putString("base_emergency_ralation", intent.getStringExtra("base_emergency_ralation"));
		bundle.putString("base_emergency_ralation_id", intent.getStringExtra("base_emergency_ralation_id"));
		bundle.putString("base_emergency_phonenumber", intent.getStringExtra("base_emergency_phonenumber"));
		bundle.putString("base_qq_number", intent.getStringExtra("base_qq_number"));
		bundle.putString("base_weixin_number", intent.getStringExtra("base_weixin_number"));
		bundle.putString("isTyUser", intent.getStringExtra("isTyUser"));
		bundle.putString("isZzUser", intent.getStringExtra("isZzUser"));
		bundle.putString("tip_url", intent.getStringExtra("tip_url"));
		bundle.putString("caseType", intent.getStringExtra("caseType"));	
		bundle.putString("flag", intent.getStringExtra("flag"));
		bundle.putString("webURL_Card", intent.getStringExtra("webURL_Card"));
		bundle.putString("onecall", intent.getStringExtra("onecall"));
		bundle.putString("onecall_id", intent.getStringExtra("onecall_id"));
		bundle.putString("onename", intent.getStringExtra("onename"));
		bundle.putString("onephone", intent.getStringExtra("onephone"));
		bundle.putString("twocall", intent.getStringExtra("twocall"));
		bundle.putString("twocall_id", intent.getStringExtra("twocall_id"));
		bundle.putString("twoname", intent.getStringExtra("twoname"));
		bundle.putString("twophone", intent.getStringExtra("twophone"));
		
		
		bundle.putString("relativesAccount0", intent.getStringExtra("relativesAccount0"));
		bundle.putString("relativesName0", intent.getStringExtra("relativesName0"));
		bundle.putString("relatives0", intent.getStringExtra("relatives0"));
		bundle.putString("relatives_id0", intent.getStringExtra("relatives_id0"));
		
		bundle.putString("relativesAccount1", intent.getStringExtra("relativesAccount1"));
		bundle.putString("relativesName1", intent.getStringExtra("relativesName1"));
		bundle.putString("relatives1", intent.getStringExtra("relatives1"));
		bundle.putString("relatives_id1", intent.getStringExtra("relatives_id1"));
		
		bundle.putString("relativesAccount2", intent.getStringExtra("relativesAccount2"));
		bundle.putString("relativesName2", intent.getStringExtra("relativesName2"));
		bundle.putString("relatives2", intent.getStringExtra("relatives2"));
		bundle.putString("relatives_id2", intent.getStringExtra("relatives_id2"));
		
		// The rows are wrapped in the shared ReportOnlineBean so the next page can hand them back
		// under the same key.
		reportOnlineBean.setMajorFieldBeans_list(majorBeans);
		bundle.putSerializable("majorBeans", reportOnlineBean);		
	
		// address and type are forwarded only when isTyUser is "1".
		if (intent.getStringExtra("isTyUser").equals("1")) {
			bundle.putString("address", intent.getStringExtra("address"));
			bundle.putString("type", intent.getStringExtra("type"));
		}
		
		bundle.putString("report_company_name", intent.getStringExtra("report_company_name"));		
		bundle.putString("report_position", intent.getStringExtra("report_position"));
		bundle.putString("report_work_address", intent.getStringExtra("report_work_address"));
		bundle.putString("et_start_date", intent.getStringExtra("et_start_date"));
		bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
		bundle.putString("report_leave_reason", intent.getStringExtra("report_leave_reason"));
		bundle.putString("report_leave_reason_id", intent.getStringExtra("report_leave_reason_id"));			
		
		// intent is reassigned here, so later reads of intent in this activity see these extras,
		// not the original launch extras.
		intent = new Intent(this, AtyReportOnlineInputGroupRelatives.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2);
	}
	/**
	 * Hands the current rows back to the previous page with result code 1 and closes. setResult
	 * must come first, because super.onBackPressed finishes the activity.
	 */
	private void upBack() {
		reportOnlineBean.setMajorFieldBeans_list(majorBeans);
		intent.putExtra("majorBeans", reportOnlineBean);
		this.setResult(1, intent);
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onClick(View v) {
            // Both the back arrow and the previous-page button go through upBack.
            switch(v.getId()){
            case R.id.add_item_skill_expertise:
            	addItem();
            	break;
            case R.id.bt_next_page02:           	
            	
            	nextPage();           	
    	        
                break;
            case R.id.bt_up_page01:           	
            	
            	upBack();
            	
                break;
            case R.id.btn_back:
            	upBack();
                break;
        }

	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only request 2, from nextPage, is handled. Result 2 means the user came back from the
        // next page, so the rows and that page's fields are restored. Result 102 closes this page
        // as well and passes 101 back to its own caller.
        switch(requestCode) {
            case 2: {
                switch(resultCode) {
                    case 2:
                        Bundle bundle2 = data.getExtras();	
                        // bundle is replaced so the values entered on the next page are kept.
                        bundle = bundle2;
                        majorBeans = ((ReportOnlineBean) bundle2.getSerializable("majorBeans")).getMajorFieldBeans_list();
                        // A new adapter is needed because majorBeans now points to a different
                        // list object.
                        adapter = new SkillAdapter(majorBeans);
                        lv_skill_expertise.setAdapter(adapter);
                        
                        // Written into intent, which nextPage has already replaced, so the next
                        // call to nextPage reads these values back and forwards them again.
                        intent.putExtra("relativesAccount0", bundle2.getString("relativesAccount0"));
        				intent.putExtra("relativesName0", bundle2.getString("relativesName0"));
        				intent.putExtra("relatives0", bundle2.getString("relatives0"));
        				intent.putExtra("relatives_id0", bundle2.getString("relatives_id0"));
        				
        				intent.putExtra("relativesAccount1", bundle2.getString("relativesAccount1"));
        				intent.putExtra("relativesName1", bundle2.getString("relativesName1"));
        				intent.putExtra("relatives1", bundle2.getString("relatives1"));
        				intent.putExtra("relatives_id1", bundle2.getString("relatives_id1"));
        				
        				intent.putExtra("relativesAccount2", bundle2.getString("relativesAccount2"));
        				intent.putExtra("relativesName2", bundle2.getString("relativesName2"));
        				intent.putExtra("relatives2", bundle2.getString("relatives2"));
        				intent.putExtra("relatives_id2", bundle2.getString("relatives_id2"));
        				
                        // Mirrors nextPage: address and type come back only when isTyUser is "1".
                        if (intent.getStringExtra("isTyUser").equals("1")) {
                        	intent.putExtra("address", bundle2.getString("address"));
                        	intent.putExtra("type", bundle2.getString("type"));
						}
                        
        				intent.putExtra("report_company_name", bundle2.getString("report_company_name"));
        				intent.putExtra("report_position", bundle2.getString("report_position"));
        				intent.putExtra("report_work_address", bundle2.getString("report_work_address"));
        				intent.putExtra("et_start_date", bundle2.getString("et_start_date"));
        				intent.putExtra("et_end_date", bundle2.getString("et_end_date"));
        				intent.putExtra("report_leave_reason", bundle2.getString("report_leave_reason"));      				
        				intent.putExtra("report_leave_reason_id", bundle2.getString("report_leave_reason_id"));
                        break;
                    case 102:
                    	// Passes the finishing signal up the chain of report pages.
                    	this.setResult(101);
                    	this.finish();
                        break;
                }
                break;
            }
        }
    }
	@Override
    public void onBackPressed() {
		// The system back key takes the same path as the back buttons, so the rows are returned to
		// the caller.
		upBack();
    }
}
