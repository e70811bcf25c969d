/*
 * Lets the user reorder draft folders with a long-press drag and then save the new order to the
 * server. The list arrives as the LIST_DATA extra from AtyLiteratureClubDrafts and is shown
 * through a DragTouchAdapter. Each drag step swaps two entries in draftsBeanItems and moves the
 * matching row. The drag listener and the save handler share that list, so what the user sees is
 * what gets saved. Confirm joins the folder ids in list order into a comma-separated string, posts
 * it as Ltrt-UpdFolderOrder and closes the screen on success. Cancel closes without saving.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.literatureclub.adapter.DragTouchAdapter;
import com.zentaria.iportal.literatureclub.bean.DraftsBeanResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 草稿箱排序
 */

public class AtyLiteratureClubDraftsOrder extends AtyBase implements SwipeItemClickListener {
  @BindView(R.id.swipe_menu)   // 注意这里的ID是swipe_menu
  SwipeMenuRecyclerView swipeMenu;

  private RecyclerView.LayoutManager mLayoutManager;
  private RecyclerView.ItemDecoration mItemDecoration;
  private BaseAdapter mAdapter;

  /**
   * Replaced in onCreate by the list from the intent; the drag handler reorders this list and the
   * confirm handler reads it.
   */
  private List<DraftsBeanResult.DraftsBeanItem> draftsBeanItems = new ArrayList<>();
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_literature_club_drafts_order);
    ButterKnife.bind(this);

    //获取intent的值
    draftsBeanItems = (List<DraftsBeanResult.DraftsBeanItem>) getIntent().getSerializableExtra(AtyLiteratureClubDrafts.LIST_DATA);

    initSwipeMenu();
  }

  /**
   * init swipe menu.
   */
  private void initSwipeMenu() {
    mLayoutManager = createLayoutManager();
    mItemDecoration = createItemDecoration();

    swipeMenu.setLayoutManager(mLayoutManager);
    swipeMenu.addItemDecoration(mItemDecoration);
    swipeMenu.setSwipeItemClickListener(this);
    // A long press on a row starts a drag.
    swipeMenu.setLongPressDragEnabled(true);
    mAdapter = new DragTouchAdapter(this, swipeMenu);
    swipeMenu.setAdapter(mAdapter);
    // The adapter shows the same list object that onItemMoveListener swaps, so the rows on screen
    // and the saved order stay in step.
    mAdapter.setData(draftsBeanItems);
    swipeMenu.setOnItemMoveListener(onItemMoveListener);
    swipeMenu.setOnItemStateChangedListener(mOnItemStateChangedListener);
  }

  @Override
  public void onItemClick(View itemView, int position) {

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
    return new DefaultItemDecoration(ContextCompat.getColor(this, R.color.literature_line_gray));
  }

  /**
   * 拖拽Item.
   */
  private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
      // 不同的ViewType不能拖拽换位置。
      if (srcHolder.getItemViewType() != targetHolder.getItemViewType())
        return false;

      int from = srcHolder.getAdapterPosition();
      int to = targetHolder.getAdapterPosition();
      // For example, with [A, B, C], dragging A down one row gives from 0 and to 1, so the list
      // becomes [B, A, C]. One more step gives from 1 and to 2, so it becomes [B, C, A].
      Collections.swap(draftsBeanItems, from, to);
      // Animates just the moved row instead of redrawing the whole list.
      mAdapter.notifyItemMoved(from, to);
      return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
  };

  /**
   * Item的拖拽/侧滑删除时，手指状态发生变化。
   */
  private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // Drag, swipe and idle states are handled separately; the swipe state changes nothing.
      if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
        // 拖拽的时候背景就透明了，这里我们可以添加一个特殊背景。
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(AtyLiteratureClubDraftsOrder.this, R.color.literature_line_gray));
      } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

      } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
        // 在手松开的时候还原背景。
        ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(AtyLiteratureClubDraftsOrder.this, com.zentaria.dallas_mo.R.color.white));
      }
    }
  };

  @OnClick(R.id.btn_cancel)
  void onBtnCancelClick() {
    // Leaves without sending anything, so the new local order is dropped.
    onBackPressed();
  }

  /**
   * 调用网络请求保存草稿箱排序
   */
  @OnClick(R.id.btn_confirm)
  void onBtnConfirmClick() {
    // Builds the id list in display order. For example, ids 5, 8 and 2 become "5," then "5,8,"
    // then "5,8,2,", and on the last index the trailing comma is cut off, giving "5,8,2". With an
    // empty list the loop never runs and an empty string is sent.
    String folderIds = "";
    for (int i = 0; i < draftsBeanItems.size(); i++) {
      folderIds = folderIds + draftsBeanItems.get(i).getId() + ",";
      if (i == draftsBeanItems.size() - 1) {
        folderIds = folderIds.substring(0, folderIds.length() - 1);
      }
    }

    RestCall
        .builder()
        .params("AccountId", AppPrefs.getUid(this))
        .params("FolderId", folderIds)
        .params("Func", "Ltrt-UpdFolderOrder")
        .success(new SuccessCallback() {
          @Override
          public void onSuccess(String response) {
            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
            if (result.getIsOk().equals("1")) {
              ToastUtils2.showShortTextToast(AtyLiteratureClubDraftsOrder.this, mContext.getResources().getString(R.string.submitted_successfully));
              // Going back returns to AtyLiteratureClubDrafts, whose onResume reloads the folders
              // in the saved order.
              onBackPressed();
            } else if (result.getIsOk().equals("0")) {
              ToastUtils2.showShortTextToast(AtyLiteratureClubDraftsOrder.this, result.getMsg());
            }
          }
        })
        .error(new ErrorCallback() {
          @Override
          public void onError(int code, String error) {
            // Any error or failure leaves the screen open with the user's order still in place, so
            // confirm can be tried again.
            ToastUtils2.showShortResToast(AtyLiteratureClubDraftsOrder.this, R.string.network_connection_abnormal);
          }
        })
        .failure(new FailureCallback() {
          @Override
          public void onFailure() {
            ToastUtils2.showShortResToast(AtyLiteratureClubDraftsOrder.this, R.string.network_connection_abnormal);
          }
        })
        .build()
        .execute();
  }
}
