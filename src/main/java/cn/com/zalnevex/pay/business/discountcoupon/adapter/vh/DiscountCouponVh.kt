/*
 * Holds one RecyclerView row's image and two text views, each looked up once by id when the holder
 * is built, so an adapter can bind rows without searching the layout again.
 */
package cn.com.zalnevex.pay.business.discountcoupon.adapter.vh

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.zalnevex.pay.R

class DiscountCouponVh(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var iv_news_content: ImageView = itemView.findViewById(R.id.iv_news_content)

    var tv_news_title: TextView = itemView.findViewById(R.id.tv_news_title)

    var tv_article_src: TextView = itemView.findViewById(R.id.tv_article_src)

}
