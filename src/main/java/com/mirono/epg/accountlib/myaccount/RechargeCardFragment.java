package com.mirono.epg.accountlib.myaccount;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirono.epg.accountlib.R;
import com.mirono.epg.corelib.model.message.MessageManager;
import com.mirono.epg.corelib.ui.common.EpgFontManager;

/**
 * The recharge-card panel: tells where recharge cards are sold.
 */
public class RechargeCardFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cs_account_recharge_card_fragment, container, false);
		TextView info = (TextView) view.findViewById(R.id.cs_account_recharge_card_tv);
		info.setTextSize(EpgFontManager.GetInstance().getContentSize());
		info.setText(MessageManager.GetInstance().getCardPurchaseInfo(getActivity()));
		return view;
	}
}
