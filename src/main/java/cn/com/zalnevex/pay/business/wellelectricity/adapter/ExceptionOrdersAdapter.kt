/*
 * Shows records in a RecyclerView, one row per ExceptionOrdersBeanResp.WellList entry, with the
 * contact, meter id, address, start time, an upload status and two call-gate status labels. The
 * adapter keeps the list it was built with and refills it in place when notfyDatas is called. Taps
 * on a row's container go to a listener registered through setOnItemClickListner.
 */
package cn.com.zalnevex.pay.business.wellelectricity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.zalnevex.pay.R
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.ExceptionOrdersBeanResp

class ExceptionOrdersAdapter(private val context: Context, private val datas: MutableList<ExceptionOrdersBeanResp.WellList>) :
    RecyclerView.Adapter<ExceptionOrdersAdapter.ViewHolder>() {
    /**
     * Stays unset until setOnItemClickListner runs. A row tapped before then reads the lateinit
     * field and throws UninitializedPropertyAccessException.
     */
    private lateinit var itemClickListener: iItemClickListener
    fun setOnItemClickListner(itemClickListener: iItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Clears and refills the list handed to the constructor rather than swapping in a new one, so
     * a caller holding that list sees the new contents. notifyDataSetChanged then rebinds every
     * visible row instead of animating single changes.
     */
    fun notfyDatas(datas: List<ExceptionOrdersBeanResp.WellList>) {
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates against the parent without attaching, so the root layout params from the item XML are applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_exception_orders, parent, false)
        return ViewHolder(view);
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This guard only matters when the list is empty. RecyclerView binds only positions below
        // getItemCount, so with a non-empty list the lookup below stays in range.
        if (datas.isNotEmpty()) {
            val data = datas.get(position)
            holder.tv_name.text = data.CONTACT_NAME
            holder.tv_well_num.text = data.ELECTRIC_METER_ID
            holder.tv_well_adder.text = data.ELECTRIC_ADDRESS
            holder.tv_well_time.text = data.BEGIN_TIME
            // Only "0", "1" and "2" set a text. For any other value, or an empty one, the label
            // is left blank.
            holder.tv_well_status.text = ""
            if (data.METER_ENDCODE_STATUS.isNotEmpty()) {
                when (data.METER_ENDCODE_STATUS) {
                    "0" -> {
                        //未上传
                        holder.tv_well_status.text = "未上传"
                    }
                    "1" -> {
                        //上传中
                        holder.tv_well_status.text = "上传中"
                    }
                    "2" -> {
                        //上传失败
                        holder.tv_well_status.text = "上传失败"
                    }
                }
            }
            // Each of the four codes sets both texts and both backgrounds. A success label gets
            // #96C894 and a failure label gets #C8C8C8, so "0002" shows a #96C894 first label and
            // a #C8C8C8 second one. Any other code sets nothing on these two views.
            when (data.CALLGATE_STATUS) {
                "0001" -> {
                    //拉闸成功 召测成功
                    holder.tv_status_success.text = "拉闸成功"
                    holder.tv_status_faile.text = "召测成功"
                    holder.tv_status_success.setBackgroundColor(Color.parseColor("#96C894"))
                    holder.tv_status_faile.setBackgroundColor(Color.parseColor("#96C894"))
                }
                "0002" -> {
                    //拉闸成功 召测失败
                    holder.tv_status_success.text = "拉闸成功"
                    holder.tv_status_faile.text = "召测失败"
                    holder.tv_status_success.setBackgroundColor(Color.parseColor("#96C894"))
                    holder.tv_status_faile.setBackgroundColor(Color.parseColor("#C8C8C8"))
                }
                "0003" -> {
                    //拉闸失败 召测成功
                    holder.tv_status_success.text = "拉闸失败"
                    holder.tv_status_faile.text = "召测成功"
                    holder.tv_status_success.setBackgroundColor(Color.parseColor("#C8C8C8"))
                    holder.tv_status_faile.setBackgroundColor(Color.parseColor("#96C894"))
                }
                "0004" -> {
                    //拉闸失败 召测失败
                    holder.tv_status_success.text = "拉闸失败"
                    holder.tv_status_faile.text = "召测失败"
                    holder.tv_status_success.setBackgroundColor(Color.parseColor("#C8C8C8"))
                    holder.tv_status_faile.setBackgroundColor(Color.parseColor("#C8C8C8"))
                }
            }
            // The lambda captures the position it was bound with. Because notfyDatas rebinds every
            // row, the captured index matches the list after a refresh.
            holder.rl_container.setOnClickListener {
                itemClickListener.onItemlickListener(position)
            }
        }
    }

    /**
     * Looks up all row views once, when the holder is created, so binding only assigns text,
     * colors and the click handler.
     */
    class ViewHolder(iteView: View) : RecyclerView.ViewHolder(iteView) {
        var tv_name: TextView = iteView.findViewById(R.id.tv_name)
        var tv_status_success: TextView = iteView.findViewById(R.id.tv_status_success)
        var tv_status_faile: TextView = iteView.findViewById(R.id.tv_status_faile)
        var tv_well_num: TextView = iteView.findViewById(R.id.tv_well_num)
        var tv_well_adder: TextView = iteView.findViewById(R.id.tv_well_adder)
        var tv_well_time: TextView = iteView.findViewById(R.id.tv_well_time)
        var tv_well_status: TextView = iteView.findViewById(R.id.tv_well_status)
        var rl_container: RelativeLayout = iteView.findViewById(R.id.rl_container)
    }

    /**
     * Receives the bound position of the tapped row. What happens with it is up to the
     * implementer.
     */
    interface iItemClickListener {
        fun onItemlickListener(position: Int)
    }
}
