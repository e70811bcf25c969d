/*
 * Shows the home screen: a grid of tiles, a sliding banner, a news strip and three notice slots.
 * onCreateView inflates the layout, registers the fragment in AtyMain.iMessageReceiveCallbacks and
 * calls initViews, which binds the views, wires the tile clicks and starts LoadSlidingLink.
 * Messages delivered through onReceiveMessage(Intent) carry an AppNewsBean, which showNews uses to
 * show or hide the news strip and the notice slots. onDestroyView removes the fragment from the
 * callback list, so registration lasts exactly as long as the view.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.R;
import com.zentaria.iportal.app.MessageReceiveCallback;
import com.zentaria.iportal.bean.AppNewsBean;
import com.zentaria.iportal.bean.AppNewsItemBean;
import com.zentaria.iportal.bean.NotifyItemBean;
import com.zentaria.iportal.dao.IpDao;

public class FrgHome extends FrgBase implements View.OnClickListener,MessageReceiveCallback {
	private LinearLayout noticeDeliverLayout;
	private LinearLayout selfServiceLayout;
	private LinearLayout mobileOfficingLayout;
	private LinearLayout newsLayout;// news layout
	private LinearLayout talentPraiseLayout;
	private LinearLayout spiritFoodLayout;
	private LinearLayout happyTimeLayout;
	private FrameLayout pocketTreasureLayout;
	private TextView newsTitleText;// news content
	private FrameLayout type2Layout;// type 2 notify
	private FrameLayout type3Layout;// type 3 notify

	private TextView type2Text;
	private TextView type3Text;
	private FrameLayout type8Layout;// type 8 notify
	private TextView type8Text;
	/**
	 * Set in onCreateView before initViews runs, because every lookup in initViews goes through
	 * this view.
	 */
	View rootView;
	ViewFlow bannerFlow;
    /**
     * Needs rootView to be inflated first. The seven tiles share this fragment as their click
     * listener and onClick tells them apart by id. The news strip and the three notice slots start
     * hidden, and only showNews can make them visible.
     */
    private void initViews(){
    	  
    	  
    	  noticeDeliverLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_noticeorderlayout);
    	  happyTimeLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_happyTimelayout);
    	  selfServiceLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_selfservicelayout);
    	  mobileOfficingLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_mobileOfficinglayout);
    	  talentPraiseLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_talentPraiselayout);
    	  pocketTreasureLayout = (FrameLayout)rootView.findViewById(R.id.aty_main_fragment_52_pockettreasurelayout);
    	  newsTitleText = (TextView)rootView.findViewById(R.id.aty_main_fragment_52_newsTitletext);
    	  newsLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_newsView);
    	  spiritFoodLayout = (LinearLayout)rootView.findViewById(R.id.aty_main_fragment_52_spiritFoodlayout); 
    	  bannerFlow = (ViewFlow)rootView.findViewById(R.id.aty_main_viewflow);
     	  
     	  type2Layout = (FrameLayout)rootView.findViewById(R.id.aty_main_fragment_52_type2layout);
     	  type2Text = (TextView)rootView.findViewById(R.id.aty_main_fragment_52_type2Item);
     	  type3Layout = (FrameLayout)rootView.findViewById(R.id.aty_main_fragment_52_type3layout);
     	  type3Text = (TextView)rootView.findViewById(R.id.aty_main_fragment_52_type3Item);
     	  type8Layout = (FrameLayout)rootView.findViewById(R.id.aty_main_fragment_52_type8layout);
     	  type8Text = (TextView)rootView.findViewById(R.id.aty_main_fragment_52_type8Item);
     	     
    	  noticeDeliverLayout.setOnClickListener(this);
    	  happyTimeLayout.setOnClickListener(this);
    	  selfServiceLayout.setOnClickListener(this);
    	  mobileOfficingLayout.setOnClickListener(this);
    	  talentPraiseLayout.setOnClickListener(this);
    	  pocketTreasureLayout.setOnClickListener(this);
    	  spiritFoodLayout.setOnClickListener(this);
     	  
    	  type2Layout.setVisibility(View.GONE);
     	  type3Layout.setVisibility(View.GONE);
     	  type8Layout.setVisibility(View.GONE);
     	  newsLayout.setVisibility(View.GONE);
     	   
     	  // The banner loader gets this fragment and a single empty-string argument.
     	  new LoadSlidingLink(this).execute(new String[]{""});
    }
    @SuppressWarnings("deprecation")
	private void showNews(AppNewsBean appNewsBean){
    	if(appNewsBean != null){
    		
    		if(appNewsBean.getNewsList() != null && appNewsBean.getNewsList().size()>0){
    	 		 newsTitleText.setText(((AppNewsItemBean)appNewsBean.getNewsList().get(0)).getTitle());
    	 		 // Drawable alpha runs from 0 to 255, so 150 leaves the strip background about 59%
    	 		 // opaque while its text stays fully drawn.
    	 		 newsLayout.getBackground().setAlpha(150);
    	 		 newsLayout.setVisibility(View.VISIBLE);
    	 		 // The state stored for this url is looked up here and passed with the url to
    	 		 // NewsClickListener, which the strip then uses for taps.
    	 		 IpDao ipDao = new IpDao(getActivity());
    			 String url = ((AppNewsItemBean)appNewsBean.getNewsList().get(0)).getUrl();
    			String state = ipDao.getState(url);
    			newsLayout.setOnClickListener(new NewsClickListener(this, state, url));
    			 
    		}else{
    			newsLayout.setVisibility(View.GONE);
    		}
    	 
    	// Each notice is routed by its numeric type, and a type string that is not a number makes
    	// Integer.parseInt throw NumberFormatException. Types other than 2, 3 and 8 are skipped.
    	// When two items share a type the later one wins: two type-3 items "A" then "B" leave "B"
    	// shown. Slots are only switched on inside this loop.
    	if(appNewsBean.getNotifyList() != null && appNewsBean.getNotifyList().size()>0){
    		int count = appNewsBean.getNotifyList().size();
   		 	 for(int i=0;i<count;i++){
   		 		String item = ((NotifyItemBean)appNewsBean.getNotifyList().get(i)).getContent();
   		 		int type = Integer.parseInt(((NotifyItemBean)appNewsBean.getNotifyList().get(i)).getType());
   		 		 switch (type) {
	     		 		case 2:
	     		 			type2Layout.setVisibility(View.VISIBLE);
	     		 			type2Text.setText(item);
	     		 			break;
	     		 		case 3:
	     		 			type3Layout.setVisibility(View.VISIBLE);
	     		 			type3Text.setText(item);
				 			break;
						case 8:
							type8Layout.setVisibility(View.VISIBLE);
							type8Text.setText(item);
							break;
					 		 
				}
   		 	 }
    	}else{
    		type2Layout.setVisibility(View.GONE);
    		type3Layout.setVisibility(View.GONE);
    		type8Layout.setVisibility(View.GONE);
    	}
    	}else{
    		newsLayout.setVisibility(View.GONE);
    		type2Layout.setVisibility(View.GONE);
    		type3Layout.setVisibility(View.GONE);
    		type8Layout.setVisibility(View.GONE);
    	}
    }
	@Override
	public void onReceiveMessage(Intent data,boolean flag) {
	}

	@Override
	public void onReceiveMessage(Intent data) {
		AppNewsBean appNewsBean = (AppNewsBean)data.getSerializableExtra("APPNEWS_BEAN");
		showNews(appNewsBean);
	}
	
	 @Override
	public void onClick(View view) {
		 switch (view.getId()) {
		 case R.id.aty_main_fragment_52_noticeorderlayout:
			 startActivity(new Intent(getActivity(), AtyNoticeDeliver.class));
			 break;
		 case R.id.aty_main_fragment_52_happyTimelayout:
			 startActivity(new Intent(getActivity(), AtyHappyTimeMain.class));
			 break;
		 case R.id.aty_main_fragment_52_selfservicelayout:
			 startActivity(new Intent(getActivity(), AtySelfService.class));
			 break;
			 
		 case R.id.aty_main_fragment_52_mobileOfficinglayout:
			 startActivity(new Intent(getActivity(), AtyMobileOfficing.class));
			 break;
		 case R.id.aty_main_fragment_52_talentPraiselayout:
			 startActivity(new Intent(getActivity(), AtyTalentPraise.class));
			 break;
			 
		 case R.id.aty_main_fragment_52_pockettreasurelayout:
			 startActivity(new Intent(getActivity(), AtyPocketTreasure.class));
			 break;
		 case R.id.aty_main_fragment_52_spiritFoodlayout:	
			 startActivity(new Intent(getActivity(), AtySpiritFoodService.class));
			 break;
			default:
				break;
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.aty_main_fragment_52_layout, container, false);
		AtyMain.iMessageReceiveCallbacks.add(this);
		 
        initViews();
 
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Removing the callback before super means no message arrives for a fragment whose view is
		// being torn down.
		AtyMain.iMessageReceiveCallbacks.remove(this);
		super.onDestroyView();
	}
}
