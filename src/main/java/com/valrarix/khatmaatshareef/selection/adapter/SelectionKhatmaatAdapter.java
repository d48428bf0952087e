/*
 * Binds each selectable khatmaat entry to a row showing its title in English or Urdu, a short
 * Arabic text at the chosen font size, and a checkbox tinted to match the app theme. Toggling a
 * row flips the entry's isSelected flag in the shared list, reports the position to the click
 * listener so the owner can persist it, and redraws all rows. The last entry in the list is shown
 * checked or unchecked but cannot be toggled from its row.
 */
package com.valrarix.khatmaatshareef.selection.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.CustomItemClickListener;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;

import java.util.List;

public class SelectionKhatmaatAdapter extends RecyclerView.Adapter<SelectionKhatmaatAdapter.MyViewHolder> {

    /**
     * Owned by the caller and changed in place, so the activity sees the same flag changes when it
     * saves an entry.
     */
    private List<AllKhatmaatWrapper> allKhatmaatList;
    private CustomItemClickListener clickListener;
    private Context context;
    /**
     * Passed to setTextSize(float), so it is in scaled pixels.
     */
    private float fontSize;
    private String colorPrimary;
    /**
     * Read on every bind, so language and theme values are applied afresh each time a row is
     * bound.
     */
    private IcaPreferences preferences = new IcaPreferences();

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title_TextView, content_TextView;
        private CheckBox checkbox;
        private LinearLayout row_LinearLayout;

        public MyViewHolder(View view) {

            super(view);

            row_LinearLayout = view.findViewById(R.id.row_LinearLayout);
            title_TextView = view.findViewById(R.id.title_TextView);
            content_TextView = view.findViewById(R.id.content_TextView);
            checkbox = view.findViewById(R.id.checkbox);


        }
    }

    public SelectionKhatmaatAdapter(Context context, List<AllKhatmaatWrapper> allKhatmaatList, CustomItemClickListener clickListener, float fontSize) {
        this.context = context;
        this.allKhatmaatList = allKhatmaatList;
        this.clickListener = clickListener;
        this.fontSize = fontSize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_selection_khatmaat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any language code other than "en" falls back to the Urdu title.
        if (preferences.getAppLanguage().equals("en"))
            holder.title_TextView.setText(allKhatmaatList.get(position).getAllKhatmatEN());
        else
            holder.title_TextView.setText(allKhatmaatList.get(position).getAllKhatmatUR());

        // Theme codes 0, 1 and 2 pick yellow, green and blue; every other value falls through to
        // red.
        if (preferences.getAppTheme() == 0) {
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeYellow));
            holder.checkbox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryThemeYellow)));
        } else if (preferences.getAppTheme() == 1) {
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeGreen));
            holder.checkbox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryThemeGreen)));
        } else if (preferences.getAppTheme() == 2) {
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeBlue));
            holder.checkbox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryThemeBlue)));
        } else {
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeRed));
            holder.checkbox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimaryThemeRed)));
        }

        holder.content_TextView.setText(allKhatmaatList.get(position).getShortArabic());
        holder.content_TextView.setTextSize(fontSize);

        // Turn off Listener First
        holder.checkbox.setOnCheckedChangeListener(null);

        // Set Manual State
        holder.checkbox.setChecked((allKhatmaatList.get(position).getIsSelected() == 1) ? true : false);

        // The listener is detached before setChecked because a recycled holder still carries the
        // listener from its previous position, which would otherwise flip that entry and trigger a
        // save. The final row's checkbox is disabled here, and the two guards below also skip that
        // position.
        if(position == allKhatmaatList.size() - 1){
            holder.checkbox.setEnabled(false);
        }else {
            holder.checkbox.setEnabled(true);
        }

        // A tap anywhere on the row is forwarded as a checkbox click, which toggles the box and
        // fires the change listener.
        holder.row_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(position != allKhatmaatList.size() - 1)
                    holder.checkbox.performClick();
            }
        });

        // Turn on Listener
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {

                if(position != allKhatmaatList.size() - 1 ){

                    // The flag is flipped from its stored value rather than taken from check, so 1
                    // becomes 0 and 0 becomes 1.
                    allKhatmaatList.get(position).setIsSelected((allKhatmaatList.get(position).getIsSelected() == 1) ? 0 : 1);
                    clickListener.onItemClick(null, position);
                    // Rebinds every row; each rebind detaches this listener before restoring
                    // checked states, so the refresh does not trigger further toggles.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return allKhatmaatList.size();
    }
}
