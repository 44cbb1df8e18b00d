/*
 * Lists the paired Bluetooth devices and prints the "BluetoothPrint" text on the one tapped. The
 * devices list and the shown names are filled together in the same order, so a row position
 * selects its device. Printing runs on a new thread and connects an RFCOMM socket with the serial
 * port profile UUID. It writes the reset command, the text, then line feeds, and closes the
 * socket. The outcome text is then posted back to the UI thread.
 */
package cn.com.zalnevex.pay.business.farmerelectrician;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Prints a payment receipt (the "BluetoothPrint" text) on a paired Bluetooth receipt printer:
 * the user picks the printer, the text goes out over the serial port profile as GBK with the
 * ESC/POS reset before and paper feed after.
 */
public class BluetoothPrintActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Well-known UUID of the Bluetooth serial port profile, used by typical receipt printers.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * ESC @, the ESC/POS initialise command, so earlier printer settings do not carry into this
     * receipt.
     */
    private static final byte[] ESC_INIT = {0x1B, 0x40};
    /**
     * Four line feeds after the text.
     */
    private static final byte[] FEED = {0x0A, 0x0A, 0x0A, 0x0A};

    private String content;
    private TextView tvState;
    /**
     * Index-aligned with the names given to the ListView adapter; filled only when Bluetooth is
     * present and on.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bluetooth_print);
        ((TextView) findViewById(R.id.tv_title)).setText("打印凭条");
        findViewById(R.id.img_back).setOnClickListener(this);
        tvState = (TextView) findViewById(R.id.tv_print_state);
        content = getIntent().getStringExtra("BluetoothPrint");
        ((TextView) findViewById(R.id.tv_print_content)).setText(content);

        // Null when the device has no Bluetooth at all.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> names = new ArrayList<>();
        if (adapter == null) {
            tvState.setText("本机不支持蓝牙");
        } else if (!adapter.isEnabled()) {
            tvState.setText("请先打开蓝牙并与打印机配对");
        } else {
            // Only already-paired devices are offered; no discovery is started.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                devices.add(device);
                names.add(device.getName() + "  " + device.getAddress());
            }
            if (devices.isEmpty()) {
                tvState.setText("没有已配对的蓝牙打印机");
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_devices);
        // With no Bluetooth, or Bluetooth off, the names list is empty and the list shows nothing.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                print(devices.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void print(final BluetoothDevice device) {
        tvState.setText("正在打印…");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String state;
                BluetoothSocket socket = null;
                try {
                    // A running discovery slows down an RFCOMM connect, so it is stopped first.
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    // Blocking call, which is why all of this runs off the UI thread.
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    out.write(ESC_INIT);
                    // Null content prints nothing between reset and feed; GBK is the byte encoding
                    // sent for the Chinese text.
                    out.write((content == null ? "" : content).getBytes("GBK"));
                    out.write(FEED);
                    out.flush();
                    state = "打印完成";
                } catch (Exception e) {
                    state = "打印失败，请检查打印机";
                } finally {
                    // The socket is closed whether printing succeeded or not, releasing the
                    // printer's connection.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                final String result = state;
                // The TextView may only be touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvState.setText(result);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
