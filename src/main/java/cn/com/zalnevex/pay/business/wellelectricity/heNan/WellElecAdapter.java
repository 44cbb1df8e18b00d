/*
 * Binds each WellsbindpowerlistBean to an item_wellelec_hn row showing the user name, user id and
 * address. Rows are recycled: views are looked up once per inflated row and kept in a Holder
 * stored as the row's tag.
 */
package cn.com.zalnevex.pay.business.wellelectricity.heNan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsbindpowerlistBean;

import java.util.List;

public class WellElecAdapter extends BaseAdapter {
    private Context context;
    private List<WellsbindpowerlistBean> datas;

    public WellElecAdapter(Context context, List<WellsbindpowerlistBean> datas) {
        this.context = context;
        // The list is the caller's own instance, so the adapter reflects whatever that list holds
        // when getCount and getView run.
        this.datas = datas;

        // The inflater is obtained once here and reused for every new row in getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }
    private LayoutInflater inflater;
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        Holder viewholder=null;
        // Only a fresh row is inflated and searched for its three TextViews; a recycled row gets
        // its Holder back from the tag, so each call only sets text.
        if (convertview==null){
            convertview=inflater.inflate(R.layout.item_wellelec_hn,parent,false);
            viewholder=new Holder();
            viewholder.electNam=convertview.findViewById(R.id.tv_username);
            viewholder.elecNum=convertview.findViewById(R.id.tv_usernumber);
            viewholder.elecAddress=convertview.findViewById(R.id.tv_useraddress);
            convertview.setTag(viewholder);
        }else {
            viewholder= (Holder) convertview.getTag();
        }
        WellsbindpowerlistBean well=datas.get(position);
        viewholder.electNam.setText(well.getPOWER_USER_NAME());
        viewholder.elecNum.setText(well.getPOWER_USER_ID());
        viewholder.elecAddress.setText(well.getPOWER_USER_ADDRESS());
        return convertview;
    }
    class Holder{
        public TextView electNam,elecNum,elecAddress;
    }
}
