/*
 * Lets the user pick the ID card used for smart-power signing, from the list passed in under
 * "data". Rows show the name and a masked number. The card whose SIGN_UP_CERTINFO_ID matches
 * "signUpCertinfoID" is pre-checked. Every exit returns the list under "datas": result 1 with the
 * tapped card under "checkedItem", 2 for adding a new card, and 3 for the back arrow or the system
 * back.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoIDCardsBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Picks which archived ID card the smart-power signing uses. Result 1 returns the card tapped
 * ("checkedItem"), 2 asks for a new card to be added, 3 (back) keeps the list as it was; the
 * list goes back under "datas".
 */
public class IntellgentChooseIDInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Never null after onCreate, so every result carries a list, empty if none was passed.
     */
    private ArrayList<AddPowerInfoIDCardsBean> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_id_info);
        ((TextView) findViewById(R.id.tv_title)).setText("选择身份证信息");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_add_new).setOnClickListener(this);

        // Unchecked cast: the extra must be an ArrayList of these beans, and anything else of
        // another type throws ClassCastException.
        datas = (ArrayList<AddPowerInfoIDCardsBean>) getIntent().getSerializableExtra("data");
        if (datas == null) {
            datas = new ArrayList<>();
        }
        String checkedId = getIntent().getStringExtra("signUpCertinfoID");
        ArrayList<String> rows = new ArrayList<>();
        // Stays -1 when nothing matches; with duplicate ids the last match wins, since the loop
        // does not stop.
        int checked = -1;
        for (int i = 0; i < datas.size(); i++) {
            AddPowerInfoIDCardsBean bean = datas.get(i);
            rows.add(bean.getCERT_NAME() + "  " + maskCertNo(bean.getCERT_NO()));
            if (checkedId != null && checkedId.equals(bean.getSIGN_UP_CERTINFO_ID())) {
                checked = i;
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_id_info);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        if (checked >= 0) {
            // Only marks the current choice; a tap returns at once without waiting for a confirm.
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The tapped bean goes back together with the whole list, so the caller can
                // refresh both.
                result.putExtra("checkedItem", datas.get(position));
                result.putExtra("datas", datas);
                setResult(1, result);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /** Shows the first 3 and last 4 characters of a card number only. */
    private static String maskCertNo(String certNo) {
        // Numbers of 7 characters or fewer come back unmasked, and null becomes "".
        if (certNo == null || certNo.length() <= 7) {
            return certNo == null ? "" : certNo;
        }
        // Example: "ABCDEFGHIJ" keeps "ABC", gets 3 stars for indexes 3 to 5, then "GHIJ", giving
        // "ABC***GHIJ".
        StringBuilder sb = new StringBuilder(certNo.substring(0, 3));
        for (int i = 3; i < certNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(certNo.substring(certNo.length() - 4)).toString();
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putExtra("datas", datas);
        // Code 2 asks the caller to add a new card; the list still goes back so nothing is lost.
        if (v.getId() == R.id.tv_add_new) {
            setResult(2, result);
            finish();
        } else if (v.getId() == R.id.img_back) {
            setResult(3, result);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("datas", datas);
        // The system back returns 3 just like the back arrow; setResult must come before
        // super.onBackPressed, which finishes the activity.
        setResult(3, result);
        super.onBackPressed();
    }
}
