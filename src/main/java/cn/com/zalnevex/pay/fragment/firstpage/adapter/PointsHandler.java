/*
 * Feeds a product display view with points goods. It inflates one view per position, binds an
 * image and two titles, and passes a tap on to the listener with the item's jump URL and position.
 * setDatas replaces the list and signals a change. A null list shows no items.
 */
package cn.com.zalnevex.pay.fragment.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.fragment.bean.HomePointsData;
import cn.com.zalnevex.pay.utils.AsynImageLoader;

import com.zalnevex.homepage.view.ProductDisplayView;

import java.util.List;

public class PointsHandler extends ProductDisplayView.ProductAdapter {

    private Context context;
    private List<HomePointsData.GoodsList> datas;
    /**
     * This is optional. While it is null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public PointsHandler(Context context) {
        this.context = context;
    }

    public void setDatas(List<HomePointsData.GoodsList> goodsLists) {
        this.datas = goodsLists;
        notfiyDataChange();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View onCreateView(int position) {
        // With a null root, the inflater does not apply the XML root's layout params, so the
        // display view decides the item's sizing.
        return LayoutInflater.from(context).inflate(R.layout.item_home_page_points_product_s, null, false);
    }

    @Override
    public void onItemClick(View view, int position) {

        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(datas.get(position).getJUMP_URL(), position);
        }
    }

    /**
     * There is no holder, so the three child views are looked up again on every bind.
     */
    @Override
    public void onBindView(View view, int position) {

        final HomePointsData.GoodsList goodsList = datas.get(position);

        ImageView img_points = view.findViewById(R.id.img_points);

        TextView tv_points_mainname = view.findViewById(R.id.tv_points_mainname);

        TextView tv_points_subname = view.findViewById(R.id.tv_points_subname);

        AsynImageLoader.getInstance().loadImgToCircleCrop(goodsList.getUPLOAD_IMG(), img_points, 1);

        // Main title and subtitle come straight from the item, with no formatting.
        tv_points_mainname.setText(goodsList.getMAINT_ITLE());

        tv_points_subname.setText(goodsList.getSUB_TITLE());
    }
}
