/*
 * Shows a full-screen dialog with a wheel of strings and reports the confirmed item to a
 * registered listener. Callers build it with newInstance, which packs the list, a start index, a
 * type flag and a name into the arguments. onCreate reads them back, and onViewCreated then wires
 * the views and fills the wheel. While type is 0, each finished scroll posts the chosen text
 * through a Handler so the title shows the prompt plus that text. Confirm passes the wheel's
 * current text and index to the listener and closes the dialog, while cancel only closes it.
 */
package com.zentaria.iportal.iddfacelibrary.quickrepair;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;

import java.util.ArrayList;

public class AddressWheelDialog extends DialogFragment implements View.OnClickListener, WheelView2.OnSelectListener {
    private static final String TAG = AddressWheelDialog.class.getSimpleName();

    private WheelView2 wheelView;
    private ImageView confirmButton;
    private ImageView cancelButton;
    private ArrayList<String> typeList = new ArrayList<>();
    private int position;
    private TextView nameText;
    private int type;
    private String name;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog. It
     * rewrites the title as the prompt string, a colon and the text carried in msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            nameText.setText(getResources().getString( R.string.daily_checking_anomaly_select_type)+":" + msg.obj);
        }
    };
    /**
     * Receives the confirmed item text and its index.
     */
    public interface OnAddressSelectedListener {
        public void onAddressSelected(String currentSelectedData, int index);
    }

    /**
     * Set through setOnMonthSetListener. When it is null, confirming still dismisses the dialog
     * but reports nothing.
     */
    private OnAddressSelectedListener listener;

    private void initViews(View view) {
        nameText = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        wheelView = (WheelView2) view.findViewById(com.zentaria.iportalandroid.R.id.wv_type);

        // An empty or null name leaves the layout's own title text. Type 0 puts the prompt and a
        // colon first, so a name "Leak" shows the prompt plus ":Leak", while any other type shows
        // the name alone.
        if(!TextUtils.isEmpty(name)){
            if(type==0){
                nameText.setText(getResources().getString( R.string.daily_checking_anomaly_select_type)+":" + name);
            }else{
                nameText.setText(""+name);
            }
        }
        // Runs after onCreate has read the arguments, so the wheel gets the argument list and
        // start index.
        setupWheel();
        confirmButton = (ImageView) view.findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (ImageView) view.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The wheel reports to this anonymous listener, not to the dialog's own endSelect and
        // selecting methods.
        wheelView.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int index, String text) {
                Logger2.debug("text1==",""+text);

                // Only type 0 shows the current selection in the title
                if(type==0){
                    Message message = new Message();
                    message.obj =text;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void selecting(int index, String text) {
                Logger2.debug("text2==",""+text);
            }
        });
    }


    private void setupWheel() {
        Logger2.debug("listtype==",""+typeList);
        Logger2.debug("listtype==",""+position);
        wheelView.setData(typeList);
        wheelView.setDefault(position);
        Logger2.debug("postation",""+position);
    }
    /**
     * The second argument is the wheel's start index, stored under the "postation" key that
     * onCreate reads back.
     */
    public final static AddressWheelDialog newInstance(int type,int postation,String name,ArrayList<String> listtype) {
        AddressWheelDialog instance = new AddressWheelDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("listtype", listtype);
        args.putInt("type",type);
        args.putInt("postation",postation);
        args.putString("name",name);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void endSelect(int index, String text) {
        Logger2.debug("endSelect",""+index+"==="+text);
    }

    @Override
    public void selecting(int index, String text) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
            dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            fireConfirmEvent();
        }
    }

    private void fireConfirmEvent() {
        Logger2.info(TAG, "onConfirmClicked");
        // Text and index are read from the wheel at click time, not taken from the last endSelect
        // callback.
        String date = wheelView.getSelectedText();
        int  checkedPosition = wheelView.getSelected();

        // Nothing selected: keep the dialog open
        if (checkedPosition < 0) {
            return;
        }
        if (null != listener) {
            // Concatenating with an empty string turns a null text into "null" instead of passing
            // null.
            listener.onAddressSelected("" + date, checkedPosition);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless the arguments were set, as newInstance does, so these
        // reads depend on that factory.
        typeList = getArguments().getStringArrayList("listtype");
        position = getArguments().getInt("postation");
        type = getArguments().getInt("type");
        name = getArguments().getString("name");
        Logger2.debug("postation==",""+position+"==name=="+name);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.zentaria.iportalandroid.R.layout.view_single_address_wheel_time, container, true);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Makes the window background transparent, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Registers the listener that fireConfirmEvent calls. Set it before the user can press
     * confirm.
     */
    public void setOnMonthSetListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }
}
