/*
 * Generic RecyclerView adapter base that creates one LayoutInflater from the given context at
 * construction and leaves loading data to subclasses through setData.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private LayoutInflater inflater;
    public LayoutInflater getInflater() {
        return inflater;
    }

    public BaseAdapter(Context cxt){
        inflater = LayoutInflater.from(cxt);
    }

    public abstract void setData(List<?> data);
}
