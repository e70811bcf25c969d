/*
 * Shows a landscape hand-signing pad. The first stroke on the LinePathView enables the clear and
 * next buttons. The next button renders the pad into a bitmap, trims it, and stores it under the
 * "bitmap" key in LargeDataSafeStorage.map, so later screens read it from there rather than from
 * an Intent. Depending on the "type" extra, the screen either returns result code 265 to its
 * caller or starts NDAFormShowActivity, forwarding the incoming extras.
 */
package com.zentaria.iportal.iddfacelibrary.dnasign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.iddfacelibrary.R;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.iddfacelibrary.bean.EducationBean;
import com.zentaria.iportal.iddfacelibrary.bean.EntryInfoBean;
import com.zentaria.iportal.iddfacelibrary.bean.LargeDataSafeStorage;
import com.zentaria.iportal.iddfacelibrary.bean.SecondFillInfoBean;
import com.zentaria.iportal.iddfacelibrary.electronic_signature.LinePathView;

/**
 * 手写签名页面，签名图片通过全局map传递
 */

public class NDASignByHandActivity extends AtyBase {

    public static  final int UNDERTAK =265;//承诺书结果码
    /**
     * Key for the trimmed signature in LargeDataSafeStorage.map; every reader must use the same
     * string.
     */
    public static final String SIGNICON = "bitmap";


    private String factory;
    private LinePathView canve;
    private TextView clear,next;

    private EntryInfoBean infoBean = new EntryInfoBean();
    private SecondFillInfoBean bean = new SecondFillInfoBean();
    private EducationBean educationBean = new EducationBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_sign_by_hand);
        // 0 is the landscape orientation constant, which gives the signing pad a wide canvas.
        setRequestedOrientation(0);
        // Kept only so it can be forwarded to the form screen in nextClick.
        factory = getIntent().getStringExtra("factory");
        canve = (LinePathView) findViewById(com.zentaria.iportalandroid.R.id.canve_sign);
        clear = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_clear);
        next = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_next);
        findViewById(com.zentaria.iportalandroid.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs after the button fields are assigned, because the draw listener it installs writes
        // to them.
        init();
    }

    /**
     * 获取画板上的签名bitmap
     */
    private Bitmap getContentBitmap() {
        // Uses the measured size, so the result depends on layout having happened; it is reached
        // from a click, after layout.
        int width = canve.getMeasuredWidth();
        int height = canve.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Yellow is painted first and the view draws over it, so any area the view leaves
        // transparent comes out yellow in the bitmap.
        canvas.drawColor(Color.YELLOW);
        canve.draw(canvas);
        return bitmap;
    }

    private void init() {
        canve.setPaintWidth(20);//设置画笔宽度
        canve.setDrawLineListener(new LinePathView.DrawLineListener() {
            @Override
            public void onDrawStart(LinePathView view) {
                // On the first stroke, clearing turns blue and proceeding is allowed; clearClick
                // reverses these same three changes.
                clear.setEnabled(true);
                clear.setTextColor(Color.parseColor("#007dff"));
                next.setEnabled(true);
            }
        });
    }
    public void clearClick(View view){//清理签字
        // Resets the pad and returns the buttons to the disabled, white-text state.
        canve.clear();
        clear.setEnabled(false);
        clear.setTextColor(Color.parseColor("#ffffff"));
        next.setEnabled(false);
    }
    public void nextClick(View view){//下一步
        // A white background is set just before capture so that it appears behind the strokes; the
        // lined background is restored right after.
        canve.setBackgroundColor(Color.WHITE);
        // The yellow-filled capture goes through the view's trimming method with the arguments
        // true and 3, and only the trimmed result is kept.
        Bitmap trimmedBitmap = canve.getTrimmedBitmap(getContentBitmap(), true, 3);
        canve.setBackground(ContextCompat.getDrawable(this, R.drawable.bcakgroud_line));
        // Replaces any signature stored earlier under the same key, so the latest signing wins.
        LargeDataSafeStorage.map.put(SIGNICON, trimmedBitmap);
        // Only the exact value "tak" takes the return-to-caller path; any other value opens the
        // form screen.
        if(getIntent().getStringExtra("type").equals("tak")){
           setResult(UNDERTAK);
            Log.e("return","return");
           finish();
       }else{
           // This activity is not finished here, so going back from the form returns to the pad
           // with the drawing intact.
           Intent intent = new Intent(NDASignByHandActivity.this, NDAFormShowActivity.class);
           // The bean and both names are copied unchanged from the Intent that opened this screen.
           intent.putExtra("ndaBean",getIntent().getSerializableExtra("ndaBean"));
           intent.putExtra("name",getIntent().getStringExtra("name"));
           intent.putExtra("name2",getIntent().getStringExtra("name2"));
           intent.putExtra("factory",factory);
           startActivity(intent);
       }
    }
}
