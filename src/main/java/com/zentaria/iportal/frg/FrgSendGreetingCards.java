/*
 * Lists greeting-card templates passed in through the fragment arguments and opens
 * AtySendBlessingsShow for the tapped card. The arguments hold a list under sendCardsKey whose
 * elements are themselves card lists: onCreateView shows element 1, while loadCards swaps in
 * element 0. The same cards list backs GreetingCardAdapter.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.adapter.GreetingCardAdapter;
import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessingsShow;
import com.zentaria.iportal.send.blessings.delegate.SendCardData;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送贺卡时选择贺卡
 */
public class FrgSendGreetingCards extends FrgBase {
    private View rootView;
    private Context context;
    /**
     * Argument key for the card lists, also handed to the adapter; loadCards reads the same key as
     * a literal.
     */
    public static String sendCardsKey = "sendCards";
    //存放模板的ListView
    private ListView listView;
    //存放模板的List
    private List<GreetingCardResult.CardItem> cards;
    private GreetingCardAdapter cardAdapter;

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.frg_greeting_cards, null);
        context = getActivity();
        listView = rootView.findViewById(R.id.cardList);
        cards = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle!=null){
            ArrayList greetingCardResult = bundle.getParcelableArrayList(sendCardsKey);//解析传送过来的数据
            // Requires at least two elements in the argument list, with element 1 holding CardItem
            // objects; the raw cast is unchecked.
            cards.addAll((List) greetingCardResult.get(1));
        }
        cardAdapter = new GreetingCardAdapter(context,cards,sendCardsKey);
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//响应用户操作
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The tapped card travels as a Serializable extra named by Theme_Card_Info, so
                // CardItem must implement Serializable for the cast to succeed.
                bundle.putSerializable(SendCardData.Theme_Card_Info.name(),(Serializable) cards.get(i));
                Intent intent = new Intent(context, AtySendBlessingsShow.class);
                intent.putExtras(bundle);
                // Request code 16 is the one onActivityResult checks.
                startActivityForResult(intent, 16);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public void loadCards() {
        Bundle bundle = getArguments();
        // Assumes arguments were set; the adapter's list is cleared and refilled in place with
        // element 0.
        cards.clear();
        ArrayList cardResult = bundle.getParcelableArrayList("sendCards");//解析传送过来的数据
        cards.addAll((List) cardResult.get(0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 16:{//从发送贺卡页面结束
                // Result code 50 from the send screen closes this host activity as well.
                if (requestCode==16 && resultCode==50){//从发送贺卡页面返回后自动关闭
                    getActivity().finish();
                }
            }
        }
    }
}
