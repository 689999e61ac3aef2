/*
 * Base dialog fragment for intro screens. It reads its flags from the arguments and inflates a
 * shared frame whose back and forward arrows call the hosting IntroNavigator. The subclass
 * supplies the middle content through onCreateContentView. onContentViewCreated then runs with the
 * outer frame, so subclasses can find frame views such as headers there. When shown as a dialog it
 * listens for the account-set broadcast and navigates backward when it arrives, and it unregisters
 * in onDestroyView. The account list is read once in onCreate, and the selected account is plain
 * state kept for subclasses.
 */
package com.solvolio.commonlogos;

import android.accounts.Account;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.lansavio.account.OurAccountManager;

import java.util.List;

public abstract class IntroFragmentBase extends DialogFragment
{
	private IntroNavigator m_navigator;
	private boolean m_isProbablyFirstIntro;
	private boolean m_showBackward;
	private boolean m_showForward;
	private ImageView m_backView;
	private ImageView m_forwardView;
	private List<Account> m_accounts;
	private BroadcastReceiver m_accountSetReceiver;
	private Account m_selectedAccount;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// The host activity must implement IntroNavigator, or this cast throws ClassCastException
		// on attach.
		m_navigator = (IntroNavigator)context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The arguments bundle must exist; missing keys read as false, which hides both arrows.
		m_isProbablyFirstIntro = getArguments().getBoolean("IsProbablyFirstIntro");
		m_showForward = getArguments().getBoolean("ShowForward");
		m_showBackward = getArguments().getBoolean("ShowBackward");
		// Snapshot taken once per creation; later account changes do not show up in getAccounts.
		m_accounts = OurAccountManager.getInstance().getAccounts();
		// Only dialog presentations register the receiver, so pages embedded in a pager ignore the
		// broadcast.
		if (getShowsDialog()) {
			m_accountSetReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("OurAccountManager.AccountSet"))
						m_navigator.navigateIntroBackward();
				}
			};
			getActivity().registerReceiver(m_accountSetReceiver, new IntentFilter("OurAccountManager.AccountSet"));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.intro_fragment, container, false);
		m_backView = (ImageView)view.findViewById(R.id.back);
		// Both arrows get the same dark foreground tint; GONE removes a hidden arrow from layout
		// entirely.
		m_backView.setColorFilter(getResources().getColor(R.color.primary_foreground_dark));
		m_backView.setVisibility(m_showBackward ? View.VISIBLE : View.GONE);
		m_forwardView = (ImageView)view.findViewById(R.id.forward);
		m_forwardView.setColorFilter(getResources().getColor(R.color.primary_foreground_dark));
		m_forwardView.setVisibility(m_showForward ? View.VISIBLE : View.GONE);
		m_forwardView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_navigator.navigateIntroForward();
			}
		});
		m_backView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_navigator.navigateIntroBackward();
			}
		});
		// Subclass content is added to the content frame before onContentViewCreated runs, so the
		// hook can reach both frame and content views.
		View contentView = onCreateContentView(inflater);
		FrameLayout content = (FrameLayout)view.findViewById(R.id.content);
		content.addView(contentView);
		onContentViewCreated(view);

		return view;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), R.style.IntroDialogStyle);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check makes this a no-op for embedded pages, and clearing the field prevents a
		// second unregister.
		if (m_accountSetReceiver != null) {
			getActivity().unregisterReceiver(m_accountSetReceiver);
			m_accountSetReceiver = null;
		}
	}

	public abstract View onCreateContentView(LayoutInflater inflater);

	public void onContentViewCreated(View view)
	{
	}

	protected Account getSelectedAccount() { return m_selectedAccount; }
	protected void setSelectedAccount(Account account) { m_selectedAccount = account; }
	protected List<Account> getAccounts() { return m_accounts; }
	protected boolean getIsProbablyFirstIntro() { return m_isProbablyFirstIntro; }
}
