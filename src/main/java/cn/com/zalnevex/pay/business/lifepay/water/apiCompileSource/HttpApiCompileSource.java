/*
 * Turns raw JSON response strings from the utility-bill interfaces into typed result beans, with
 * one stateless method per response type. Each method builds its own Gson and maps JSON keys onto
 * the bean's fields by exact name, so the uppercase field names in the beans must match the
 * response keys character for character.
 */
package cn.com.zalnevex.pay.business.lifepay.water.apiCompileSource;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeArtNo;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeHistory;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeInputField;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeOrderResult;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeQueryPayment;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class HttpApiCompileSource {

	//水电煤模块 接口解析

	/**
	 * 水电煤下单
	 * */
	public LivesChargeOrderResult livesChargeOrder(String jsonResult) {
		// A fresh Gson per call keeps the methods free of shared state. A null input yields null,
		// and malformed JSON makes fromJson throw JsonSyntaxException instead of returning a
		// partial bean.
		Gson gson = new Gson();
		return gson.fromJson(jsonResult, LivesChargeOrderResult.class);
	}

	/**
	 * 即时缴费金缴费
	 * */
	public LivesChargeQueryPayment immediatePayment(String jsonResult) {
		Gson gson = new Gson();
		// Keys missing from the response leave fields at their initial values, so BAL in
		// LivesChargeQueryPayment keeps its default "0".
		return gson.fromJson(jsonResult,
				LivesChargeQueryPayment.class);
	}

	/**
	 * 即时缴费查询户号列表接口
	 * */
	public LivesChargeArtNo queryArtno(String jsonResult) {
		Gson gson = new Gson();
		return gson.fromJson(jsonResult, LivesChargeArtNo.class);
	}

	/**
	 * 水电煤上送字段查询接口
	 * */
	public LivesChargeInputField queryinputfield(String jsonResult) {
		Gson gson = new Gson();
		return gson.fromJson(jsonResult, LivesChargeInputField.class);
	}

	/**
	 * 水电煤户号查询接口
	 * */
	public LivesChargeHistory querycityhistory(String jsonResult) {
		Gson gson = new Gson();
		return gson.fromJson(jsonResult, LivesChargeHistory.class);
	}

	/**
	 * 水电煤市县列表查询接口
	 * */
	public LivesChargeCity querycity(String jsonResult) {
		Gson gson = new Gson();
		return gson.fromJson(jsonResult, LivesChargeCity.class);
	}

}
