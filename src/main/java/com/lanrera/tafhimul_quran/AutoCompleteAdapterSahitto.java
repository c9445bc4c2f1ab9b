package com.lanrera.tafhimul_quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A filterable list of names (the study files): AdapterWorldWide's filter, which keeps the names
 * that hold the typed text in any case, shown in the row layout given here.
 */
public class AutoCompleteAdapterSahitto extends AdapterWorldWide {
    private final int resource;
    private final int textViewResourceId;

    public AutoCompleteAdapterSahitto(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView text = view.findViewById(textViewResourceId);
        text.setText(getItem(position));
        return view;
    }
}
