/*
 * Supplies rows and group headers for a sticky-header list, all from one list of khatmaat records.
 * getView fills each row with a localised title, a recited and quantity line, a theme-coloured
 * title and Arabic text whose length depends on the row's place in the list, and it reports card
 * taps to the listener with the row position. getHeaderView and getHeaderId both read the same
 * record, so rows that share an English heading share a header id and are grouped under one header
 * that shows the heading in the current language. Row and header views are reused through holders
 * stored as view tags.
 */
package com.valrarix.khatmaatshareef.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.CustomItemClickListener;
import com.valrarix.khatmaatshareef.commons.wrappers.AllKhatmaatWrapper;
import com.valrarix.khatmaatshareef.persistent.prefs.IcaPreferences;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MyCollectionAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private IcaPreferences preferences = new IcaPreferences();
    private LayoutInflater mInflater;
    private List<AllKhatmaatWrapper> allKhatmaatWrapperList;
    private CustomItemClickListener listener;
    private float fontSize;

    public MyCollectionAdapter(Context _context, List<AllKhatmaatWrapper> list, CustomItemClickListener _listener, float _fontSize) {
        context = _context;
        // The inflater is built once from the constructor's context and reused for both rows and
        // headers.
        mInflater = LayoutInflater.from(context);
        allKhatmaatWrapperList = list;
        listener = _listener;
        fontSize = _fontSize;

    }

    @Override
    public int getCount() {
        return allKhatmaatWrapperList.size();
    }

    @Override
    public Object getItem(int i) {
        return allKhatmaatWrapperList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so if the list changes an id follows the slot, not the record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh view is inflated and its widgets are cached in a holder stored as the tag, while
        // a recycled view gets its holder back from the tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.row_collection_child, parent, false);
            holder.row_CardView = convertView.findViewById(R.id.row_CardView);
            holder.title_TextView = convertView.findViewById(R.id.title_TextView);
            holder.content_TextView = convertView.findViewById(R.id.content_TextView);
            holder.recited_TextView = convertView.findViewById(R.id.recited_TextView);
            holder.readmore_TextView = convertView.findViewById(R.id.readmore_TextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(preferences.getAppLanguage().equals("en")){
            holder.title_TextView.setText(allKhatmaatWrapperList.get(position).getAllKhatmatEN());
            // Both arguments become strings by concatenation with "", so the recited count and
            // that language's quantity text fill the recited_recite format.
            holder.recited_TextView.setText(context.getString(R.string.recited_recite,""+allKhatmaatWrapperList.get(position).getRecited()
                    ,""+allKhatmaatWrapperList.get(position).getQTYEN()));
        }else{
            holder.title_TextView.setText(allKhatmaatWrapperList.get(position).getAllKhatmatUR());
            holder.recited_TextView.setText(context.getString(R.string.recited_recite,""+allKhatmaatWrapperList.get(position).getRecited()
                    ,""+allKhatmaatWrapperList.get(position).getQTYUR()));
        }



        if(preferences.getAppTheme() == 0){
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeYellow));
        }else if(preferences.getAppTheme() == 1){
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeGreen));
        }else if(preferences.getAppTheme() == 2){
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeBlue));
        }else{
            holder.title_TextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryThemeRed));
        }

        holder.content_TextView.setTextSize(fontSize);

        // The first six and the last seven rows show the short Arabic text cut to two lines, and
        // the rows between show the full text with no line limit. With 20 rows, positions 0-5 and
        // 13-19 are short and 6-12 are full; with 13 rows or fewer, size - 7 is 6 or less, so no
        // row gets full text. Max lines is set in every branch so a recycled view does not keep
        // the other branch's limit.
        if(position < 6){
            holder.content_TextView.setText(allKhatmaatWrapperList.get(position).getShortArabic());
            holder.content_TextView.setMaxLines(2);
        }else if(position < allKhatmaatWrapperList.size() - 7){
            holder.content_TextView.setText(allKhatmaatWrapperList.get(position).getArabic());
            holder.content_TextView.setMaxLines(Integer.MAX_VALUE);
        }else{
            holder.content_TextView.setText(allKhatmaatWrapperList.get(position).getShortArabic());
            holder.content_TextView.setMaxLines(2);
        }

        // A new listener is set on each bind so that the captured position matches the row a
        // recycled card now shows.
        holder.row_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        
        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if(convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.row_collection_header, parent, false);
            holder.row_LinearLayout = convertView.findViewById(R.id.row_LinearLayout);
            holder.header_TextView = convertView.findViewById(R.id.header_TextView);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header background follows the same theme numbering as the title colour, with red for
        // any value other than 0, 1 or 2.
        if(preferences.getAppTheme() == 0){
            holder.row_LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.header_bg_yellow));
        }else if(preferences.getAppTheme() == 1){
            holder.row_LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.header_bg_green));
        }else if(preferences.getAppTheme() == 2){
            holder.row_LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.header_bg_blue));
        }else{
            holder.row_LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.header_bg_red));
        }

        if(preferences.getAppLanguage().equals("en")){
            holder.header_TextView.setText(allKhatmaatWrapperList.get(position).getHeadingEN());
        }else{
            holder.header_TextView.setText(allKhatmaatWrapperList.get(position).getHeadingUR());
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is a hash of the character codes of the English heading, each weighted by its
        // place, so rows with equal headings group together and headings with equal sums, such as
        // anagrams, do not. A null heading throws.
        String s = allKhatmaatWrapperList.get(position).getHeadingEN();
        // The loop uses the same formula as String.hashCode, and the int may overflow and wrap to
        // a negative id, which the return widens to long. For "ab": 0*31+97 = 97, then 97*31+98 =
        // 3105.
        int count = 0;
        for(int i = 0; i < s.length(); i++){
            count = 31 * count + s.charAt(i);
        }
        return count;
    }

    class ViewHolder {
        CardView row_CardView;
        TextView title_TextView;
        TextView content_TextView;
        TextView readmore_TextView;
        TextView recited_TextView;
    }

    class HeaderViewHolder {
        TextView header_TextView;
        LinearLayout row_LinearLayout;
    }
}
