/*
 * Adapts SortModel rows to list rows that show a name, an optional sub-name and a letter header.
 * The rows are expected to be sorted so that rows sharing a first letter sit together. A section
 * is the char code of a row's first sort letter. A row shows the header only when it is the first
 * position holding that code, which getPositionForSection finds by a linear scan. updateListView
 * swaps in a new list and asks the list view to redraw.
 */
package cn.com.zalnevex.pay.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;

import java.util.List;

/**
 * Rows of a letter-sorted list, with the letter shown above the first row of each letter.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private List<SortModel> list;
    private Context mContext;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        SortModel model = list.get(position);
        // Inflated views keep their looked-up children in a ViewHolder tag, and recycled views
        // reuse it. Because of that, every branch below must set visibility explicitly.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_list, parent, false);
            viewHolder.tvLetter = view.findViewById(R.id.item_sort_catalog);
            viewHolder.tvTitle = view.findViewById(R.id.item_sort_title);
            viewHolder.tvSubName = view.findViewById(R.id.item_sort_subname);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);
        // E.g. for rows "A","B","B", position 2 has section 66, whose first position is 1, so its
        // header is hidden. Rows with empty letters get section -1, which no row matches, so they
        // never show a header.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(model.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(model.getName());
        if (TextUtils.isEmpty(model.getSubName())) {
            viewHolder.tvSubName.setVisibility(View.GONE);
        } else {
            viewHolder.tvSubName.setVisibility(View.VISIBLE);
            viewHolder.tvSubName.setText(model.getSubName());
        }
        return view;
    }

    static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvSubName;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return TextUtils.isEmpty(letters) ? -1 : letters.charAt(0);
    }

    /**
     * 根据分类的首字母的char ascii值获取其第一次出现该首字母的位置，没有时为-1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
