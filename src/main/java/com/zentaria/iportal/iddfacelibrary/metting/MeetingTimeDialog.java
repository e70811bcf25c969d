/*
 * A time picker dialog with two wheels, hours 00–23 and minutes 00–59, for choosing a time on a
 * date passed in by the caller. newInstance stores the date, hour and minute as arguments,
 * onCreate reads them back into fields, and onViewCreated builds the wheels and sets them to those
 * values. Each finished wheel scroll updates the hour or minute field and posts message 18, which
 * rewrites the tip text. Confirm rejects a time earlier than now; otherwise it reports hour and
 * minute to the listener and closes.
 */
package com.zentaria.iportal.iddfacelibrary.metting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils.DateUtils;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.weiget.WheelView1;
import com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MeetingTimeDialog extends DialogFragment
        implements View.OnClickListener ,WheelView1.OnWheelSelectListener{
    private static final String TAG = MeetingTimeDialog.class.getSimpleName();
    /**
     * wheel view list
     */
    private WheelView2 hourWheel;
    private WheelView2 minuteWheel;
    /**
     * 指定默认显示
     */

    private int minute;
    private int hour;
    private ImageView confirmButton;
    private ImageView cancelButton;

    /**
     * Points at the shared static DATE_FORMAT instance rather than a new formatter; static fields
     * are initialised before any instance, so the later declaration is not a problem.
     */
    private SimpleDateFormat dateFormat = DATE_FORMAT;
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private OnTimeSetListener listener;

    private String date;//传递过来的初始化日期

    private TextView timeView;
    /**
     * Uses the Handler constructor without a Looper, so it runs on the looper of the thread that
     * creates the fragment; updateTime posts here, so the tip changes on a later loop turn, not
     * inside the call.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // Reloads the minute wheel from the existing 60-entry list, moves it to index 0
                // and sets hour to 1, then redraws the tip.
                case 52:
                    // 重置分钟滚轮，小时设为 01
                    minuteWheel.refreshData(minutes);
                    minuteWheel.setDefault(0);
                    hour=Integer.valueOf("01")  ;
                    updateTime();
                    break;
                case 18:
                    // 刷新提示语中的时间
                    String leave = "";
                    // Mode 1 picks ask_xml_four as the word placed into select_time; any other
                    // mode, including the default 0, picks ask_xml_three.
                    if(mode==1){
                        leave = getString(R.string.ask_xml_four);
                    }else{
                        leave = getString(R.string.ask_xml_three);
                    }
                    String tip = String.format(getResources().getString(
                            com.zentaria.dallas_mo.R.string.select_time), leave);
                    // Zero-pads both parts, so hour 9 and minute 5 are shown as "09:05".
                    String hour1=String.format("%02d", hour);
                    String minute1=String.format("%02d", minute);
                    timeView.setText(tip + hour1+":"+minute1);
                    break;
            }
            return false;
        }
    });
    /**
     * Month and day pattern, e.g. 7 March formats as "0307".
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMdd",
            Locale.CHINA);
    /**
     * Required by WheelView1.OnWheelSelectListener; both bodies are empty, because the wheels here
     * are WheelView2 and report through the anonymous listeners in setupWheels.
     */
    @Override
    public void endSelect(int id, String text) {
    }
    @Override
    public void selecting(int id, String text) {
    }

    /**
     * The wheels and tip view must be found before setupWheels runs, and updateTime comes last so
     * the first tip shows the preset hour and minute.
     */
    private void initViews(View parent){
        hourWheel = parent.findViewById(com.zentaria.iportalandroid.R.id.wv_year);
        minuteWheel = parent.findViewById(com.zentaria.iportalandroid.R.id.wv_month);
        timeView= parent.findViewById(com.zentaria.dallas_core.R.id.tv_name);

        setupWheels();

        confirmButton = parent.findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = parent.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        updateTime();
    }

    private void setupWheels(){

        // Entry i holds the padded text of i, so the hour value itself is the wheel index passed
        // to setDefault; the same holds for minutes.
        for (int i = 0; i < 24; i++) {
            String value = String.format("%02d", i);
            hours.add(value);
        }
        hourWheel.setData(hours);
        hourWheel.setDefault(hour);
        for (int i=0;i<60;i++){
            String value = String.format("%02d", i);
            minutes.add(value);
        }

        minuteWheel.setData(minutes);
        minuteWheel.setDefault(minute);



        hourWheel.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                Logger2.log("id=0=", "" + id);
                Logger2.log("text=0=", "" + text);
                // Turns the padded label back into a number, e.g. "07" becomes 7.
                hour=Integer.valueOf(text);
                updateTime();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        minuteWheel.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                Logger2.log("id=2=", "" + id);
                Logger2.log("text=2=", "" + text);
                minute=Integer.valueOf(text);
                updateTime();
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

    }




    /**
     * Preferred way to build the dialog: onCreate reads these three keys, and the fragment must
     * carry these arguments to be recreated.
     */
    public static final MeetingTimeDialog newInstance(String date,int hour, int min){
        MeetingTimeDialog meetingTime=new MeetingTimeDialog();
         Bundle bundle=new Bundle();
         bundle.putString("date", date);
          bundle.putInt("hour", hour);
          bundle.putInt("min", min);
          meetingTime.setArguments(bundle);
        return meetingTime ;
   }

    /**
     * 更新提示语中显示的时间
     */
    private void updateTime() {
        handler.sendEmptyMessage(18);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
            dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            // Joins the date with unpadded numbers, e.g. hour 9 and minute 5 give "<date> 9:5:00";
            // a result before the current millisecond shows a toast and leaves the dialog open.
            if(DateUtils.getTimeStamp(date+" "+hour+":"+minute+":00") <System.currentTimeMillis()){
                Toast.makeText(App.getContext(), getString(R.string.select_time_cannot_less_than_now), Toast.LENGTH_LONG).show();
                return;
            }
            // The listener is optional; without one, a valid confirm only dismisses.
            if (listener != null) {
                listener.onTimeSet(hour,minute);
            }
            dismiss();
        }
    }
    /**
     * Chooses the tip wording in message 18; set it through setMode before the first tip is drawn
     * for it to show immediately.
     */
    private int mode=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the dialog must come from newInstance;
        // missing int keys give 0 and a missing date gives null.
        hour = getArguments().getInt("hour");
        minute= getArguments().getInt("min");
        date= getArguments().getString("date");
        Logger2.log("getArguments==",hour+":"+minute+" date=="+date);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(com.zentaria.iportalandroid.R.layout.view_day_picker_checkwheel_time, container, true);
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }



    /**
     * Despite the name, it stores the OnTimeSetListener that receives hour and minute on a valid
     * confirm; a later call replaces the earlier one.
     */
    public void setOnMonthSetListener(OnTimeSetListener listener){
        this.listener = listener;
    }

    public interface OnTimeSetListener{
        void onTimeSet(int hour,int minute);
    }

    public void setMode(int mode){
        this.mode=mode;
    }
}
