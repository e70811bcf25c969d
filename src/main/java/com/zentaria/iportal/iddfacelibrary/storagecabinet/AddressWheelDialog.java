/*
 * A full-screen dialog fragment shows one wheel picker filled with a list of strings under a
 * title, and reports the confirmed entry's text and index to a listener. newInstance stores the
 * list, starting index and title as arguments, onCreate reads them back into fields, and
 * onViewCreated binds the views and loads the wheel. The confirm button reads the wheel and calls
 * the listener, which must be set through setOnMonthSetListener beforehand; cancel only dismisses.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.zentaria.dallas_core.R;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.weiget.WheelView1;

import java.util.ArrayList;

public class AddressWheelDialog extends DialogFragment implements View.OnClickListener,
    WheelView1.OnWheelSelectListener {

  private static final String TAG = AddressWheelDialog.class.getSimpleName();
  /**
   * Starting wheel index, taken from the "postation" argument and handed to setDefault.
   */
  private int position;
  /**
   * Title text; "" + name renders a missing argument as "null".
   */
  private String name;

  /**
   * Intermediate positions while the wheel turns are ignored; the result is read only when confirm
   * is pressed.
   */
  @Override
  public void selecting(int selectedIndex, String value) {

  }

  /**
   * Only logs; the listener is not called from here but from onClick.
   */
  @Override
  public void endSelect(int selectedIndex, String value) {
    Logger2.debug("endSelect", selectedIndex + "===" + value);
  }

  public interface OnAddressSelectListener {
    void onAddressSelected(String value, int postion);
  }

  private WheelView1 wheelView;
  private TextView nameView;
  private ImageView confirmButton;
  private ImageView cancelButton;
  private OnAddressSelectListener listener;
  /**
   * Replaced in onCreate by the argument list; the empty list only covers the time before that.
   */
  private ArrayList<String> dataList = new ArrayList<>();

  private void initView(View view) {
    nameView = view.findViewById(R.id.tv_name);
    nameView.setText("" + name);
    wheelView = view.findViewById(com.zentaria.iportalandroid.R.id.wv_type);
    // Runs after wheelView is found, because setupWheel uses it right away.
    setupWheel();
    confirmButton = view.findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
    cancelButton = view.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  private void setupWheel() {
    Logger2.debug("listtype==", dataList + "");
    // The data is loaded before setDefault, so the default index points into this list.
    wheelView.setData(dataList);
    wheelView.setDefault(position);
    Logger2.debug("postation", position + "");

  }

  /**
   * The Bundle keys used here must match the ones onCreate reads; arguments are kept by the
   * framework when the fragment is recreated.
   */
  public static final AddressWheelDialog newInstance(int postation, String name,
      ArrayList<String> dataList) {
    AddressWheelDialog adf = new AddressWheelDialog();
    Bundle bdl = new Bundle();
    bdl.putStringArrayList("listtype", dataList);
    bdl.putInt("postation", postation);
    bdl.putString("name", name);
    adf.setArguments(bdl);
    return adf;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
      dismiss();
    } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
      Logger2.info(TAG, "onConfirmClicked");
      String selectedText = wheelView.getSelectedText();
      int postion = wheelView.getSelected();
      // A negative index means nothing is selected: the listener is not called and the dialog
      // stays open.
      if (postion >= 0) {
        if (listener != null) {
          listener.onAddressSelected(selectedText + "", postion);
        }
        dismiss();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dataList = getArguments().getStringArrayList("listtype");
    position = getArguments().getInt("postation");
    name = getArguments().getString("name");
    // Full-screen light theme with no title bar; onViewCreated then makes the window background
    // transparent.
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(com.zentaria.iportalandroid.R.layout.view_single_address_wheel, container, true);
    return view;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // getDialog() has a window only once the dialog exists, so this is done after the view is
    // created.
    getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  /**
   * Registers the receiver of confirmed selections; without it, confirm only dismisses.
   */
  public void setOnMonthSetListener(OnAddressSelectListener listener) {
    this.listener = listener;
  }

}
