/*
 * Supplies rows for a list view from ExceptionOrdersDealBeanResp.HistoryList entries, showing the
 * meter id, address, end time and an upload status. getView reuses a recycled convertView when one
 * is given and reads its ViewHolder back from the view tag. It inflates the layout and looks up
 * the four text views only for a fresh row.
 */
package cn.com.zalnevex.pay.business.wellelectricity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersDealBeanResp

class ExceptionOrdersDealAdapter(
    private var context: Context,
    private var datas: List<ExceptionOrdersDealBeanResp.HistoryList>
) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view =
                LayoutInflater.from(context).inflate(R.layout.item_exception_order_deal, parent, false)
            holder.num = view.findViewById(R.id.tv_well_num)
            holder.status = view.findViewById(R.id.tv_status_success)
            holder.addr = view.findViewById(R.id.tv_well_adder)
            holder.time = view.findViewById(R.id.tv_well_time)
            view.tag = holder
        } else {
            view = convertView
            // The tag is set only by the inflate branch above, so the cast holds for views this
            // adapter created.
            holder = convertView.tag as ViewHolder
        }
        val data = datas[position]
        holder.num.text = data.ELECTRIC_METER_ID
        holder.addr.text = data.ELECTRIC_ADDRESS
        holder.time.text = data.END_TIME
        // Only "3" and "1" set the status. Other values hide the status view.
        holder.status.visibility = View.VISIBLE
        when (data.METER_ENDCODE_STATUS) {
            "3" -> {
                holder.status.text = "已完成"
                holder.status.setBackgroundColor(Color.parseColor("#96C894"))
            }
            "1" -> {
                holder.status.text = "上传中"
                holder.status.setBackgroundColor(Color.parseColor("#C8C8C8"))
            }
            else -> holder.status.visibility = View.INVISIBLE
        }
        return view
    }

    /**
     * Returns the entry itself and throws for an out-of-range position, like the lookup in
     * getView.
     */
    override fun getItem(position: Int): Any = datas.get(position)

    /**
     * The id is just the position, so after the list changes an id can refer to a different entry.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getCount(): Int = datas.size

    class ViewHolder {
        lateinit var num: TextView
        lateinit var status: TextView
        lateinit var addr: TextView
        lateinit var time: TextView
    }
}
