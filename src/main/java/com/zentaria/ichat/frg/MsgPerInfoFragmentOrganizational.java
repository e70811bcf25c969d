/*
 * Shows one person's profile. onBindView reads four strings from the fragment arguments, puts the
 * name and employee number into their text views, hides the nickname row when the nickname is
 * empty and loads the avatar by employee number with rounded corners. The back button calls pop.
 */
package com.zentaria.ichat.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.iportalandroid.R;

/**
 * 个人信息(组织架构): the profile page opened from a chat avatar or a group member row.
 * Arguments: "empNo" (employee number), "name", optional "NickName" (set only when not empty) and
 * "ChatFlag" ("1" one-to-one chat, "2" group chat).
 */
public class MsgPerInfoFragmentOrganizational extends DallasFragment implements View.OnClickListener {

    private ImageView avatarImage;
    private TextView nameText;
    private TextView empNoText;
    private TextView nickNameText;
    private String empNo;
    private String name;
    private String nickName;
    private String chatFlag;

    /**
     * Shared by this fragment's avatar load; RoundedCorners takes its radius of 10 in pixels, not
     * dp.
     */
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));

    @Override
    public Object setLayout() {
        return R.layout.msg_per_info_organizational_frg;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Bundle bundle = getArguments();
        // Without arguments every string stays null. The text views then show nothing, the
        // nickname row hides and no avatar load starts.
        if (bundle != null) {
            empNo = bundle.getString("empNo");
            name = bundle.getString("name");
            nickName = bundle.getString("NickName");
            chatFlag = bundle.getString("ChatFlag");
        }
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        empNoText = (TextView) rootView.findViewById(R.id.tv_eeid);
        nickNameText = (TextView) rootView.findViewById(R.id.tv_nick_name);

        // TextView treats a null text as empty, so a missing name or number does not throw.
        nameText.setText(name);
        empNoText.setText(empNo);
        // The nickname row shows only when a nickname was passed.
        if (TextUtils.isEmpty(nickName)) {
            nickNameText.setVisibility(View.GONE);
        } else {
            nickNameText.setText(nickName);
        }
        // A null or empty number skips the load, and the image view keeps what the layout gave it.
        if (!TextUtils.isEmpty(empNo)) {
            BitmapUtils.loadNetworkImage(empNo, avatarImage, options, getContext());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            pop();
        }
    }
}
