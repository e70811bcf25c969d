/*
 * Hosts three hot-lesson tabs, online, classroom and online CAA, each backed by a fragment
 * declared in the layout. Tapping a tab's layout shows its fragment and hides the other two. It
 * also moves the indicator view and purple label color to that tab, and the first time a tab is
 * shown it asks its fragment to load lessons. The activity registers itself with App on create and
 * unregisters on back. The close button hands App the microclass package name to finish matching
 * activities.
 */
package com.zentaria.iportal.microclass.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

public class AtyMicroClassHotLesson extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private TextView title;
    private LinearLayout ly_online, ly_classroom, ly_online_caa;
    private TextView tv_online, tv_classroom, tv_online_caa;
    private View view_online, view_classroom, view_online_caa;
    private ImageView img_close;
    private MyListView mylistview;
    /**
     * Looked up from the fragment manager in initView. The show methods cast them to
     * FrgHotLessonOnline, FrgHotLessonClassroom and FrgHotLessonOnlineCAA, so the layout must
     * declare those types under these ids.
     */
    private Fragment fragment_online,fragment_classroom,fragment_online_caa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_hot_lesson);
        // Registering here pairs with the unregister call in onBackPressed.
        app.registerActivity(AtyMicroClassHotLesson.this);
        initView();
    }

    private void initView() {
        ly_online_caa = findViewById(R.id.ly_online_caa);
        tv_online_caa = findViewById(R.id.tv_online_caa);
        view_online_caa = findViewById(R.id.view_online_caa);
        img_close = findViewById(R.id.img_close);
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        mylistview = findViewById(R.id.mylistview);
        tv_online = findViewById(R.id.tv_online);
        tv_classroom = findViewById(R.id.tv_classroom);
        view_online = findViewById(R.id.view_online);
        view_classroom = findViewById(R.id.view_classroom);
        ly_online = findViewById(R.id.ly_online);
        ly_classroom = findViewById(R.id.ly_classroom);
        fragment_online = getSupportFragmentManager().findFragmentById(R.id.fragment_online);
        fragment_classroom = getSupportFragmentManager().findFragmentById(R.id.fragment_classroom);
        fragment_online_caa = getSupportFragmentManager().findFragmentById(R.id.fragment_online_caa);
        // The header text is the "Name" extra from the launching intent.
        title.setText(getIntent().getStringExtra("Name"));
        btn_back.setOnClickListener(this);
        ly_online.setOnClickListener(this);
        ly_classroom.setOnClickListener(this);
        ly_online_caa.setOnClickListener(this);
        img_close.setOnClickListener(this);
        // Tag 1 marks a tab whose fragment has not loaded yet. Each show method flips it to 2 on
        // first display, so each tab loads once per activity instance.
        ly_online.setTag(1);
        ly_classroom.setTag(1);
        ly_online_caa.setTag(1);
        // Runs last because it reads the fragments and the tag set just above; with no tag,
        // getTag() would return null and the equals call would throw.
        showOnline();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters after the superclass has handled back; the back button also reaches this
        // method through onBackPressed.
        app.unregisterActivity(AtyMicroClassHotLesson.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case R.id.ly_online:
                showOnline();
                break;
            case R.id.ly_classroom:
                showClassroom();
                break;
            case R.id.ly_online_caa:
                showOnlineForCAA();
                break;
            default:
                break;
        }
    }

    private void showOnline() {
        // Each visibility change is its own committed transaction. The three show methods differ
        // only in which fragment, indicator and label they highlight.
        getSupportFragmentManager().beginTransaction().show(fragment_online).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment_classroom).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment_online_caa).commit();
        view_online.setVisibility(View.VISIBLE);
        view_classroom.setVisibility(View.INVISIBLE);
        view_online_caa.setVisibility(View.INVISIBLE);
        tv_online.setTextColor(getResources().getColor(R.color.micro_purple));
        tv_classroom.setTextColor(getResources().getColor(R.color.micro_gray));
        tv_online_caa.setTextColor(getResources().getColor(R.color.micro_gray));
        // Example: the first tap sees tag 1, sets 2 and calls loadHotLessons; later taps see 2 and
        // only switch visibility. getTag returns the boxed Integer set earlier, so equals(1)
        // compares values.
        if (ly_online.getTag().equals(1)) {
            ly_online.setTag(2);
            ((FrgHotLessonOnline) fragment_online).loadHotLessons();
        }
    }

    private void showOnlineForCAA() {
        getSupportFragmentManager().beginTransaction().hide(fragment_online).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment_classroom).commit();
        getSupportFragmentManager().beginTransaction().show(fragment_online_caa).commit();
        view_online.setVisibility(View.INVISIBLE);
        view_classroom.setVisibility(View.INVISIBLE);
        view_online_caa.setVisibility(View.VISIBLE);
        tv_online.setTextColor(getResources().getColor(R.color.micro_gray));
        tv_classroom.setTextColor(getResources().getColor(R.color.micro_gray));
        tv_online_caa.setTextColor(getResources().getColor(R.color.micro_purple));
        // Same one-time load rule as showOnline, applied to the CAA tab's own tag and fragment.
        if (ly_online_caa.getTag().equals(1)) {
            ly_online_caa.setTag(2);
            ((FrgHotLessonOnlineCAA) fragment_online_caa).loadHotLessons();
        }
    }

    private void showClassroom() {
        getSupportFragmentManager().beginTransaction().hide(fragment_online).commit();
        getSupportFragmentManager().beginTransaction().show(fragment_classroom).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment_online_caa).commit();
        view_online.setVisibility(View.INVISIBLE);
        view_classroom.setVisibility(View.VISIBLE);
        view_online_caa.setVisibility(View.INVISIBLE);
        tv_online.setTextColor(getResources().getColor(R.color.micro_gray));
        tv_classroom.setTextColor(getResources().getColor(R.color.micro_purple));
        tv_online_caa.setTextColor(getResources().getColor(R.color.micro_gray));
        // Same one-time load rule as showOnline, applied to the classroom tab's own tag and
        // fragment.
        if (ly_classroom.getTag().equals(1)) {
            ly_classroom.setTag(2);
            ((FrgHotLessonClassroom) fragment_classroom).loadHotLessons();
        }
    }



}
