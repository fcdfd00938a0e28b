/*
 * Supplies five tariff choices with codes 1 to 5, each labelled from a string resource of the
 * context last given to getInstance.
 */
package com.solvovik.tpv.data;

import android.content.Context;

import com.solvovik.tpv.R;

import java.util.ArrayList;
import java.util.List;

public class TariffProvider {
	
	private static Context context;
	private static ArrayList tariffs = null;
	private static TariffProvider instance = null;
	
	public static synchronized TariffProvider getInstance(Context context) {
		
		if (instance == null) {
			instance = new TariffProvider();			
		}
		
		// context is replaced on every call, and getInstance must run before getTariffs, which
		// reads it.
		TariffProvider.context =context;
		return instance;
	}
	
	public List<CodeLabel> getTariffs(){
		
		// The list is built once, with the context current at that moment; later contexts do not
		// relabel it.
		if (tariffs == null){
			tariffs = new ArrayList();
			CodeLabel label1 = new CodeLabel(1, context.getResources().getString(R.string.txt_tarifa1));
			CodeLabel label2 = new CodeLabel(2, context.getResources().getString(R.string.txt_tarifa2));
			CodeLabel label3 = new CodeLabel(3, context.getResources().getString(R.string.txt_tarifa3));
			CodeLabel label4 = new CodeLabel(4, context.getResources().getString(R.string.txt_tarifa4));
			CodeLabel label5 = new CodeLabel(5, context.getResources().getString(R.string.txt_tarifa5));
			
			tariffs.add(label1);
			tariffs.add(label2);
			tariffs.add(label3);
			tariffs.add(label4);
			tariffs.add(label5);
		}
		
		return tariffs;
	}
	
	

}
