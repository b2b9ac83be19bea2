/*
 * Shows an account's ID, balance and price in three text views and passes a tap on the pay button
 * to a listener supplied by the host. The views are looked up through the hosting activity in
 * onActivityCreated, so the setters only change text after that point and do nothing before it.
 * The pay button gets its click handler only when setRechargeBalanceFragmentListener runs after
 * onActivityCreated has found the button.
 */
package com.mirono.epg.accountlib.myaccount;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gntv.tv.common.utils.LogUtil;
import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.ui.common.EpgButton;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

public class RechargeBalanceFragment extends Fragment {

	private TextView id_tv = null;
	private TextView balance_tv = null;
	private TextView price_tv = null;
	
	private EpgButton payBtn =null;

	/**
	 * Stores the listener and, if the pay button has already been found, wires its clicks to
	 * pay(). If this is called before onActivityCreated, payBtn is still null, no click handler is
	 * set and later taps do nothing.
	 */
	public void setRechargeBalanceFragmentListener(
			RechargeBalanceFragmentListener listenr) {
		RechargeBalanceFragmentListener = listenr;
		if (payBtn != null) {
			payBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the field when the button is clicked, so a later call to the setter
					// changes which listener receives pay().
					RechargeBalanceFragmentListener.pay();
				}
			});
		}
	}

	private RechargeBalanceFragmentListener RechargeBalanceFragmentListener = null;

	@Override
	public void onAttach(Activity activity) {
		LogUtil.d("RechargeBalanceFragment ---> " + "onAttach ");
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.d("RechargeBalanceFragment ---> " + "onCreateView");
		View view = inflater.inflate(
				R.layout.cs_account_recharge_balance_fragment, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.d("RechargeBalanceFragment ---> " + "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// Looks in the activity's view tree rather than in the inflated fragment view, so these
		// ids must be present there once the activity is created. Every label and value gets the
		// same button-sized font.
		TextView id_label = (TextView) getActivity().findViewById(R.id.cs_account_recharge_id_label);
        id_label.setTextSize(EpgFontManager.GetInstance().getButtonSize());

        TextView balance_label = (TextView) getActivity().findViewById(R.id.cs_account_recharge_balance_label);
        balance_label.setTextSize(EpgFontManager.GetInstance().getButtonSize());

        TextView price_label = (TextView) getActivity().findViewById(R.id.cs_account_recharge_price_label);
        price_label.setTextSize(EpgFontManager.GetInstance().getButtonSize());

		id_tv = (TextView) getActivity().findViewById(R.id.cs_account_recharge_id_tv);
		id_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());

		balance_tv = (TextView) getActivity().findViewById(R.id.cs_account_recharge_balance_tv);
		balance_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());

		price_tv = (TextView) getActivity().findViewById(R.id.cs_account_recharge_price_tv);
		price_tv.setTextSize(EpgFontManager.GetInstance().getButtonSize());
		
		payBtn = (EpgButton) getActivity().findViewById(R.id.payBtn);
	}

	public void setPrice(String price) {
		LogUtil.d("RechargeBalanceFragment ---> " + "setPrice--->" + price);
		// price_tv is null until onActivityCreated; a value passed before then is logged but not
		// kept.
		if (price_tv != null) {
			price_tv.setText(price);
		}
	}

	public void setBalance(String balance) {
		LogUtil.d("RechargeBalanceFragment ---> " + "setBalance--->" + balance);
		if (balance_tv != null) {
			balance_tv.setText(balance);
		}
	}

	public void setId(String id) {
		LogUtil.d("RechargeBalanceFragment ---> " + "setId--->" + id);
		if (id_tv != null) {
			id_tv.setText(id);
		}
	}

	public interface RechargeBalanceFragmentListener {
		public void pay();
	}

}
