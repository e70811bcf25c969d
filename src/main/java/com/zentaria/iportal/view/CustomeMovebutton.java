/*
 * An image button that moves with the finger through WindowManager and reports a short, nearly
 * still touch as a click to OnSpeakListener. On DOWN it swaps to a pressed image and stores the
 * touch offset, start point and time. Each MOVE writes the raw screen position minus that offset
 * into the window layout parameters taken from App. UP restores the normal image and decides
 * whether the touch counts as a click. getInstance hands out one shared instance.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

public class CustomeMovebutton extends AppCompatImageView {

    private float rawX, rawY;
    private float downX, downY;
    private float downRawX, downRawY;
    private float upRawX, upRawY;
    private long   downTime;
    private long   upTime;
    private OnSpeakListener speakListener;
    private static CustomeMovebutton instance;
    private Context         context;
    private boolean moved =false;
    /**
     * Field initialisers run after the View constructor, so getContext() is already set when the
     * window service is looked up.
     */
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams = App.getInstance().getLayoutParams();
    public CustomeMovebutton(Context context) {
        this(context,null);
        this.context = context;
    }

    /**
     * Lazily creates one shared button. Only the context from the first call is used; later
     * contexts are ignored.
     */
    public static synchronized CustomeMovebutton getInstance(Context context){
        if (instance==null){
            instance = new CustomeMovebutton(context);
        }
        return instance;
    }

    private void updatePosition() {

        // Subtracting the offset inside the view keeps the grabbed point under the finger. For
        // example, raw x 200 with a touch 30 px into the view gives a window x of 170.
        layoutParams.x = (int)  (rawX-downX) ;
        layoutParams.y = (int) (rawY-downY);
        // updateViewLayout requires this view to have been added to the same WindowManager.
        windowManager.updateViewLayout(CustomeMovebutton.this,layoutParams);
    }
    /**
     * 取得系统状态栏的高度
     */
    public static int getStatusHeight(Context context){

        // Stays -1 when any reflective step fails.
        int statusHeight = -1;
        try {
            // Looks up the internal dimension id for the status bar height by reflection, then
            // resolves it to pixels through this context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
    /**
     * Read once at construction, so later rotation or display changes do not update these values.
     */
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        // The action is not masked, so secondary-finger down and up events match no case.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setImageResource(R.drawable.btn_screenshot_pressed);
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                moved =false;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                moved =true;
                break;
            case MotionEvent.ACTION_UP:
                setImageResource(R.drawable.btn_screenshot);
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                upTime = System.currentTimeMillis();
                // Counts as a click when the touch lasts under 500 ms and moves under 20 px on
                // each axis. For example, 300 ms with a 12 px by 5 px drift triggers onSpeak, but
                // 600 ms does not.
                boolean click = (upTime - downTime < 500) && (Math.abs(downRawX - upRawX) < 20) && (Math.abs(downRawY - upRawY) < 20);
                if (click && speakListener!=null){
                    speakListener.onSpeak();
                }

                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOnSpeakListener(OnSpeakListener speakListener){
        this.speakListener=speakListener;
    }

    public interface OnSpeakListener{
        void onSpeak();
    }

    public CustomeMovebutton(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }


    public CustomeMovebutton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
