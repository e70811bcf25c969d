/*
 * Shows dormitory information for one factory area at a time: a strip of factory tabs, a list of
 * base entries, a row of flow shortcuts, a list of dormitories, and a satisfaction-survey banner.
 * onCreateView binds the views and then calls initFactories, which reads the factory list from the
 * host activity, builds the tabs and starts two requests: LoadResideTask for dormitory data and
 * SurveyTask for the survey banner. Both tasks build their URLs from the shared fields factoryId,
 * keyword and searchMode, parse the response in the background and update the views on the UI
 * thread. A tab click reloads both requests for that factory and rebuilds the strip. Pressing
 * Enter in the search box reruns only the dormitory request, with searchMode "1".
 */
package com.zentaria.iportal.life.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeResideBean;
import com.zentaria.iportal.life.bean.LifeResideDormFlowBean;
import com.zentaria.iportal.life.bean.LifeResideItemBean;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by AtyAreaLife, because initFactories casts getActivity() to that class to read
 * the factory list.
 */
public class FrgAreaLifeReside extends FrgBase
{
    /**
     * Inflated in onCreateView. Every lookup in bindViews goes through it, so bindViews must not
     * run before the inflate.
     */
    private View rootView;

    /**
     * Set to getActivity() in onCreateView and used afterwards by the tasks, dialogs, intents and
     * adapters.
     */
    private Context context;

    /**
     * Hidden at the start of every onPostExecute. It is shown again only for an empty dormitory
     * result or an isOk of "2", with the matching text.
     */
    private TextView   tipText;
    private EditText   searchEdit;
    private ImageView  surveyCloseIcon;
    /**
     * Shows the dormitory rows through ResideItemAdapter, which is bound to itemList.
     */
    private MyListView dormList;
    /**
     * Shows the base entries through LifeWalkAdapter, which is bound to baseList.
     */
    private MyListView resideList;
    /**
     * Holds the views built by createFlowView. loadDormList empties it before each request, so
     * flows only reappear when a mode "0" result adds them.
     */
    private LinearLayout flowLayout;
    /**
     * Holds one tab per factory. It is rebuilt completely on every tab click so that the highlight
     * follows selectedIndex.
     */
    private LinearLayout factoryLayout;

    /**
     * Opens the idea box when clicked. loadDormList hides it on every mode "0" load.
     */
    private RelativeLayout ideaLayout;
    /**
     * Shown only when SurveyTask gets isOk "1", and hidden on other results or when its close icon
     * is tapped.
     */
    private RelativeLayout surveyLayout;

    /**
     * Built once in onCreateView and shared by the dormitory row pictures and the flow icons.
     */
    private DisplayImageOptions imageOptions;

    // 厂区列表
    private List< FactoryItemBean > factoryList = new ArrayList< FactoryItemBean >();

    // 基本信息列表
    private List< LifeWalkBaseBean > baseList = new ArrayList< LifeWalkBaseBean >();
    // 宿舍列表
    private List< LifeResideItemBean > itemList = new ArrayList< LifeResideItemBean >();

    // 基本信息列表适配器
    private LifeWalkAdapter           baseAdapter = null;
    // 宿舍列表适配器
    private ResideItemAdapter itemAdapter = null;

    // 厂区总数
    private int factoryCount = 0;
    // 点击的厂区
    private int selectedIndex = 0;

    /**
     * Stays empty until SurveyTask succeeds and stores the message there. onClick opens the survey
     * only when this is non-empty.
     */
    private String surveyUrl = "";
    /**
     * Trimmed search text, sent AES-encrypted with every dormitory request. Tab clicks do not
     * reset it, so a later mode "0" request still carries the last text searched.
     */
    private String keyword   = "";
    /**
     * Taken from the first factory in initFactories and replaced on tab clicks. It is read when
     * URLs are built, by the base adapter and by the detail and flow intents.
     */
    private String factoryId = "";

    // 宿舍搜索模式(0：加载信息  1：查询信息)
    private String searchMode = "0";

    /**
     * Supplies the format strings lifeResideUrl and lifeResideSurveyUrl that the two loaders fill
     * in with String.format.
     */
    UrlConstants serviceUrls = new UrlConstants();

    /***************************************************************************
     * 功能：创建单个厂区View 参数：@param factoryItem 厂区 @param count 厂区总数 @param index 厂区序号 参数：@return
     **************************************************************************/
    private View createFactoryView( final FactoryItemBean factoryItem, final int count, final int index )
    {
        // Inflated without a parent, so the layout params are set by hand on the next lines.
        View factoryView = getActivity().getLayoutInflater().inflate( R.layout.frg_area_life_factory_item, null );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        factoryView.setLayoutParams( params );

        TextView textView = (TextView) factoryView.findViewById( R.id.tv_factory_item );
        // The tab width comes from the first value of App.getInstance().getSelectedIds(), less 20,
        // divided by the tab count up to 4. For example, a value of 750 gives 730 for one tab, 365
        // for two, 243 for three (integer division drops the fraction) and 182 for four or more.
        int itemWidth = 0;
        switch( count )
        {
            case 1:
                itemWidth = App.getInstance().getSelectedIds().get( 0 ) - 20;
                break;
            case 2:
                itemWidth = ( App.getInstance().getSelectedIds().get( 0 ) - 20 ) / count;
                break;
            case 3:
                itemWidth = ( App.getInstance().getSelectedIds().get( 0 ) - 20 ) / count;
                break;
            default:
                // Four or more tabs all use a quarter width, so six tabs take 6 × 182 = 1092
                // against the 730 shared out in the example above.
                itemWidth = ( App.getInstance().getSelectedIds().get( 0 ) - 20 ) / 4;
                break;
        }

        params = new LinearLayout.LayoutParams( itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
        textView.setLayoutParams( params );
        textView.setText( factoryItem.getFactoryName() );

        // 默认选中第一项
        if( selectedIndex == index )
        {
            textView.setBackgroundColor( getResources().getColor( R.color.arealife_theme ) );
            textView.setTextColor( getResources().getColor( com.zentaria.dallas_mo.R.color.white ) );
        }
        else
        {
            textView.setBackgroundColor( getResources().getColor( com.zentaria.dallas_mo.R.color.white ) );
            textView.setTextColor( getResources().getColor( com.zentaria.dallas_mo.R.color.black ) );
        }

        // The listener keeps this tab's factory and index, so a click knows both without looking
        // anything up.
        factoryView.setOnClickListener( new FactoryClickListener( factoryItem, index ) );

        return factoryView;
    }

    /***************************************************************************
     * 功能：厂区List配置
     **************************************************************************/
    private void initFactories()
    {
        // 获取厂区数据
        factoryList = ( (AtyAreaLife) getActivity() ).getFactoryList();

        // 厂区显示布局
        if( factoryList != null && factoryList.size() > 0 )
        {
            factoryCount = factoryList.size();
            for( int i = 0; i < factoryCount; i++ )
            {
                factoryLayout.addView( createFactoryView( factoryList.get( i ), factoryCount, i ) );
            }
            // Uses the first factory to match the initial selectedIndex of 0. Mode "0" makes the
            // server response include the base entries and flows.
            factoryId = factoryList.get( 0 ).getFactoryID();
            searchMode = "0"; // 加载信息
            // The dormitory and survey requests start one after the other and run at the same
            // time. Each task updates its own views.
            loadDormList();
            loadSurvey();
        }
    }

    /***************************************************************************
     * 功能：查询宿舍List 参数：
     **************************************************************************/
    private void loadDormList()
    {
        // Old results are cleared before the request starts, so a failed or cancelled request
        // leaves the lists hidden and the flow row empty.
        resideList.setVisibility( View.GONE );
        flowLayout.removeAllViews();
        dormList.setVisibility( View.GONE );
        // 加载信息的时候隐藏
        if( searchMode.equals( "0" ) )
        {
            ideaLayout.setVisibility( View.GONE );
        }

        try
        {
            // The placeholders are filled in this order: URL-encoded device id, platform
            // "Android", the encrypted and encoded user token, the user type, factoryId, the
            // encrypted and encoded keyword, and searchMode. Any exception while building the URL
            // goes to the catch below, and no task starts.
            String url = String.format( serviceUrls.lifeResideUrl, URLEncoder.encode( CommonUtils.getEncodedDeviceId( context ) ), "Android", URLEncoder.encode( AesUtils.encrypt( App
                    .getInstance().getUserToken() ) ), AppPrefs.getUserType( context ), factoryId, URLEncoder.encode( AesUtils.encrypt( keyword ) ), searchMode );

            // 检测网络连接状态
            if( NetworkUtils.isNetworkAvailable( getActivity() ) )
            {
                new LoadResideTask().execute( url );
            }
            else
            {
                // 没有网络连接时，弹出网络连接故障提示框
                NetworkErrorDialog dialog = new NetworkErrorDialog( context );
                dialog.show();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /***************************************************************************
     * 功能：发送宿舍满意度调查消息 参数：
     **************************************************************************/
    private void loadSurvey()
    {
        try
        {
            // Passed as-is as the last URL argument. The survey URL is otherwise built like the
            // dormitory URL, but without the keyword or mode.
            String whichInformation = "32771";
            String url = String.format( serviceUrls.lifeResideSurveyUrl, URLEncoder.encode( CommonUtils.getEncodedDeviceId( context ) ), "Android", URLEncoder
                    .encode( AesUtils.encrypt( App.getInstance().getUserToken() ) ), AppPrefs.getUserType( context ), factoryId, whichInformation );

            // 检测网络连接状态
            if( NetworkUtils.isNetworkAvailable( getActivity() ) )
            {
                new SurveyTask().execute( url );
            }
            else
            {
                // 没有网络连接时，弹出网络连接故障提示框
                NetworkErrorDialog dialog = new NetworkErrorDialog( context );
                dialog.show();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /***************************************************************************
     * 功能：初始化资源 参数：
     **************************************************************************/
    private void bindViews()
    {
        tipText = (TextView) rootView.findViewById( R.id.tv_show_reside );
        ideaLayout = (RelativeLayout) rootView.findViewById( R.id.rl_idea_life_reside );
        factoryLayout = (LinearLayout) rootView.findViewById( R.id.ly_factory_list );
        dormList = (MyListView) rootView.findViewById( R.id.listview_reside_life );
        resideList = (MyListView) rootView.findViewById( R.id.list_reside );
        flowLayout = (LinearLayout) rootView.findViewById( R.id.ly_flow_list );
        surveyCloseIcon = (ImageView) rootView.findViewById( R.id.tv_surver_off_reside );
        surveyLayout = (RelativeLayout) rootView.findViewById( R.id.rl_survey_reside );
        searchEdit = (EditText) rootView.findViewById( R.id.edit_reside_life );
        // The fragment itself handles these clicks, and onClick dispatches on the view id.
        ideaLayout.setOnClickListener( this );
        surveyCloseIcon.setOnClickListener( this );
        surveyLayout.setOnClickListener( this );

        // 监听键盘
        searchEdit.setOnKeyListener( new SearchKeyListener( searchEdit ) );
    }

    @Override
    public void onClick( View v )
    {
        // The base class gets the click first. The switch below then handles the ids of this
        // fragment.
        super.onClick( v );

        switch( v.getId() )
        {
            case R.id.tv_surver_off_reside:
                surveyLayout.setVisibility( View.GONE );
                break;
            case R.id.rl_survey_reside:
                // Until SurveyTask has stored a URL, tapping the banner does nothing.
                if( !surveyUrl.equals( "" ) )
                {
                    Intent intent = new Intent( context, AtyWebViewTBS.class );
                    // The web page is described by a GridViewItemInfo with flag 1, the survey
                    // title and surveyUrl, passed under the key "itemInfo". FlowClickListener
                    // opens external flow pages the same way.
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag( 1 );
                    item.setMenuName( context.getResources().getString( R.string.satisfaction_survey ) );
                    item.setWebURL( surveyUrl );
                    intent.putExtra( "itemInfo", item );
                    context.startActivity( intent );
                }
                break;
            case R.id.rl_idea_life_reside:
                // 跳转到意见箱
                Intent intent = new Intent(context, AtyAreaLifeSubmitIdea.class);
                // The message type "32851" is passed through unchanged. TEXT is the first base
                // entry's fun text, or an empty string when baseList is empty, for example before
                // the first load finishes.
                intent.putExtra("MESSAGETYPE", "32851");
                intent.putExtra(
                        "TEXT",
                        baseList.size() != 0 ? baseList.get(0).getFunText()
                                : "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it.
        rootView = inflater.inflate( R.layout.frg_area_life_reside, container, false );
        context = getActivity();

        // Empty and failed image loads fall back to life_default_bg. Images are scaled exactly and
        // decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888. The old
        // image is cleared before loading so that recycled rows do not flash stale pictures.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri( R.drawable.life_default_bg ).showImageOnFail( R.drawable.life_default_bg )
                .resetViewBeforeLoading( true ).cacheOnDisk( true ).imageScaleType( ImageScaleType.EXACTLY ).bitmapConfig( Bitmap.Config.RGB_565 )
                .considerExifParams( true ).displayer( new FadeInBitmapDisplayer( 300 ) ).build();

        // bindViews must come first because initFactories and the loaders it calls use the bound
        // views.
        bindViews();
        initFactories();

        return rootView;
    }

    /***************************************************************************
     * 功能：编辑框监听
     **************************************************************************/
    private class SearchKeyListener implements View.OnKeyListener
    {
        /**
         * The same EditText this listener is attached to. Its text becomes the search keyword.
         */
        private EditText editText = null;

        public SearchKeyListener( EditText editText )
        {
            if( editText == null )
            {
                return;
            }

            this.editText = editText;
        }

        @Override
        public boolean onKey( View view, int keyCode, KeyEvent keyEvent )
        {
            // 只在按下时查询，避免按下和抬起各查询一次
            if( ( keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER ) && keyEvent.getAction() == KeyEvent.ACTION_DOWN )
            {
                // The soft keyboard is hidden before the request so that the progress dialog and
                // results are not covered.
                InputMethodManager imm = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
                keyword = editText.getText().toString().trim();
                // Mode "1" means onPostExecute updates only the dormitory list and keeps the base
                // entries. loadDormList still empties the flow row, which a mode "1" result does
                // not refill.
                searchMode = "1"; // 查找信息
                loadDormList();
            }

            // Returning false lets the EditText keep its default handling of the key.
            return false;
        }
    }

    /***************************************************************************
     * 功能：获取取得宿舍信息
     **************************************************************************/
    class LoadResideTask extends AsyncTask< String, Void, LifeResideBean >
    {
        /**
         * Not cancelable by the user. It is dismissed in onPostExecute, in onCancelled, or when
         * LoadTimer finishes.
         */
        ProgressDialog progressDialog;
        LoadTimer      timer;

        @Override
        protected LifeResideBean doInBackground( String... params )
        {
            String url = params[ 0 ];

            // An empty URL yields null, which onPostExecute reports with the network error toast.
            if( TextUtils.isEmpty( url ) )
            {
                return null;
            }

            // Runs on the background thread. Fetching and parsing both happen inside
            // parseDormInfo.
            return new ResponseParser().parseDormInfo( url );
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // 10 × 60 × 1000 = 600000 ms, so the timer fires after ten minutes and logs once a
            // second.
            timer = new LoadTimer( 10 * 60 * 1000, 1000 );
            timer.start();

            progressDialog = new ProgressDialog( context, ProgressDialog.THEME_HOLO_LIGHT );
            progressDialog.setMessage( context.getResources().getString( R.string.loading_please_wait ) );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        protected void onCancelled( LifeResideBean result )
        {
            // After cancel, AsyncTask calls this method instead of onPostExecute, so a cancelled
            // load only stops the timer and closes the dialog and leaves the views untouched.
            timer.cancel();
            if( progressDialog.isShowing() )
            {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute( LifeResideBean result )
        {
            super.onPostExecute( result );

            // The timer is stopped first so that it cannot cancel a task that has already
            // finished.
            timer.cancel();
            if( progressDialog.isShowing() )
            {
                progressDialog.dismiss();
            }

            // Hidden up front. Each branch below decides whether it shows again.
            tipText.setVisibility( View.GONE );
            if( result != null )
            {
                // isOk "1" is full success. Base entries and flows are refreshed only in mode "0",
                // and dormitory rows in every mode.
                if( TextUtils.equals( result.getIsOk(), "1" ) )
                {
                    // 加载基础信息
                    if( searchMode.equals( "0" ) )
                    {
                        baseList.clear();
                        if( result.getBaseList() != null && result.getBaseList().size() > 0 )
                        {
                            resideList.setVisibility( View.VISIBLE );
                            baseList.addAll( result.getBaseList() );
                            // The adapter is created on the first result with data. Later results
                            // update its factory id and notify it.
                            if( baseAdapter == null )
                            {
                                baseAdapter = new LifeWalkAdapter( context, baseList, factoryId, null );
                                resideList.setAdapter( baseAdapter );
                            }
                            else
                            {
                                baseAdapter.setFactoryId( factoryId );
                                baseAdapter.notifyDataSetChanged();
                            }
                        }
                        else if( baseAdapter != null )
                        {
                            baseAdapter.setFactoryId( factoryId );
                            baseAdapter.notifyDataSetChanged();
                        }

                        // flowLayout was already emptied in loadDormList, so appending here does
                        // not duplicate flows. Each view's width depends on the total count.
                        if( result.getFlowList() != null && result.getFlowList().size() > 0 )
                        {
                            for( int i = 0; i < result.getFlowList().size(); i++ )
                            {
                                flowLayout.addView( createFlowView( result.getFlowList().get( i ), result.getFlowList().size() ) );
                            }
                        }
                    }

                    // 加载宿舍信息
                    itemList.clear();
                    if( result.getItemList() != null && result.getItemList().size() > 0 )
                    {
                        dormList.setVisibility( View.VISIBLE );
                        itemList.addAll( result.getItemList() );
                        // ResideItemAdapter keeps a reference to itemList, so clear plus addAll
                        // followed by notifyDataSetChanged is enough to refresh the rows.
                        if( itemAdapter == null )
                        {
                            itemAdapter = new ResideItemAdapter( context, itemList );
                            dormList.setAdapter( itemAdapter );
                        }
                        else
                        {
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // 没有查询到信息的时候弹出提示
                        tipText.setVisibility( View.VISIBLE );
                        tipText.setText( getResources().getString( R.string.life_no_dormitory_information ) );

                        if( itemAdapter != null )
                        {
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }
                else if( TextUtils.equals( result.getIsOk(), "5" ) )
                {
                    // isOk "5" shows a LogoutDialog with the server message. Confirming it
                    // finishes every activity through App, and cancelling does nothing.
                    LogoutDialog dialog = new LogoutDialog( context, result.getMsg() );
                    dialog.setConfirmCancelDialogListener( new LogoutDialog.OnConfirmCancelListener()
                    {
                        @Override
                        public void onCancel()
                        {

                        }

                        @Override
                        public void onConfirm()
                        {
                            App.getInstance().finishAllActivities();
                        }
                    } );
                    dialog.show();
                }
                else if( TextUtils.equals( result.getIsOk(), "2" ) )
                {
                    // 刷新基础信息和流程
                    if( searchMode.equals( "0" ) )
                    {
                        baseList.clear();
                        if( result.getBaseList() != null && result.getBaseList().size() > 0 )
                        {
                            resideList.setVisibility( View.VISIBLE );
                            baseList.addAll( result.getBaseList() );
                            if( baseAdapter == null )
                            {
                                baseAdapter = new LifeWalkAdapter( context, baseList, factoryId, null );
                                resideList.setAdapter( baseAdapter );
                            }
                            else
                            {
                                baseAdapter.setFactoryId( factoryId );
                                baseAdapter.notifyDataSetChanged();
                            }
                        }
                        else if( baseAdapter != null )
                        {
                            baseAdapter.setFactoryId( factoryId );
                            baseAdapter.notifyDataSetChanged();
                        }

                        // The row is emptied again before the flows are added.
                        flowLayout.removeAllViews();
                        if( result.getFlowList() != null && result.getFlowList().size() > 0 )
                        {
                            for( int i = 0; i < result.getFlowList().size(); i++ )
                            {
                                flowLayout.addView( createFlowView( result.getFlowList().get( i ), result.getFlowList().size() ) );
                            }
                        }
                    }

                    // 加载宿舍信息(0条)
                    itemList.clear();
                    // itemList has just been cleared, so notifying empties any rows already on
                    // screen.
                    if( itemAdapter != null )
                    {
                        itemAdapter.notifyDataSetChanged();
                    }

                    // 显示返回的提示信息
                    tipText.setVisibility( View.VISIBLE );
                    tipText.setText( result.getMsg() );
                }
                else
                {
                    // 获取信息失败，请重新查询
                    ToastUtils2.showTextToast( context, result.getMsg(), Toast.LENGTH_SHORT );
                }
            }
            else
            {
                // 连接服务器异常，信息接收失败
                ToastUtils2.showTextToast( context, getString( R.string.network_connection_abnormal ), Toast.LENGTH_SHORT );
            }
        }

        /**
         * A ten-minute limit for LoadResideTask, which closes the progress dialog and cancels the
         * task if no result has arrived.
         */
        class LoadTimer extends CountDownTimer
        {
            public LoadTimer( long millisInFuture, long countDownInterval )
            {
                super( millisInFuture, countDownInterval );
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish()
            {
                if( progressDialog.isShowing() )
                {
                    progressDialog.dismiss();
                }

                // cancel(false) does not interrupt doInBackground. When it returns,
                // onCancelled(result) runs instead of onPostExecute, so a late response is
                // dropped.
                LoadResideTask.this.cancel( false );
            }

            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick( long millisUntilFinished )
            {
                // Dividing by 1000 logs whole seconds. For example, 599500 ms remaining logs 599.
                long ms_left = millisUntilFinished / 1000;
                AppLog.debugTagged( LoadTimer.class, "left time : " + ms_left );
            }
        }
    }

    /***************************************************************************
     * 功能：宿舍扁平列表适配器
     **************************************************************************/
    protected class ResideItemAdapter extends BaseAdapter
    {
        private Context      context;
        private LayoutInflater inflater;
        private List< LifeResideItemBean > items;

        public ResideItemAdapter( Context context, List< LifeResideItemBean > items )
        {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from( context );
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem( int position )
        {
            return items.get( position );
        }

        @Override
        public long getItemId( int position )
        {
            // The position doubles as the row id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent )
        {
            ViewHolder viewHolder = null;

            // Recycled rows reuse the ViewHolder stored in the tag and skip the findViewById
            // lookups.
            if( convertView == null )
            {
                convertView = inflater.inflate( R.layout.frg_area_life_reside_item, null );
                ImageView picture = (ImageView) convertView.findViewById( R.id.img_url_reside );
                TextView name = (TextView) convertView.findViewById( R.id.tv_name_reside );
                TextView property = (TextView) convertView.findViewById( R.id.tv_property_reside );
                TextView site = (TextView) convertView.findViewById( R.id.tv_site_reside );
                TextView hours = (TextView) convertView.findViewById( R.id.tv_hours_reside );
                LinearLayout detailLayout = (LinearLayout) convertView.findViewById( R.id.ly_to_detail_reside );

                viewHolder = new ViewHolder( picture, name, property, site, hours, detailLayout );
                convertView.setTag( viewHolder );
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            LifeResideItemBean item = items.get( position );

            // Uses the shared imageOptions. Because the old image is reset first, a recycled row
            // never shows the previous dormitory's picture while loading.
            ImageLoader.getInstance().displayImage( item.getDormPicUrl(), viewHolder.picture, imageOptions );
            viewHolder.name.setText( item.getDormName() );
            viewHolder.property.setText( item.getDormProperty() );
            viewHolder.site.setText( item.getDormSite() );
            viewHolder.hours.setText( item.getDormHours() );
            // A fresh listener is set on each bind so that a recycled row opens the dormitory at
            // its current position.
            viewHolder.detailLayout.setOnClickListener( new DormClickListener( position ) );

            return convertView;
        }

        /**
         * Caches the child views of one row. It is created once per inflated row and kept in the
         * row's tag.
         */
        class ViewHolder
        {
            ImageView picture;
            TextView name;
            TextView property;
            TextView site;
            TextView hours;
            LinearLayout detailLayout;

            public ViewHolder( ImageView picture, TextView name, TextView property, TextView site, TextView hours, LinearLayout detailLayout )
            {
                this.picture = picture;
                this.name = name;
                this.property = property;
                this.site = site;
                this.hours = hours;
                this.detailLayout = detailLayout;
            }
        }

        private class DormClickListener implements View.OnClickListener
        {

            private int position;

            public DormClickListener( int position )
            {
                this.position = position;
            }

            @Override
            public void onClick( View v )
            {
                // The row is looked up when clicked, from the list as it is at that moment.
                LifeResideItemBean item = items.get( position );

                // Opens AtyAreaResideDetail with the dormitory id, the name used as the title, and
                // the factoryId at click time, which is the fragment field rather than a value
                // stored in the row.
                Intent intent = new Intent( context, AtyAreaResideDetail.class );
                // 宿舍ID
                intent.putExtra( "DormId", item.getDormID() );
                // FACTORYID
                intent.putExtra( "FACTORYID", factoryId );
                // 宿舍楼名称（标题）
                intent.putExtra( "DormName", item.getDormName() );
                startActivity( intent );
            }
        }
    }

    /***************************************************************************
     * 功能：创建单个宿舍流程View 参数：@param flowItem 流程 @param count 流程总数 参数：@return
     **************************************************************************/
    private View createFlowView( final LifeResideDormFlowBean flowItem, final int count )
    {
        View factoryView = getActivity().getLayoutInflater().inflate( R.layout.frg_area_life_reside_flow_item, null );

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        factoryView.setLayoutParams( params );
        LinearLayout itemLayout = (LinearLayout) factoryView.findViewById( R.id.ly_flow_reside );
        ImageView itemIcon = (ImageView) factoryView.findViewById( R.id.img_flow_reside );
        TextView item = (TextView) factoryView.findViewById( R.id.tv_flow_reside );

        int itemWidth = 0;

        switch( count )
        {
            case 1:
                itemWidth = App.getInstance().getSelectedIds().get( 0 );
                break;
            case 2:
                itemWidth = App.getInstance().getSelectedIds().get( 0 ) / 2;
                break;
            case 3:
                itemWidth = App.getInstance().getSelectedIds().get( 0 ) / 3;
                break;
            case 4:
                itemWidth = App.getInstance().getSelectedIds().get( 0 ) / 4;
                break;
            default:
                itemWidth = App.getInstance().getSelectedIds().get( 0 ) / 5;
                break;
        }

        params = new LinearLayout.LayoutParams( itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT );
        itemLayout.setLayoutParams( params );
        // Uses the same imageOptions as the dormitory rows, so a missing icon shows
        // life_default_bg.
        ImageLoader.getInstance().displayImage( flowItem.getFlowIconUrl(), itemIcon, imageOptions );
        item.setText( flowItem.getFlowName() );

        // Each flow view keeps its own bean, which decides the click action.
        factoryView.setOnClickListener( new FlowClickListener( flowItem ) );

        return factoryView;
    }

    /***************************************************************************
     * 功能：流程锚点监听
     **************************************************************************/
    private class FlowClickListener implements View.OnClickListener
    {

        private LifeResideDormFlowBean flow;

        public FlowClickListener( LifeResideDormFlowBean flow )
        {
            this.flow = flow;
        }

        @Override
        public void onClick( View v )
        {
            // Fun type "1" opens the flow page in AtyWebViewTBS, titled with the flow name plus
            // "流程". Type "2" starts the activity class the bean provides, if there is one. Other
            // types do nothing.
            if( flow.getFunType().equals( "1" ) )
            {
                // 外链接
                Intent intent = new Intent( context, AtyWebViewTBS.class );
                GridViewItemInfo itemInfo = new GridViewItemInfo();
                itemInfo.setFlag( 1 );
                itemInfo.setMenuName( flow.getFlowName() + "流程" );
                itemInfo.setWebURL( flow.getFlowPageUrl() );
                intent.putExtra( "itemInfo", itemInfo );
                context.startActivity( intent );
            }
            else if( flow.getFunType().equals( "2" ) )
            {
                if( flow.getIntentClass() != null )
                {
                    Intent intent = new Intent( context, flow.getIntentClass() );
                    // The target activity receives the current factoryId along with the flow's
                    // type id and name.
                    intent.putExtra( "FACTORYID", factoryId );
                    intent.putExtra( "TYPE", flow.getTypeId() );
                    intent.putExtra( "NAME", flow.getName() );
                    context.startActivity( intent );
                }
            }
        }
    }

    /***************************************************************************
     * 功能：厂区锚点监听
     **************************************************************************/
    private class FactoryClickListener implements View.OnClickListener
    {
        private FactoryItemBean factory;
        private int index;

        public FactoryClickListener( FactoryItemBean factory, int index )
        {
            this.factory = factory;
            this.index = index;
        }

        /**
         * Starts both requests for the clicked factory, then moves the highlight. selectedIndex
         * must be set before the rebuild loop because createFactoryView reads it to colour each
         * tab.
         */
        @Override
        public void onClick( View v )
        {
            factoryId = factory.getFactoryID();
            searchMode = "0";   // 加载信息
            loadDormList();
            loadSurvey();

            selectedIndex = index;
            // All tabs are removed and recreated with the same factoryList and factoryCount from
            // initFactories.
            factoryLayout.removeAllViews();
            for( int i = 0; i < factoryCount; i++ )
            {
                factoryLayout.addView( createFactoryView( factoryList.get( i ), factoryCount, i ) );
            }
        }
    }

    /***************************************************************************
     * 功能：发送宿舍满意度调查消息
     **************************************************************************/
    class SurveyTask extends AsyncTask< String, Void, CommonResult>
    {
        SurveyTimer timer;

        @Override
        protected CommonResult doInBackground( String... params )
        {
            String url = params[ 0 ];

            if( TextUtils.isEmpty( url ) )
            {
                return null;
            }

            return new ResponseParser().parseHasSurvey( url );
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // The same ten-minute timer as LoadResideTask, but without a progress dialog, so this
            // request never blocks the screen.
            timer = new SurveyTimer( 10 * 60 * 1000, 1000 );
            timer.start();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        protected void onCancelled( CommonResult result )
        {
            // A cancelled survey request only stops the timer, and the banner keeps its current
            // visibility.
            timer.cancel();
        }

        @Override
        protected void onPostExecute( CommonResult result )
        {
            super.onPostExecute( result );

            timer.cancel();
            if( result != null )
            {
                if( TextUtils.equals( result.getIsOk(), "1" ) )
                {
                    // For this request the message field carries the survey URL that the banner
                    // click opens.
                    surveyUrl = result.getMsg();
                    surveyLayout.setVisibility( View.VISIBLE );
                }
                else if( TextUtils.equals( result.getIsOk(), "5" ) )
                {
                    LogoutDialog dialog = new LogoutDialog( context, result.getMsg() );
                    dialog.setConfirmCancelDialogListener( new LogoutDialog.OnConfirmCancelListener()
                    {
                        @Override
                        public void onCancel()
                        {

                        }

                        @Override
                        public void onConfirm()
                        {
                            App.getInstance().finishAllActivities();
                        }
                    } );
                    dialog.show();
                }
                else
                {
                    surveyLayout.setVisibility( View.GONE );
                }
            }
            else
            {
                surveyLayout.setVisibility( View.GONE );
            }
        }

        /**
         * Cancels SurveyTask after ten minutes, so that a late response goes to onCancelled and
         * does not change the banner.
         */
        class SurveyTimer extends CountDownTimer
        {
            public SurveyTimer( long millisInFuture, long countDownInterval )
            {
                super( millisInFuture, countDownInterval );
            }

            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish()
            {
                // cancel(false) leaves the background call running and only replaces onPostExecute
                // with onCancelled.
                SurveyTask.this.cancel( false );
            }

            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick( long millisUntilFinished )
            {
                long ms_left = millisUntilFinished / 1000;
                AppLog.debugTagged( SurveyTimer.class, "left time : " + ms_left );
            }
        }
    }
}
