/*
 * Lets the user write a message with up to three attached photos. The grid shows the picked paths
 * through UploadImgAdapter. Tapping the slot after the last image opens the picker, and tapping an
 * image shows it full screen. Picker results are appended to image_pick_urls and the grid is
 * refreshed. A text watcher caps the message at 200 characters and keeps the counter label in
 * step.
 */
package com.zentaria.iportal.customservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.customservice.base.UploadImgAdapter;
import com.zentaria.iportal.frg.FrgFullImage;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/** 客服留言 **/
public class AtyCustomServiceMessage extends AtyBase {

    @BindView(R.id.gv_picks)
    GridView gv_picks;
    @BindView(R.id.et_advice)
    AppCompatEditText et_advice;
    @BindView(R.id.et_contact)
    AppCompatEditText et_contact;
    @BindView(R.id.word_count_tip)
    AppCompatTextView word_count_tip;

    private UploadImgAdapter adapter;
    /**
     * Local paths of the picked images. The adapter holds this same list, so it is changed in
     * place and followed by notifyDataSetChanged.
     */
    private List<String> image_pick_urls;

    /**
     * The cap on attached images, given to the adapter and used to trim each picker result.
     */
    private final static int MAX_PICK_COUNT = 3;

    private void init() {
        image_pick_urls = new ArrayList<>();
        adapter = new UploadImgAdapter(this, image_pick_urls, MAX_PICK_COUNT);
        gv_picks.setAdapter(adapter);
        adapter.setOnImgClickListener(new UploadImgAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                // A position equal to the list size opens the picker (with two picks, that is
                // position 2). Any lower position shows that picture full screen as a local file,
                // using the "1" fragment tag.
                if (position == image_pick_urls.size()) {
                    PhotoPicker.builder().multiSelect(true).columnCount(4).showCamera(true).maxCount(3).start(AtyCustomServiceMessage.this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("bitmapPath", image_pick_urls.get(position));
                    bundle.putString("type", "local");
                    FrgFullImage.newInstance(AtyCustomServiceMessage.this, bundle).show(getFragmentManager(), "1");
                }
            }
        });

        et_advice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts UTF-16 chars of the whole text. The cursor is saved first
                // because setText below moves it.
                int wordLength = s.toString().length();
                int id = et_advice.getSelectionStart();
                // The watcher removes itself before editing the text and re-adds itself at the
                // end, so setText does not re-enter afterTextChanged.
                et_advice.removeTextChangedListener(this);

                if (wordLength <= 200) {
                    word_count_tip.setText(wordLength + "/200");
                } else {
                    // Over the limit, for example after a paste that makes 230 chars, the text is
                    // cut to its first 200 and the counter reads 200/200.
                    CharSequence charSequence = s.subSequence(0, 200);
                    et_advice.setText(charSequence);
                    et_advice.setSelection(charSequence.length());
                    word_count_tip.setText("200/200");
                }

                // the cursor may lie past the truncated text
                et_advice.setSelection(Math.min(id, et_advice.length()));
                et_advice.addTextChangedListener(this);
            }
        });
        // Puts the cursor after any initial text.
        et_advice.setSelection(et_advice.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; then only a successful picker result that carries data is processed.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Picks are appended, so they accumulate across picker runs, up to the cap.
                    int room = Math.max(0, MAX_PICK_COUNT - image_pick_urls.size());
                    // With two paths held and three picked, room is 1, so only the first new path
                    // is added. With three held, room is 0 and nothing is added.
                    image_pick_urls.addAll(photos.subList(0, Math.min(room, photos.size())));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.image_selector, R.id.btn_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.image_selector:
                // The picker limit is fixed at three, and onActivityResult trims the result to the
                // remaining room.
                PhotoPicker.builder().maxCount(3).showCamera(true).columnCount(4).multiSelect(true).startForResult(this, PhotoPicker.REQUEST_CODE);
                break;
            case R.id.btn_back:
                // Back only calls onBackPressed.
                onBackPressed();
                break;
        }
    }
}
