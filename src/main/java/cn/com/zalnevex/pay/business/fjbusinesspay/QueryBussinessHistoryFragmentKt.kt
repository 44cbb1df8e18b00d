/*
 * Declares private argument-key constants in the class QueryBussinessHistoryFragmentKt.
 */
@file:JvmName("QueryBussinessHistoryFragmentKt")

package cn.com.zalnevex.pay.business.fjbusinesspay

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
