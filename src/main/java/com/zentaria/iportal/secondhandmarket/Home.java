/*
 * Runs the second-hand market's home screen, which has a bottom tab bar with one fragment per menu
 * item and a chat login that runs in the background. onCreate fills gridViewItemInfos from
 * MenuItemFactory. initFrgList then copies those items into list, builds frgList in the same
 * order, attaches GridViewAdapter and shows tab 0. These steps must run in that order, because
 * changeTab needs gridViewAdapter to exist. In parallel, getServerInfo stores the chat host, port
 * and name in static fields and starts an XMPP login. A failed login falls through to register,
 * which calls login again on success. onBackPressed leaves the chat rooms and logs out on an io
 * thread.
 */
package com.zentaria.iportal.secondhandmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.bean.ChatServerInfoBean;
import com.zentaria.iportal.secondhandmarket.message.bean.LoginResult;
import com.zentaria.iportal.secondhandmarket.message.bean.User;
import com.zentaria.iportal.secondhandmarket.message.manager.ChatRoomJoiner;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.secondhandmarket.tab.MenuItemFactory;
import com.zentaria.iportal.secondhandmarket.tab.TabSwitchListener;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Home extends AtyBase
		implements AdapterView.OnItemClickListener, TabSwitchListener
{
	/**
	 * Holds the same instance as this and is used as the Glide context in the adapter.
	 */
	private Activity activity;
	/**
	 * Tab items, filled once in initFrgList; an index here is also the GridView position and the
	 * frgList index.
	 */
	private List<GridViewItemInfo> list = new ArrayList();
	
	/**
	 * One fragment per entry of list, in the same order, so changeTab can index it by tab
	 * position.
	 */
	private List<Fragment> frgList;
	
	@BindView(com.zentaria.iportalandroid.R.id.fl_fragment) FrameLayout fl_fragment;
	
	@BindView(com.zentaria.iportalandroid.R.id.img_bottom_line) ImageView img_bottom_line;
	
	@BindView(com.zentaria.iportalandroid.R.id.ImageView01) ImageView ImageView01;
	
	@BindView(com.zentaria.iportalandroid.R.id.gv_tab_bar) GridView gv_tab_bar;
	
	@BindView(com.zentaria.iportalandroid.R.id.img_bottom_icon) ImageView img_bottom_icon;
	List<GridViewItemInfo> gridViewItemInfos;
	private GridViewAdapter gridViewAdapter = null;
	/**
	 * Selected tab index, starting at 0; the adapter compares each position against it to choose
	 * the highlighted icon and colour.
	 */
	private int clickPosition = 0;
	/**
	 * Fragment currently shown; the next changeTab hides it before showing another.
	 */
	private Fragment mCurrentFrgment;
	/**
	 * Set only by a successful getServerInfo response; register reads serviceName, so it is null
	 * until that response arrives.
	 */
	public static String serviceIp;
	public static int servicePort;
	public static String serviceName;
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app.registerActivity(this);
		CommonUtils.getScreenSizeList(this);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_second_market_home);
		ButterKnife.bind(this);
		activity = this;
		
		// Lets those activities switch this screen's tab through changeToOne; onDestroy clears
		// both references again.
		MineBoughtAty.homeChangeListener = this;
		MineCollectAty.homeChangeListener = this;
		initGridInfoList();
		
		initFrgList();
		getServerInfo();
	}
	
	@Override protected void onDestroy()
	{
		// Clears the listener only if it still points to this instance, so a newer Home that
		// registered later keeps its registration.
		if (MineBoughtAty.homeChangeListener == this)
		{
			MineBoughtAty.homeChangeListener = null;
		}
		if (MineCollectAty.homeChangeListener == this)
		{
			MineCollectAty.homeChangeListener = null;
		}
		super.onDestroy();
	}
	
	private void getServerInfo()
	{
		WeakHashMap<String, Object> paramsMap =
				new WeakHashMap();
		// The "Func" value selects the server operation; here it asks for the chat server
		// settings.
		paramsMap.put("Func", "Market-getChatServerInfo");
		RestCall.builder()
			.params(paramsMap)
			.success(new SuccessCallback()
			{
				@Override public void onSuccess(String result)
				{
					result = CommonUtils.parseResultText(result);
					AppLog.errorWithTag("loadData", result);
					ChatServerInfoBean bean =
							JSON.parseObject(result, ChatServerInfoBean.class);
					
					// An isOk of "1" means success, and only the first entry of the returned list
					// is used.
					if (TextUtils.equals(bean.getIsOk(), "1"))
					{
						serviceIp = bean.getList().get(0).getHostIp();
						// Integer.parseInt throws NumberFormatException if the port text is not a
						// plain integer.
						servicePort = Integer.parseInt(bean.getList().get(0).getHostPort());
						serviceName = bean.getList().get(0).getServerName();
						// The uid is passed as both user name and password.
						login(AppPrefs.getUid(Home.this), AppPrefs.getUid(Home.this));
					} else
					{
						ToastUtils2.showShortTextToast(Home.this, bean.getMsg());
					}
				}
			}).failure(new FailureCallback()
		{
			@Override public void onFailure()
			{
			
			}
		}).error(new ErrorCallback()
		{
			@Override public void onError(int code, String msg)
			{
			
			}
		}).createBytesCallback()
			.post();
		
	}
	
	private void initFrgList()
	{
		list.addAll(gridViewItemInfos);
		frgList = new ArrayList();
		for (int i = 0; i < list.size(); i++)
		{
			Fragment f;
			
			try
			{
				// Creates each fragment from the class name in its menu item; on any exception an
				// empty FrgBase is used instead, so frgList keeps the same length and order as
				// list.
				f = Fragment.instantiate(this, list.get(i).getAndroidClass());
			} catch (Exception e)
			{
				f = new FrgBase();
			}
			
			frgList.add(f);
		}
		
		AppLog.debug(list.toString());
		
		// One column per item keeps the tab bar on a single row, e.g. five items give five
		// columns.
		gv_tab_bar.setNumColumns(list.size());
		
		gridViewAdapter = new GridViewAdapter();
		
		gv_tab_bar.setAdapter(gridViewAdapter);
		gv_tab_bar.setOnItemClickListener(this);
		
		// Shows the initial tab, which is position 0 unless clickPosition was changed earlier.
		changeTab(clickPosition);
	}
	
	private void initGridInfoList()
	{
		
		gridViewItemInfos = MenuItemFactory.createMenuItems();
		
	}
	
	private void login(String user, String password)
	{
		
		Observable.just(new User(user, password))
			.subscribeOn(Schedulers.io())
			.flatMap(new Func1<User, Observable<LoginResult>>()
			{
				@Override public Observable<LoginResult> call(User loginUser)
				{
					// Lowercases the outer user argument and sends that string as both the XMPP
					// name and the password.
					String userName = user.toLowerCase();
					return Observable.just(XmppManager.getInstance()
						.login(userName, userName));
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<LoginResult>()
			{
				@Override public void call(LoginResult loginResult)
				{
					// On a failed login it registers an account with uid, user name and uid as
					// password; register's success path calls login again.
					if (!loginResult.isSuccess())
					{
						register(AppPrefs.getUid(Home.this), AppPrefs.getUserName(Home.this),
								AppPrefs.getUid(Home.this));
						
						System.out.println(
								"smack======" + loginResult.getErrorMsg());
						AppLog.error(loginResult.getErrorMsg());
					} else
					{
						
						System.out.println("smack++++++" + "登录成功");
						// The listeners are installed before the rooms are joined; presence is set
						// only after both.
						ChatRoomJoiner.initChatListeners();
						ChatRoomJoiner.joinChatRooms();
						XmppManager.getInstance().setPresenceMode(0);
					}
				}
			});
	}
	
	public void changeTab(int position)
	{
		// Stores the position and refreshes the adapter before the frgList check, so the highlight
		// moves even when there are no fragments yet.
		clickPosition = position;
		gridViewAdapter.notifyDataSetChanged();
		
		if (frgList == null)
		{
			return;
		}
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		if (mCurrentFrgment != null)
		{
			// Hiding the old fragment instead of removing it keeps its view and state for the next
			// switch.
			transaction.hide(mCurrentFrgment);
		}
		
		Fragment targetFragment = frgList.get(position);
		mCurrentFrgment = targetFragment;
		// On the first visit the fragment is added with its class name as tag; on later visits it
		// is shown and flagged visible again.
		if (!targetFragment.isAdded())
		{
			transaction.add(com.zentaria.iportalandroid.R.id.fl_fragment, targetFragment,
					targetFragment.getClass().getName());
		} else
		{
			transaction.show(targetFragment);
			mCurrentFrgment.setUserVisibleHint(true);
			
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state has
		// been saved, at the cost of losing this transaction if the activity is recreated.
		transaction.commitAllowingStateLoss();
		
		
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view,
									  int position, long id)
	{
		// The PostAty item does not switch fragments, because the raised bottom icon opens PostAty
		// instead.
		if (!list.get(position).getAndroidClass().contains("PostAty"))
		{
			changeTab(position);
		}
		
	}
	
	/**
	 * Entry point for MineBoughtAty and MineCollectAty through TabSwitchListener; it behaves the
	 * same as a tab click.
	 */
	@Override public void changeToOne(int position)
	{
		changeTab(position);
	}
	
	private class GridViewAdapter extends BaseAdapter
	{
		
		@Override public int getCount()
		{
			return list.size();
		}
		
		@Override public Object getItem(int position)
		{
			return list.get(position);
		}
		
		@Override public long getItemId(int position)
		{
			return position;
		}
		
		@Override public View getView(int position, View convertView,
									  ViewGroup parent)
		{
			
			if (convertView == null)
			{
				convertView = LayoutInflater.from(Home.this)
					.inflate(
							com.zentaria.iportalandroid.R.layout.tab_bar_item, null);
			}
			
			ImageView img_icon = (ImageView) convertView.findViewById(com.zentaria.iportalandroid.R.id.img_icon);
			TextView tv_title = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			
			// The selected item loads getShareIcon in orange, and the others load getIconName in
			// gray; e.g. with clickPosition 2 only item 2 turns orange.
			if (position == clickPosition)
			{
				Glide.with(activity)
					.load(list.get(position).getShareIcon())
					.into(img_icon);
				tv_title.setTextColor(skin.support.content.res.SkinCompatResources.getInstance()
					.getColor(com.zentaria.iportalandroid.R.color.orange02));
				
			} else
			{
				Glide.with(activity)
					.load(list.get(position).getIconName())
					.into(img_icon);
				tv_title.setTextColor(skin.support.content.res.SkinCompatResources.getInstance()
					.getColor(com.zentaria.dallas_mo.R.color.gray));
			}
			
			// the post tab is shown as the raised bottom button instead of a normal tab
			if (list.get(position)
				.getAndroidClass()
				.contains("PostAty"))
			{
				
				// INVISIBLE keeps the icon's space, so the title stays aligned with the other tabs
				// while the raised button is drawn in its place.
				img_icon.setVisibility(View.INVISIBLE);
				ImageView01.setVisibility(View.GONE);
				img_bottom_line.setVisibility(View.VISIBLE);
				img_bottom_icon.setVisibility(View.VISIBLE);
				img_bottom_icon.setOnClickListener(new View.OnClickListener()
				{
					@Override public void onClick(View view)
					{
						startActivity(new Intent(Home.this, PostAty.class));
					}
				});
				
				Glide.with(activity)
					.load(list.get(position).getIconName())
					.into(img_bottom_icon);
				
			} else
			{
				img_icon.setVisibility(View.VISIBLE);
			}
			tv_title.setText(list.get(position).getMenuName());
			
			return convertView;
		}
	}
	
	
	@Override public void onBackPressed()
	{
		
		Observable.create(new Observable.OnSubscribe<Boolean>()
		{
			@Override public void call(Subscriber<? super Boolean> subscriber)
			{
				ChatRoomJoiner.getInstance().leaveChatRooms();
				boolean isDisConnect =
						XmppManager.getInstance().logout();
				EventBus.getDefault().unregister(this);
				
				// The value is true when logout succeeds; disconnect is tried only when logout
				// returned false, because || short-circuits.
				subscriber.onNext(isDisConnect || XmppManager.getInstance().disconnect());
				subscriber.onCompleted();
				System.out.println("smack======" + "out--yes");
			}
		})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnError(new Action1<Throwable>()
			{
				@Override public void call(Throwable throwable)
				{
					LogUtils.e("get chat record failure");
				}
			})
			.subscribe(new Action1<Boolean>()
			{
				@Override public void call(Boolean disconnectSuccess)
				{
				
				}
			}, new Action1<Throwable>()
			{
				@Override public void call(Throwable throwable)
				{
				
				}
			});
		
		// Runs at once and does not wait for the background logout to finish.
		super.onBackPressed();
	}
	
	public void register(String userId, String userName, String password)
	{
		Map<String, String> params = new HashMap<>();
		// Extra account attributes for the XMPP registration: name holds the user name and email
		// holds AppPrefs.getUserId.
		params.put("name", userName);
		params.put("email", AppPrefs.getUserId(this));
		Observable.just(params)
			.subscribeOn(Schedulers.io())
			.map(new Func1<Map<String, String>, Boolean>()
			{
				@Override public Boolean call(Map<String, String> params)
				{
					
					// Uses serviceName from getServerInfo, so registration depends on that
					// response having arrived first.
					return XmppManager.getInstance().register(userId, password, params, serviceName);
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Boolean>()
			{
				@Override public void call(Boolean success)
				{
					// Success retries the login with the uid; failure shows a short toast.
					if (success)
					{
						login(AppPrefs.getUid(Home.this), AppPrefs.getUid(Home.this));
					} else
					{
						ToastUtils2.showShortTextToast(Home.this, "连接不到聊天服务器!");
					}
				}
			});
	}
}
