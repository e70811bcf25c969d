/*
 * Lists the received greeting cards passed in through the fragment arguments, and opens a card's
 * detail screen when the user taps it. The arguments carry a parcelable ArrayList under
 * "receiveCards" whose first element is itself the list of cards. Both onCreateView and
 * refreshCards unwrap that element into the shared cards list that GreetingCardAdapter displays.
 * When the opened screen returns with request code 16 and result code 50, the host activity is
 * finished.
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
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrgReceiveGreetingCards extends FrgBase {

    /**
     * Argument key; refreshCards reads the same literal string, so the two must match.
     */
    public static String RECEIVE_CARDS_KEY = "receiveCards";

    private Context context;

    private View rootView;

    private ListView listView;

    private List<GreetingCardResult.CardItem> cards;

    private GreetingCardAdapter adapter;

    /**
     * Replaces the list contents in place, so the adapter, which holds this same list, sees the
     * new cards. onCreateView must have run first, since cards is created there, and the arguments
     * must be set.
     */
    public void refreshCards() {
        Bundle bundle = getArguments();
        cards.clear();
        ArrayList list = bundle.getParcelableArrayList("receiveCards");
        cards.addAll((List<GreetingCardResult.CardItem>)list.get(0));
        if (adapter != null) adapter.notifyDataSetChanged();
        AppLog.infoWithTag("Avery", "updateView() is execute...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 matches the request code used when a card is opened; the opened screen must return 50
        // for this activity to close.
        if (requestCode == 16 && resultCode == 50) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = LayoutInflater.from(context).inflate(R.layout.frg_greeting_cards, null);
        listView = (ListView)rootView.findViewById(R.id.cardList);
        cards = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without arguments the list starts empty.
        if (bundle != null) {
            ArrayList list = bundle.getParcelableArrayList(RECEIVE_CARDS_KEY);
            cards.addAll((List<GreetingCardResult.CardItem>)list.get(0));
        }
        adapter = new GreetingCardAdapter(context, cards, RECEIVE_CARDS_KEY);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped card is passed whole as a Serializable under the Theme_Card_Info enum
                // name, so CardItem must implement Serializable or this cast fails.
                bundle.putSerializable(SendCardData.Theme_Card_Info.name(), (Serializable) cards.get(position));
                Intent intent = new Intent(context, AtySendBlessingsShow.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
            }
        });

        AppLog.infoWithTag("Avery", "onCreateView() is execute...");

        return rootView;
    }

}
