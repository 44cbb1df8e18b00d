/*
 * Holds one mutable STATUS string; equality and copy depend only on it.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.request

data class GetReadConsistentResp(

    var STATUS: String  //状态

)
