/*
 * Binds a list of khatmaat records to RecyclerView cards, one card per list entry. Each bind reads
 * the app language and theme from preferences, so the title shows English or Urdu text in the
 * theme's primary colour. The body shows the short Arabic text at the font size that was fixed
 * when the adapter was built.
 */
package com.valrarix.khatmaatshareef.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;

import java.util.List;

public class AllKhatmaatAdapter extends RecyclerView.Adapter<AllKhatmaatAdapter.MyViewHolder> {

    private Context context;
    private IcaPreferences preferences = new IcaPreferences();
    private List<AllKhatmaatWrapper> allKhatmaatList;
    private String colorPrimary;
    private float fontSize;

    /**
     * The list is held by reference and the font size is fixed for the adapter's life, so a new
     * size needs a new adapter, as the fragment's onFontChanged builds.
     */
    public AllKhatmaatAdapter(Context context, List<AllKhatmaatWrapper> allKhatmaatList, float fontSize) {
        this.context = context;
        this.allKhatmaatList = allKhatmaatList;
        this.fontSize = fontSize;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView categoriesCountCardView;
        public TextView title_TextView;
        public TextView content_TextView;

        public MyViewHolder(View view) {
            super(view);
            categoriesCountCardView = view.findViewById(R.id.row_CardView);
            title_TextView = view.findViewById(R.id.title_TextView);
            content_TextView = view.findViewById(R.id.content_TextView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_all_khatmaat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllKhatmaatWrapper allKhatmaatWrapper = allKhatmaatList.get(position);

        // Any language value other than "en" falls back to the Urdu title.
        if(preferences.getAppLanguage().equals("en")){
            holder.title_TextView.setText(allKhatmaatWrapper.getAllKhatmatEN());
        }else{
            holder.title_TextView.setText(allKhatmaatWrapper.getAllKhatmatUR());
        }

        // Theme 0 is yellow, 1 green and 2 blue, and every other value, such as 3 or -1, gives
        // red; text and colour are set on every bind because recycled holders still carry the
        // previous row's values.
        if(preferences.getAppTheme() == 0){
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeYellow));
        }else if(preferences.getAppTheme() == 1){
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeGreen));
        }else if(preferences.getAppTheme() == 2){
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeBlue));
        }else{
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeRed));
        }

        // The size is set again on each bind, in scaled pixels, which is the TextView unit for
        // this call.
        holder.content_TextView.setTextSize(fontSize);
        holder.content_TextView.setText(allKhatmaatWrapper.getShortArabic());
    }

    @Override
    public int getItemCount() {
        return allKhatmaatList.size();
    }
}
