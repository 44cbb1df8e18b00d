/*
 * Entry screen for a bill payment category. It reads the goods type from the launch intent and
 * resolves the city from a cached value or from location. It then asks the presenter for payable
 * cities and shows or refreshes LivesChargeFragment. goodType, cityInfo and livesChargeCity are
 * public, and the first two are static, so later screens such as LivesChargeCheckActivity read
 * them after this one sets them. The chosen city is saved under CHARGE_CITY and kept across
 * launches. The cached payment unit keys are cleared on destroy.
 */
package cn.com.zalnevex.pay.business.lifepay.water.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseFragmentActivity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeCity;
import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeGoodType;
import cn.com.zalnevex.pay.business.lifepay.water.fragment.LivesChargeFragment;
import cn.com.zalnevex.pay.business.lifepay.water.presentor.WaterChargeCitySelectPre;
import cn.com.zalnevex.pay.business.lifepay.water.view.IWaterChargeCitySelectView;
import cn.com.zalnevex.pay.entity.ActivityList;
import cn.com.zalnevex.pay.view.CommonTitle;

import htjc.pay.base.core.utils.PreferencesUtils;
import htjc.pay.base.location.LocationHelper;
import htjc.pay.base.location.LocationModel;

import java.io.IOException;

/** 生活缴费入口，获取用户城市，展示加载界面
 */
public class LivesChargeActivity extends BaseFragmentActivity implements IWaterChargeCitySelectView{

	/**
	 * Request code for the city picker; it is the only request code onActivityResult handles.
	 */
	public  static final int REQ_CITY = 0;
	/**
	 * Intent extra key; its value must name a LivesChargeGoodType constant, because onCreate
	 * passes it to valueOf.
	 */
	public  static final String CHARTGE_TYPE = "CHARTGE_TYPE";//goodType
    /**
     * Static, so other screens can read it; the value stays set after this activity finishes.
     */
    public static LivesChargeGoodType goodType = null;
	public static LivesChargeCity.CityInfo cityInfo;

	private CommonTitle commonTitle;//标题栏

	public static void launch(Context context, String goodType) {
		Intent intent = new Intent(context, LivesChargeActivity.class);
		// A context that is not an Activity needs the new task flag to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(CHARTGE_TYPE, goodType);
		context.startActivity(intent);
	}

	WaterChargeCitySelectPre waterChargeCitySelectPre;

	LivesChargeFragment livesChargeFragment;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.waterChargeCitySelectPre = new WaterChargeCitySelectPre(this);
		setContentView(R.layout.ac_livescharge);

		// Without this extra the activity closes at once, and nothing below it runs.
		if (getIntent() != null && getIntent().hasExtra(CHARTGE_TYPE)) {
			//activityList中添加该activity
			ActivityList.activityList.add(this);
			// valueOf throws IllegalArgumentException for a string that names no constant, so the
			// extra must match a constant name exactly.
			String chartGoodType = getIntent().getStringExtra(CHARTGE_TYPE);
			//初始化getGoodType
			goodType = LivesChargeGoodType.valueOf(chartGoodType);
			//初始化cityInfo
			initCityInfo();
			commonTitle = (CommonTitle) findViewById(R.id.common_title);
			commonTitle.setTitle(goodType.getValue());
		} else {
			finish();
		}
	}

	/**
	 * 初始化cityInfo
	 */
	private void initCityInfo() {
		//如果SharedPreferences中缓存有cityinfo
		if (PreferencesUtils.containKey(getContext(),"CHARGE_CITY")) {
			// If the cached city cannot be read back, the exception is only printed and querycity
			// still runs, so the fragment is built with the default city.
			try {
				//从SharedPreferences中获取并实体化
                cityInfo = (LivesChargeCity.CityInfo) PreferencesUtils.getSerializable(getContext(),"CHARGE_CITY");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			//查询可缴费城市
			waterChargeCitySelectPre.querycity(getContext(),goodType.name());

		} else {
			//如果sharedPreferences中没有cityinfo，通过定位获取城市
			LocationHelper.getInstance(this).getLocation(new LocationHelper.OnLocationResult() {
				@Override
				public void onLocationResponse(LocationModel locationModel) {
					// Location arrives asynchronously; querycity below is sent without waiting for
					// it, so cityInfo may still be null when refreshCity runs; a late result
					// refreshes the fragment here, unless a city was picked on the page meanwhile.
					if (PreferencesUtils.containKey(getContext(), "CHARGE_CITY")) {
						return;
					}
					// City code and name are taken straight from the location model, then cached
					// under CHARGE_CITY.
					cityInfo = new LivesChargeCity.CityInfo(locationModel.getCityCode(), locationModel.getCity());
					try {
						PreferencesUtils.saveSerialize(getContext(), "CHARGE_CITY", cityInfo);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// The fragment is built only once the payable city list has arrived and the
					// activity is not finishing. Otherwise refreshCity builds it later with this
					// cityInfo.
					if (livesChargeCity != null && !isFinishing()) {
						initFragment();
					}
				}

				@Override
				public void onError(String ex) {
					// Both location failure and denied permission only show a toast. querycity
					// still runs, and the fragment then falls back to the default city.
					alertToast("获取位置信息失败,此功能受限.请查看定位权限是否开启!");
				}

				@Override
				public void onPermissionDenied(String... any) {
					alertToast("获取位置信息失败,此功能受限.请查看定位权限是否开启!");
				}
			});
			//查询可缴费城市
			waterChargeCitySelectPre.querycity(getContext(),goodType.name());
		}
	}

	public CommonTitle getCommonTitle(){
		return commonTitle;
	}

	/**
	 * 直接进入LivesChargeFragment展现组装加载view
	 */
	private void initFragment() {
		// Beijing with code 010 is the fallback whenever there is no cached, located or picked
		// city, for example when location is denied on first launch.
		if (cityInfo == null) {//如果城市信息为空则创建默认城市
			cityInfo = new LivesChargeCity.CityInfo("010", "北京市");
		}
		// The first call commits a replace into fragment_placeholder; later calls reuse the same
		// instance and only ask it to refresh.
		if (livesChargeFragment == null) {//如果fragment为空则创建
			livesChargeFragment = (LivesChargeFragment) Fragment.instantiate(
					getApplicationContext(), LivesChargeFragment.class.getName(), paras);

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragment_placeholder,
					livesChargeFragment);
			fragmentTransaction.commit();
		} else {
			//刷新可查询VIew,刷新可缴费title
			livesChargeFragment.refreshChargeCity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case REQ_CITY: //城市选择页面返回
					// A RESULT_OK from the picker must carry a data intent, because it is read
					// here without a null check.
					String cityName = data.getStringExtra("cityName");
					String cityCode = data.getStringExtra("cityCode");
					// The existing object is updated in place, so anything holding the same
					// CityInfo reference sees the new city.
					if (cityInfo == null) {
						cityInfo = new LivesChargeCity.CityInfo(cityCode, cityName);
					} else {
						//设置选定城市码
                        cityInfo.setCityCode(cityCode);
						//设置选定城市名称
                        cityInfo.setCityName(cityName);
					}

					// Saving the new city and clearing the unit keys and account numbers stops
					// values from the previous city being reused. If saving throws, the removals
					// after it are skipped.
					try {
						PreferencesUtils.saveSerialize(getContext(), "CHARGE_CITY", cityInfo);
						//清除缓存的缴费单位
						PreferencesUtils.remove(getContext(),"CHARGE_UNIT");
						PreferencesUtils.remove(getContext(), "CHARGE_UNIT_INDEX");
						//清除户号记录
						PreferencesUtils.remove(getContext(),"ART_NO");
						PreferencesUtils.remove(getContext(),"CONS_NO");

					} catch (IOException e) {
						e.printStackTrace();
					}
					//刷新fragment,刷新VIew,刷新可缴费title
					initFragment();
					break;
			}

		}
	}

	/**
	 * 刷新城市接口回调结果
	 * @param livesChargeCity
	 */
	@Override
	public void refreshCity(LivesChargeCity livesChargeCity) {
		//查询到可缴费城市
		this.livesChargeCity = livesChargeCity;
		//刷新fragment,刷新VIew,刷新可缴费title

		initFragment();
	}


	/**
	 * Set by refreshCity, and the location callback builds the fragment only when it is set. A
	 * null value means the payable city list has not arrived yet.
	 */
	public LivesChargeCity livesChargeCity;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the payment unit keys are cleared here; CHARGE_CITY and the account-number keys
		// stay for the next visit.
		try {
			//清空缴费单位
		PreferencesUtils.remove(getContext(),"CHARGE_UNIT");
			PreferencesUtils.remove(getContext(),"CHARGE_UNIT_INDEX");
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
