package com.solvovik.tpv;

import android.content.Context;
import android.provider.Settings;

import com.solvovik.tpv.data.CompanyInfo;
import com.solvovik.tpv.data.LocalInfoDao;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Licence check. The files don't hold the rule that turns the device key into a valid licence
 * key, so this class holds none: it reads the stored key (Local_Info.Licencia) and answers
 * "not activated" for every key. The app runs as Demo.
 */
public class ActivationManager {

	private static ActivationManager instance = null;
	private Context context;
	// Read by the sales listeners: true selects the unrestricted branch. False while not activated.
	public boolean demo = false;


	public static ActivationManager getInstance(Context context) {
		if (instance == null) {
			instance = new ActivationManager();
		}
		// El contexto se renueva en cada llamada, como en TableRepository
		instance.context = context.getApplicationContext();
		instance.checkActivation();
		return instance;
	}

	public boolean checkActivation() {
		demo = isValidKey(getStoredKey());
		return demo;
	}

	// Clave guardada en Local_Info.Licencia, o null sin fila
	private String getStoredKey() {
		LocalInfoDao dao = new LocalInfoDao(context);
		if (dao.getLocalInfos() == null || dao.getLocalInfos().size() == 0) {
			return null;
		}
		return ((CompanyInfo) dao.getLocalInfos().get(0)).getLicense();
	}

	// No rule is known: no key is valid.
	private boolean isValidKey(String key) {
		return false;
	}

	// Clave del dispositivo: direccion hardware de una interfaz de red, o el Android id
	public String getDeviceKey() throws Exception {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = ni.getHardwareAddress();
			if (mac != null && mac.length > 0) {
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0) {
			throw new Exception("No device key");
		}
		return androidId;
	}
}
