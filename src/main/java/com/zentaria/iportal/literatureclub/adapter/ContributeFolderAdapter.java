/*
 * Fills a ListView with one row per folder and rebuilds that row's article check boxes on each
 * getView call. Check state lives in the adapter's set, not in the views: each box is seeded from
 * the set when built and writes back to it when toggled, so scrolling and recycling keep the
 * user's choice. An article id found in two folders has one entry in the set, so ticking it in one
 * row shows it ticked in the other on the next redraw.
 */
package com.zentaria.iportal.literatureclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.literatureclub.bean.ContributeArticleResult;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter of AtyLiteratureClubContrSec: one row per folder with its name, and under it one
 * check box per article of the folder. The checked articles are kept across row recycling and
 * given back by getSelectedIds.
 */
public class ContributeFolderAdapter extends BaseAdapter {

    private Context context;
    private List<ContributeArticleResult.ContributeFoloder> folders;
    /** Ids of the checked articles, in the order they were checked. */
    private Set<String> selectedIds = new LinkedHashSet<>();

    public ContributeFolderAdapter(Context context, List<ContributeArticleResult.ContributeFoloder> folders) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.folders = folders == null ? new ArrayList<ContributeArticleResult.ContributeFoloder>() : folders;
    }

    /**
     * The checked article ids, each followed by ",", so the text ends with a separator; "" when
     * none is checked.
     */
    public String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        // Iteration follows the LinkedHashSet's order; for example, ids a then b give "a,b,".
        for (String id : selectedIds) {
            builder.append(id).append(",");
        }
        return builder.toString();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position is returned instead.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is offered; a recycled row keeps its old check boxes
        // until they are cleared below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.literature_club_contribute_folder_item, parent, false);
        }
        TextView folderName = (TextView) convertView.findViewById(R.id.tv_folder_name);
        LinearLayout articleLayout = (LinearLayout) convertView.findViewById(R.id.ll_articles);
        ContributeArticleResult.ContributeFoloder folder = folders.get(position);
        folderName.setText(folder.getFolderName());
        // Drop the check boxes of whichever folder this row showed before; without this, recycled
        // rows would stack articles from several folders.
        articleLayout.removeAllViews();
        List<ContributeArticleResult.ContributeFoloder.ContributeArticle> articles = folder.getContributeArticles();
        if (articles != null) {
            for (final ContributeArticleResult.ContributeFoloder.ContributeArticle article : articles) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(article.getTitle());
                // The state is set before the listener is attached, so this call does not fire a
                // change back into the set.
                checkBox.setChecked(selectedIds.contains(article.getArticleId()));
                // Each box captures its own article, so toggling adds or removes exactly that id;
                // adding an id already present leaves the set unchanged.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedIds.add(article.getArticleId());
                        } else {
                            selectedIds.remove(article.getArticleId());
                        }
                    }
                });
                articleLayout.addView(checkBox);
            }
        }
        return convertView;
    }
}
