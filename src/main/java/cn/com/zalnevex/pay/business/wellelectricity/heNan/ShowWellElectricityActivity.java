/*
 * Shows the bound power accounts passed in by the caller and returns the one the user picks.
 * Tapping a row asks ElecPre for that account's info. On success the activity finishes with result
 * 273, carrying the raw BALANCE and the tapped bean. The back arrow finishes with 274, and the
 * hardware back key is consumed.
 */
package cn.com.zalnevex.pay.business.wellelectricity.heNan;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.lifepay.elec.presentor.ElecPre;
import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsbindpowerlistBean;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.WellsbindpowerlistRep;
import cn.com.zalnevex.pay.business.wellelectricity.view.henan.IWellElectircityView;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShowWellElectricityActivity extends BaseActivity implements IWellElectircityView {
    private List<WellsbindpowerlistBean> datas;
    private WellElecAdapter wellElecAdapter;
    private ListView listView;
    private ElecPre presenterElec;
    /**
     * The row last tapped. It is kept so that successEleUserInfo, which runs later, can return it
     * to the caller.
     */
    private WellsbindpowerlistBean wellsbindpowerlistBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wellelec_pophn);
        presenterElec = new ElecPre(this);
        // The list arrives as a Serializable extra under "datas". The adapter and the click
        // handler both read this same list.
        datas = (List<WellsbindpowerlistBean>) getIntent().getSerializableExtra("datas");

        wellElecAdapter = new WellElecAdapter(this, datas);
         listView = findViewById(R.id.listview_pop_wellelec);
        listView.setAdapter(wellElecAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                wellsbindpowerlistBean = datas.get(position);
                // Looks up the tapped account by area code and power user id, with the last three
                // arguments as empty strings. The reply arrives in successEleUserInfo.
                presenterElec.getEleUserInfo(wellsbindpowerlistBean.getAREA_CODE(), wellsbindpowerlistBean.getPOWER_USER_ID(),"","","");
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 274 means nothing was chosen, and WellElectricityDetailHN takes no action
                // on it.
                setResult(274);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void successEleUserInfo(EleUserInfoResponse rep) {
        // Only when success(rep) holds does the screen return the raw BALANCE and the tapped bean
        // with 273 and close; otherwise the list stays open for another pick.
        if (success(rep)) {
            EleUserInfo data = rep.getData();
            String balance = data.BALANCE;
            Intent intent = new Intent();
            intent.putExtra("balance", balance);
            intent.putExtra("bean", wellsbindpowerlistBean);
            setResult(273, intent);
            ShowWellElectricityActivity.this.finish();
        }
    }

    /**
     * Both remaining IWellElectircityView callbacks are left empty here because this screen never
     * uses them.
     */
    @Override
    public void makeUsePowerHN(ApiResponse<MakeUsePowerResponse> response) {

    }

    @Override
    public void wellsbindpowerlist(ApiResponse<WellsbindpowerlistRep> wellsbindpowerlistRepApiResponse) {

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the screen closes only through img_back (274) or a
        // successful lookup (273).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
