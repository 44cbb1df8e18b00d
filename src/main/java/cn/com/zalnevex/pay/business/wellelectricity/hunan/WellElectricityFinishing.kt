/*
 * Shows a closing screen. It fills a help message with the contact name and mobile passed in the
 * launching Intent and shows a second fixed notice under it. Tapping the back area or the confirm
 * button closes the screen.
 */
package cn.com.zalnevex.pay.business.wellelectricity.hunan

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.zalnevex.pay.R

class WellElectricityFinishing : Activity(), View.OnClickListener {
    /**
     * Holds two %s placeholders, filled in order by contact_name and then contact_mobile in
     * onCreate.
     */
    var descF = "如需帮助，请及时联系电工%s，%s处理，注意现场用电安全，"
    var descS = "拉闸前产生的费用将由客户自行负责，交至电工或是由电工上门收取。"
    lateinit var contact_name: String
    lateinit var contact_mobile: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_well_electricity_finishing)

        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = "井井通"
        findViewById<LinearLayout>(R.id.img_back).setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)

        // Both extras must be read before the String.format call below, since that call uses both
        // lateinit fields.
        contact_name = intent.getStringExtra("CONTACT_NAME")
        contact_mobile = intent.getStringExtra("CONTACT_MOBILE")

        val tv_finishing_des1 = findViewById<TextView>(R.id.tv_finishing_des1)
        val des1 = String.format(descF, contact_name, contact_mobile)
        tv_finishing_des1.text = des1
        val tv_finishing_des2 = findViewById<TextView>(R.id.tv_finishing_des2)
        tv_finishing_des2.text = descS

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The confirm button and the back area both just finish the activity; clicks on any
            // other view id, or a null view, do nothing.
            R.id.btn_confirm, R.id.img_back -> {
                this.finish()
            }
        }
    }
}
