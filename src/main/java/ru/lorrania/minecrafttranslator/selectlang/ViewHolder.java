/*
 * Caches the checkbox and the native and English name views from one list row, so they are looked
 * up only once per row.
 */
package ru.lorrania.minecrafttranslator.selectlang;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import ru.lorrania.minecrafttranslator.R;

class ViewHolder {
    CheckBox checkBox = null;
    TextView nativeName = null;
    TextView englishName = null;

    ViewHolder(View row) {
        this.checkBox = (CheckBox) row.findViewById(R.id.checkBox);
        this.nativeName = (TextView) row.findViewById(R.id.nativeName);
        this.englishName = (TextView) row.findViewById(R.id.textEngName);
    }
}
