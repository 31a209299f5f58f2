/*
 * Feeds the language ListView from three string arrays read once from resources, and records the
 * codes of checked rows in a set that callers reach through getSelected. Rows are recycled through
 * a ViewHolder kept in the view's tag. Each getView rebinds the checkbox to the code at its
 * position, so the set, not the views, holds the selection.
 */
package ru.lorrania.minecrafttranslator.selectlang;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

import ru.lorrania.minecrafttranslator.R;

/**
 * Rows of the language list; keeps the game_language codes of the checked rows.
 */
public class LangAdapter extends BaseAdapter {
    /**
     * Holds one code per checked row in no order; a row is added or removed only by its checkbox
     * listener.
     */
    private final Set<String> selected = new HashSet<>();
    private final LayoutInflater inflater;
    /**
     * The three arrays are matched by index, so the resource arrays must share one order and the
     * name arrays need at least as many entries as codes, which alone sets getCount.
     */
    private final String[] codes;
    private final String[] nativeNames;
    private final String[] englishNames;

    public LangAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        codes = res.getStringArray(R.array.lang_codes);
        nativeNames = res.getStringArray(R.array.lang_native_names);
        englishNames = res.getStringArray(R.array.lang_english_names);
    }

    public Set<String> getSelected() {
        return selected;
    }

    @Override
    public int getCount() {
        return codes.length;
    }

    @Override
    public Object getItem(int position) {
        return codes[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the list order is fixed by the resources.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.lang_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured by the listener below, so each bound listener adds or removes only the code of
        // the position it was bound for.
        final String code = codes[position];
        // Detached first, so that showing a recycled row's state changes no selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(code));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) selected.add(code);
                else selected.remove(code);
            }
        });
        holder.nativeName.setText(nativeNames[position]);
        holder.englishName.setText(englishNames[position]);
        return convertView;
    }
}
