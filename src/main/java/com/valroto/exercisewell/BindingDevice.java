/*
 * Lists the bonded Bluetooth devices next to a parallel list of their labels. A tap saves the
 * chosen device's name and address and closes the screen. With no adapter, or when the bonded set
 * cannot be read, the list stays empty and the empty view is shown.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a device: lists the paired Bluetooth devices; the one tapped is stored (name and address
 * in the preferences file "sports_device") and the screen closes.
 */
public class BindingDevice extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Also read by MyDevice, so both screens use the same file and keys.
	 */
	static final String PREFS = "sports_device";
	/**
	 * Filled in the same loop as the labels, so list position N is devices.get(N).
	 */
	private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_device);
		List<String> names = new ArrayList<String>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			// A null adapter means the device has no Bluetooth, and the list stays empty.
			if (adapter != null) {
				for (BluetoothDevice device : adapter.getBondedDevices()) {
					devices.add(device);
					// Label is the name and the address separated by two spaces.
					names.add(device.getName() + "  " + device.getAddress());
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.device_list);
		list.setEmptyView(findViewById(R.id.device_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BluetoothDevice device = devices.get(position);
		// Mode 0 is private. commit writes before finish, so MyDevice's onResume sees the new
		// values. A null name is stored as a removal of "name", which makes MyDevice fall back to
		// the address.
		getSharedPreferences(PREFS, 0).edit().putString("name", device.getName())
				.putString("address", device.getAddress()).commit();
		finish();
	}
}
