package com.zentaria.iportal.literatureclub.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubContrFirst;
import com.zentaria.iportalandroid.R;

/**
 * The "投稿" tab of the literature-club home: the entry to submitting articles to a club
 * (AtyLiteratureClubContrFirst, then ContrSec and ContrFinish).
 */
public class ContributeDelegate extends BaseDelegate {

    @Override
    public Object getLayout() {
        return R.layout.literature_club_contribute_delegate;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        rootView.findViewById(R.id.tv_contribute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AtyLiteratureClubContrFirst.class));
            }
        });
    }
}
