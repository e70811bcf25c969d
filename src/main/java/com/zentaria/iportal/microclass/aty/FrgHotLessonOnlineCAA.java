/*
 * Lists hot online courses in the fragment's list view and lets the user open a course's online
 * page from its button. onCreateView inflates the layout, caches the App singleton and finds the
 * list. loadHotLessons must run after that, because its callback writes into listView and uses app
 * for the user token. The callback refills the shared lessons list in place, and LessonAdapter
 * holds that same list object, so notifyDataSetChanged is enough to show new data.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.FrgHotLessonBean;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class FrgHotLessonOnlineCAA extends FrgBase {

	private View rootView = null;
    private App app = null;
    private ListView listView = null;
    private LessonAdapter adapter = null;
    private List<HomeLesson> lessons = new ArrayList<HomeLesson>();


    private void initViews(){
        listView = (ListView)rootView.findViewById(R.id.listview_lesson);
    }
  
 /**
  * Posts Func "Train-getHotCourseList" with the user's token as EmpNo and TeachType "3". The reply
  * goes through CommonUtils.parseResultText before fastjson parses it into FrgHotLessonBean.
  */
 public void loadHotLessons(){
 	RestCall.builder()
 		.addParam("Func","Train-getHotCourseList")
 		.addParam("EmpNo",app.getUserToken())
 		.addParam("TeachType","3")
 		.setSuccessCallback(new SuccessCallback(){
 			@Override
 			public void onSuccess(String result) {
 				String decodedResult = CommonUtils.parseResultText(result);
 				FrgHotLessonBean hotlessonBean = JSON.parseObject(decodedResult, FrgHotLessonBean.class);
 				// IsOk "1" means success; any other value shows the server's own message as a long
 				// toast.
 				if(TextUtils.equals(hotlessonBean.getIsOk(),"1"))
 				{
	 				// A null or empty list leaves the rows already shown unchanged instead of
	 				// clearing them.
	 				if(hotlessonBean.getList() !=null && hotlessonBean.getList().size()>0){
	 			    	// Clearing and refilling the same list instance keeps the adapter's
	 			    	// reference valid. The adapter is created on the first non-empty load and
	 			    	// only notified on later loads.
	 			    	lessons.clear();
	 			    	lessons.addAll(hotlessonBean.getList());
	 		    		if (adapter == null) {
	 		    			adapter = new LessonAdapter(getContext(),lessons);
	 		    			listView.setAdapter(adapter);
	 		    			
	 		    		}else {
							adapter.notifyDataSetChanged();
	 		    		}
	 				}
 				}else{
 					ToastUtils2.showTextToast(getContext(), hotlessonBean.getMsg(), Toast.LENGTH_LONG);
 				}
 			}
 		})
 		.setErrorCallback(new ErrorCallback() {
 			@Override
 			public void onError(int errNo, String errMsg) {
 				// Error and failure both show the same network-abnormal toast and keep the current
 				// rows.
 				ToastUtils2.showResToast(getContext(),R.string.network_connection_abnormal,Toast.LENGTH_LONG);
 			}
 		})
 		.setFailureCallback(new FailureCallback() {
 			@Override
 			public void onFailure() {
 				ToastUtils2.showResToast(getContext(),R.string.network_connection_abnormal,Toast.LENGTH_LONG);
 			}
 		}).createBytesCallback().post();
 		
 }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_hot_lesson_online_caa, container, false);
        app = App.getInstance();
        initViews();
        return rootView;
    }
  
  /**
   * Adapts the fragment's lessons list to rows; a row's position doubles as its item id.
   */
  protected class LessonAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<HomeLesson> lessons;

        public LessonAdapter(Context context, List<HomeLesson> lessons) {
        	this.context = context;
			this.lessons = lessons;
            this.inflater = LayoutInflater.from(context);  
        }
        
        @Override
        public int getCount() {
        	return lessons.size();
        }

        @Override
        public Object getItem(int position) {
        	return lessons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;

            // Each new row is inflated once and its child views are cached in a ViewHolder2 tag,
            // and recycled rows reuse that holder.
            if (convertView == null) {
            	convertView = inflater.inflate(R.layout.frg_hot_lesson_online_caa_item, null);
            	RelativeLayout layout= (RelativeLayout)convertView.findViewById(R.id.rl_01);
            	ImageView typeImage = (ImageView)convertView.findViewById(R.id.img_type);
            	TextView nameText = (TextView)convertView.findViewById(R.id.tv_name);
            	TextView objectText = (TextView)convertView.findViewById(R.id.tv_object);
            	TextView addressText = (TextView)convertView.findViewById(R.id.tv_address);
				Button enrollButton = (Button)convertView.findViewById(R.id.btn_agree);
            	viewHolder = new ViewHolder2(
                        layout,typeImage, nameText, objectText, addressText,enrollButton);
                
                convertView.setTag(viewHolder);
            }
            else{
            	viewHolder = (ViewHolder2) convertView.getTag();
            }

            HomeLesson data = lessons.get(position);
            Glide.with(context).load(data.getCourseTypeImg()).into(viewHolder.typeImage);
            viewHolder.nameText.setText(data.getName());
            viewHolder.objectText.setText(data.getApplyObject());
            viewHolder.addressText.setText(data.getStudyAddress());
            viewHolder.enrollButton.setText(data.getEnrollStatus());
            ((GradientDrawable)viewHolder.enrollButton.getBackground().mutate()).setColor(Color.parseColor("#"+data.getBtnColor()));
            // Only ClickStatus "Y" gets a listener. Otherwise the listener is cleared, so a
            // recycled row does not keep the previous lesson's click action.
            if (TextUtils.equals(data.getClickStatus(),"Y")){
                viewHolder.enrollButton.setOnClickListener(new ApplyClickListener(data,viewHolder.enrollButton));
            }
            else {
                viewHolder.enrollButton.setOnClickListener(null);
            }
            return convertView;
        }
        /**
         * Holds the lesson bound to the row at the time, so a click acts on that row's data.
         */
        protected class ApplyClickListener implements View.OnClickListener
        {
        	private Button button;
            private HomeLesson data;

			public ApplyClickListener(HomeLesson data, Button button)
			{
				this.button = button;
				this.data = data;
			}

			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{				
				
				// Nothing happens when OnlineCourseUrl is null or empty. Otherwise AtyWebView02
				// opens with a GridViewItemInfo carrying the URL, menu name "CAA" and flag 1 under
				// the "itemInfo" extra.
				case R.id.btn_agree:
					if(!TextUtils.isEmpty(data.getOnlineCourseUrl()))
					{
						Intent intent = new Intent(context,
			                    AtyWebView02.class);
						GridViewItemInfo info = new GridViewItemInfo();
		                info.setWebURL(data.getOnlineCourseUrl());
		                info.setMenuName("CAA");
		                info.setFlag(1);
		                intent.putExtra("itemInfo", info);
		                context.startActivity(new Intent(context,AtyWebView02.class).putExtra("itemInfo", info));

					}
					break;
				}
			}	
        }
        /**
         * Keeps a row's child views so getView can rebind data without looking them up again.
         */
        class ViewHolder2 {
            RelativeLayout layout = null;
             ImageView typeImage = null;
           	 TextView nameText = null;
           	 TextView objectText = null;
             TextView addressText = null;
             Button enrollButton = null;

            public ViewHolder2(
            		RelativeLayout layout,ImageView typeImage,
                TextView nameText, TextView objectText, TextView addressText,
            		Button enrollButton) {
                this.layout = layout;
                this.typeImage = typeImage;
                this.nameText = nameText;
                this.objectText = objectText;
                this.addressText = addressText;
                this.enrollButton = enrollButton;
            }
        }
    }  
}
