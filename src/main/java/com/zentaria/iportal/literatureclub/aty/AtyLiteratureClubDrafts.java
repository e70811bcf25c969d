/*
 * Shows the user's draft folders in a swipeable list and reloads them from the server every time
 * the screen resumes. loadDrafts sends Ltrt-GetMyArticle with the account id. When IsOk is "1", it
 * refills draftsBeanItems and installs a fresh DraftsMenuAdapter. Tapping a row opens
 * AtyLiteratureClubManageArt for that folder. Swiping a row shows edit and delete items, and
 * delete sends Ltrt-DelFolder and removes the row locally when the server agrees. Other buttons
 * open a folder-title editor and the reorder screen, which gets the current list. Delete and the
 * row-tap handlers depend on the list and adapter that loadDrafts has filled.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.literatureclub.adapter.DraftsMenuAdapter;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱
 */

public class AtyLiteratureClubDrafts extends AtyBase implements SwipeItemClickListener {
  @BindView(butterknife.R.id.title)
  TextView title;
  @BindView(com.zentaria.iportalandroid.R.id.tv_name_suspend)
  TextView tvNameSuspend;
  /**
   * Swipe-menu list that shows draftsBeanItems; its adapter is attached only after a successful
   * load.
   */
  @BindView(com.zentaria.iportalandroid.R.id.srv_classify)
  SwipeMenuRecyclerView mRecyclerView;

  private RecyclerView.LayoutManager mLayoutManager;
  private RecyclerView.ItemDecoration mItemDecoration;
  private BaseAdapter mAdapter;

  /**
   * Backing list for the adapter. The row-tap, delete and reorder handlers all use adapter
   * positions as indexes into this list.
   */
  private List<DraftsBeanResult.DraftsBeanItem> draftsBeanItems = new ArrayList<>();

  /**
   * Intent extra key under which the folder list goes to AtyLiteratureClubDraftsOrder, which reads
   * the list with this same constant.
   */
  public static final String LIST_DATA = "LIST_DATA";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.zentaria.iportalandroid.R.layout.aty_literature_club_drafts);
    ButterKnife.bind(this);

    title.setText("草稿箱");

    tvNameSuspend.setText("排序");
    tvNameSuspend.setVisibility(View.VISIBLE);

    // Sets up only the layout, item decoration and listeners; no adapter is set here, so the list
    // stays empty until loadDrafts succeeds.
    initSwipeMenu();

  }

  @Override
  protected void onResume() {
    super.onResume();

    // Reloading here means changes made on screens opened from this one, such as a saved folder
    // order, show up when the user returns.
    loadDrafts();
  }

  /**
   * init swipe menu.
   */
  private void initSwipeMenu() {
    mLayoutManager = createLayoutManager();
    mItemDecoration = createItemDecoration();

    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.addItemDecoration(mItemDecoration);
    // Row taps are sent to this activity's onItemClick.
    mRecyclerView.setSwipeItemClickListener(this);
    mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
    mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
  }

  @Override
  public void onItemClick(View itemView, int position) {
    // The position goes straight into draftsBeanItems, so it matches only because the adapter was
    // given this same list in this same order.
    startActivity(new Intent(this, AtyLiteratureClubManageArt.class).putExtra("TITLE", draftsBeanItems.get(position).getFolderName()).putExtra("FOLDER_ID", draftsBeanItems.get(position).getId()));
  }

  /**
   * 实例化一个LayoutManager
   *
   * @return LayoutManager.
   */
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(this);
  }

  /**
   * 实例化一个ItemDecoration
   *
   * @return ItemDecoration.
   */
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return new DefaultItemDecoration(ContextCompat.getColor(this, com.zentaria.iportalandroid.R.color.literature_line_gray));
  }

  /**
   * 左滑删除、编辑
   */
  private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
      // Converts 70dp to pixels once, and both menu items share that width.
      int width = CommonUtils.dpToPx(AtyLiteratureClubDrafts.this, 70.0F);
      // A height of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so each item fills the row's
      // height.
      SwipeMenuItem editItem = new SwipeMenuItem(AtyLiteratureClubDrafts.this)
          .setBackground(com.zentaria.iportalandroid.R.color.literature_line_gray)
          .setImage(com.zentaria.iportalandroid.R.drawable.literature_club_eidt_folder)
          .setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.edit))
          .setTextColor(getResources().getColor(R.color.text_gray))
          .setWidth(width)
          .setTextSize(14)
          .setHeight(-1);
      // The order items are added here sets their menu positions: edit is 0 and delete is 1, which
      // the click listener below relies on.
      rightMenu.addMenuItem(editItem);
      SwipeMenuItem addItem = new SwipeMenuItem(AtyLiteratureClubDrafts.this)
          .setBackground(com.zentaria.iportalandroid.R.color.literature_line_gray)
          .setImage(com.zentaria.iportalandroid.R.drawable.literature_club_del_folder)
          .setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete))
          .setTextColor(getResources().getColor(R.color.text_gray))
          .setWidth(width)
          .setTextSize(14)
          .setHeight(-1);
      rightMenu.addMenuItem(addItem);
    }
  };

  private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
      // Closes the open menu first, so the row slides back whatever action follows.
      menuBridge.closeMenu();

      int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
      int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
      int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

      if (direction == -1) { // 右侧菜单。
        if (menuPosition == 1) { // 删除按钮被点击。
          delFolder(adapterPosition);
        } else if (menuPosition == 0) {
          // Edit opens the same title editor as onCreatClassify, with an empty MODIFY_CONTENT and
          // no folder id in the extras.
          Bundle dataBundle = new Bundle();
          dataBundle.putString("TITLE", "分类标题");
          dataBundle.putString("MODIFY_CONTENT", "");

          startActivity(new Intent(AtyLiteratureClubDrafts.this, AtyLiteratureClubModifyMineInfoItem.class).putExtras(dataBundle));

        }
      }
    }
  };

  /**
   * 调用网络请求删除草稿箱
   */
  private void delFolder(int adapterPosition) {
    // Deletes one folder on the server and removes it locally only after a success reply. For
    // example, with rows [A, B, C], deleting position 1 sends B's id, and on IsOk "1" the list
    // becomes [A, C] and the whole adapter refreshes.
    RestCall
        .builder()
        .params("AccountId", AppPrefs.getUid(this))
        .params("FolderId", draftsBeanItems.get(adapterPosition).getId())
        .params("Func", "Ltrt-DelFolder")
        .success(new SuccessCallback() {
          @Override
          public void onSuccess(String response) {
            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
            // An IsOk value other than "1" or "0" is ignored, with no change and no message.
            if (result.getIsOk().equals("1")) {
              // Uses the position captured when the menu was tapped, so the list must not change
              // between the request and the reply.
              draftsBeanItems.remove(adapterPosition);
              mAdapter.notifyDataSetChanged();
            } else if (result.getIsOk().equals("0")) {
              ToastUtils2.showShortTextToast(AtyLiteratureClubDrafts.this, result.getMsg());
            }
          }
        })
        .error(new ErrorCallback() {
          @Override
          public void onError(int code, String error) {
            // Both an error code and a transport failure show the same network-problem toast, and
            // the list is left unchanged.
            ToastUtils2.showShortResToast(AtyLiteratureClubDrafts.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
          }
        })
        .failure(new FailureCallback() {
          @Override
          public void onFailure() {
            ToastUtils2.showShortResToast(AtyLiteratureClubDrafts.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
          }
        })
        .build()
        .execute();
  }

  /**
   * 调用网络请求显示草稿箱
   */
  private void loadDrafts() {
    RestCall
        .builder()
        .params("AccountId", AppPrefs.getUid(this))
        .params("Func", "Ltrt-GetMyArticle")
        .success(new SuccessCallback() {
          @Override
          public void onSuccess(String response) {
            DraftsBeanResult result = JSON.parseObject(CommonUtils.parseResultText(response), DraftsBeanResult.class);
            if (result.getIsOk().equals("1")) {
              // Clears and refills the existing list in place, so every place that holds this list
              // object sees the new contents.
              draftsBeanItems.clear();
              draftsBeanItems.addAll(result.getList());
              // A new adapter is built on every successful load, and this is where mAdapter is
              // first set, so the delete handler depends on at least one load having succeeded.
              mAdapter = new DraftsMenuAdapter(AtyLiteratureClubDrafts.this, mRecyclerView, false);
              mRecyclerView.setAdapter(mAdapter);
              mAdapter.setData(draftsBeanItems);
            } else if (result.getIsOk().equals("0")) {
              ToastUtils2.showShortTextToast(AtyLiteratureClubDrafts.this, result.getMsg());
            }
          }
        })
        .error(new ErrorCallback() {
          @Override
          public void onError(int code, String error) {
            ToastUtils2.showShortResToast(AtyLiteratureClubDrafts.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
          }
        })
        .failure(new FailureCallback() {
          @Override
          public void onFailure() {
            ToastUtils2.showShortResToast(AtyLiteratureClubDrafts.this, com.zentaria.iportalandroid.R.string.network_connection_abnormal);
          }
        })
        .build()
        .execute();
  }

  @OnClick(com.zentaria.iportalandroid.R.id.btn_back)
  void onBackClick() {
    onBackPressed();
  }

  @OnClick(2131365546)
  void onCreatClassify() {
    Bundle dataBundle = new Bundle();
    dataBundle.putString("TITLE", "分类标题");
    dataBundle.putString("MODIFY_CONTENT", "");

    startActivity(new Intent(this, AtyLiteratureClubModifyMineInfoItem.class).putExtras(dataBundle));
  }

  @OnClick(2131368790)
  void changeOrder() {
    // The current list goes to the reorder screen as a Serializable extra. Any order saved there
    // reaches this screen through the reload in onResume.
    startActivity(new Intent(this, AtyLiteratureClubDraftsOrder.class).putExtra(LIST_DATA, (Serializable) draftsBeanItems));
  }

}
