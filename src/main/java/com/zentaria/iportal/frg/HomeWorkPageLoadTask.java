/*
 * Background task that loads the work home page for FrgHomeWork and feeds the result back into
 * that fragment. requestInBackground parses the page for params[0], and the callbacks then update
 * the fragment. On success the task clears the WorkPage menu flag, stores the HomePageResult on
 * homeWork, renders it and may toggle the item view. Failure and no result set the flag to true,
 * and failure and warning show their message as a toast.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;

class HomeWorkPageLoadTask extends FrgBase.BaseTask {
  final FrgHomeWork homeWork;
  final boolean showItems;

  HomeWorkPageLoadTask(FrgHomeWork homeWork, Context context, boolean showItems) {
    // BaseTask is an inner class of FrgBase, so its constructor must be called on an enclosing
    // instance, here the FrgHomeWork passed in.
    homeWork.super(context);
    this.homeWork = homeWork;
    this.showItems = showItems;
  }

  @Override
  public Object requestInBackground(String... params) {
    // params[0] must be supplied when the task runs; an empty params array throws
    // ArrayIndexOutOfBoundsException.
    return new ResponseParser().getHomePage(this.homeWork.context, params[0]);
  }

  @Override
  public void onRequestDone() {
    super.onRequestDone();
    // Once the request is done, a scroll to 0,0 is reported so that scroll-dependent state is
    // recomputed for the new content.
    this.homeWork.onScrollChanged(0, 0);
  }

  @Override
  public void onFailure(String message) {
    super.onFailure(message);
    AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), true);
    ToastUtils2.showShortTextToast(this.homeWork.context, message);
  }

  @Override
  public void onWarning(String message) {
    super.onWarning(message);
    ToastUtils2.showShortTextToast(this.homeWork.context, message);
  }

  @Override
  public void onNoResult() {
    super.onNoResult();
    AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), true);
  }

  @Override
  @RequiresApi(
      api = 23
  )
  public void onSuccess(Object result) {
    AppPrefs.putMenuBoolean(AppContants.MenuKey.WorkPage.toString(), false);
    this.homeWork.homePageResult = (HomePageResult)result;
    this.homeWork.renderHomePage(this.homeWork.homePageResult);
    // Inside this branch showItems is already true, so show reduces to the network state: true
    // only when NetworkUtils reports no network.
    if (this.showItems && Build.VERSION.SDK_INT >= 23) {
      FrgHomeWork work = this.homeWork;
      boolean show;
      if (NetworkUtils.isAvailable(work.context) && this.showItems) {
        show = false;
      } else {
        show = true;
      }

      work.showItemView(show);
    }

  }
}
