/*
 * Full-screen DialogFragment that lets the user choose between a change option and a repair
 * option. It must be built through newInstance, which stores type and going in the arguments;
 * onCreate reads them back and onViewCreated connects the click handlers. onClick passes the
 * choice to OnTypeSelectedListener as 0 for change or 1 for repair, shows a toast when change is
 * chosen while going is not "0", and dismisses the dialog on each handled tap.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2;
import com.zentaria.iportalandroid.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SelectTypeDialog extends DialogFragment implements View.OnClickListener{

    private static final String TAG = SelectTypeDialog.class.getSimpleName();

    /**
     * Shared month-day pattern, so March 7 formats as "0307"; each instance starts with this in
     * dateFormat.
     */
    public final static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMdd", Locale.CHINA);

    private SimpleDateFormat dateFormat = monthDayFormat;


    private TextView headerView;
    private WheelView2 wheelView;
    private OnTypeSelectedListener listener;

    private LinearLayout changeLayout;
    private LinearLayout repairLayout;
    private TextView changeView;
    private RelativeLayout bottomLayout;
    private int type;
    private String going;


    private void initViews(View rootView){
        changeLayout = (LinearLayout)rootView.findViewById(R.id.ll_change);
        repairLayout = (LinearLayout)rootView.findViewById(R.id.ll_baoxiu);
        changeView = (TextView)rootView.findViewById(R.id.tv_change);
        bottomLayout = (RelativeLayout)rootView.findViewById(R.id.rl_bottom);

        changeLayout.setOnClickListener(this);
        repairLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        // Called after the listeners are attached, so the layout is fully found before any
        // refresh.
        refreshViews();
    }

    /**
     * Only this path sets the arguments onCreate reads; creating the dialog with the plain
     * constructor leaves getArguments null, and onCreate then throws.
     */
    public static final SelectTypeDialog newInstance(int type , String going) {
        SelectTypeDialog diag = new SelectTypeDialog();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("going",going);
        diag.setArguments(b);
        return diag;
    }



    /**
     * Replaces the format this instance uses in place of the shared default.
     */
    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }



    private void refreshViews(){

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toast for the change option is shown only when a listener is set, because it sits
        // inside the null check.
        if (id == R.id.ll_change) {
            if(listener!=null){
                // going must not be null here; a null going from the arguments would throw on
                // equals.
                if (going.equals("0")){
                    listener.onTypeSelected(0);
                }else{
                    ToastUtils.showShort(getActivity().getString(com.example.iddfacelibrary.R.string.cupboard_changeing));
                }
            }
            dismiss();
        } else if (id == R.id.ll_baoxiu) {
            if(listener!=null){
                listener.onTypeSelected(1);
            }
            dismiss();
        } else if (id == R.id.rl_bottom) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read again each time the fragment is created, so both values come back from the saved
        // arguments after a restore.
        type  = getArguments().getInt("type");
        going  = getArguments().getString("going");
        Logger2.log("getArguments==", "type==" + type + "defaultYear==");
        // A style of 0 is STYLE_NORMAL; setStyle has to run in onCreate, before the dialog is
        // built, to take effect.
        setStyle(0, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        View rootView = inflater.inflate(R.layout.item_select_type, container,true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // getDialog is available by now, so the window background can be made transparent for the
        // layout's own shape.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Registers the listener that onClick reports to; with none set, taps only dismiss.
     */
    public void setOnMonthSetListener(OnTypeSelectedListener listener){
        this.listener = listener;
    }

    private void loadData(){

    }

    public interface OnTypeSelectedListener{
        /**
         * Receives 0 for the change option and 1 for the repair option.
         */
        public void onTypeSelected(int type);
    }



}
