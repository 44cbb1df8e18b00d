/*
 * Shows the same list as SortAdapter with a row layout that adds a head image, and reuses the
 * parent's section lookup to decide which rows show the letter header. Rows without a sub-name
 * show the no field instead. The image is loaded from headimg through AsynImageLoader, with the
 * launcher icon as placeholder and error image.
 */
package cn.com.zalnevex.pay.selector;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import java.util.List;

/**
 * Letter-sorted contact list with each contact's head image (for gifting to a friend).
 */
public class SortImageAdapter extends SortAdapter {

    /**
     * Kept here because the parent's context field is private and getView inflates its own layout.
     */
    private Context mContext;

    public SortImageAdapter(Context mContext, List<SortModel> list) {
        super(mContext, list);
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // No view holder is used, so the four child lookups run on every bind.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sort_image_list, parent, false);
        }
        SortModel model = (SortModel) getItem(position);
        TextView tvLetter = view.findViewById(R.id.item_sort_catalog);
        TextView tvTitle = view.findViewById(R.id.item_sort_title);
        TextView tvSubName = view.findViewById(R.id.item_sort_subname);
        ImageView ivHead = view.findViewById(R.id.item_sort_headimg);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(model.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvTitle.setText(model.getName());
        // The number is shown under the name so that two contacts of one name can be told apart.
        tvSubName.setText(TextUtils.isEmpty(model.getSubName()) ? model.getNo() : model.getSubName());
        // An empty URL shows the launcher icon directly and skips the loader.
        if (TextUtils.isEmpty(model.getHeadimg())) {
            ivHead.setImageResource(R.drawable.ic_launcher);
        } else {
            AsynImageLoader.getInstance().showImageAsyn(mContext, ivHead, model.getHeadimg(), R.drawable.ic_launcher);
        }
        return view;
    }
}
