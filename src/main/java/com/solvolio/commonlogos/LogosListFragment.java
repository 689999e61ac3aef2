package com.solvolio.commonlogos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * A convenience list fragment which supports logic common to Logos Activities, while allowing subclasses to
 * provide the underlying data and implementation of individual list items.
 */
public abstract class LogosListFragment extends Hilt_LogosListFragment {

	/**
	 * Argument key read in onViewCreated; when true and the user is not signed in, a sign-in view
	 * replaces the list.
	 */
	protected static final String KEY_REQUIRES_AUTHENTICATION = "RequiresAuthentication";

	@Inject AuthPortal m_authPortal;
	@Inject
	AccountsRepository accountsRepository;
	@Inject
	AuthenticationAuthority authenticationAuthority;

	private ListView m_listView;
	private TextView m_emptyView;
	
	/**
	 * Builds an arguments bundle holding only the authentication flag.
	 */
	protected static Bundle getArguments(boolean requiresAuthentication) {
		Bundle arguments = new Bundle();
		arguments.putBoolean(KEY_REQUIRES_AUTHENTICATION, requiresAuthentication);
		return arguments;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setStyle must run in onCreate, before the dialog is created, to take effect.
		if ( isFullScreenDialogDestination() ) {
			setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Make the dialog fill the screen
		if ( isFullScreenDialogDestination() && getDialog() != null && getDialog().getWindow() != null ) {
			// Done in onStart because the dialog window exists only after creation; when shown as
			// a plain fragment there is no dialog.
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_list, container, false);
		addHeaderView(inflater, rootView.findViewById(R.id.header_area));

		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

        // Set the dialog's slide animations
		if ( isFullScreenDialogDestination() && getDialog() != null && getDialog().getWindow() != null ) {
			getDialog().getWindow().getAttributes().windowAnimations = R.style.SlideUpDownDialogAnimation;
		}

		m_listView = view.findViewById(android.R.id.list);
		m_emptyView = view.findViewById(android.R.id.empty);

		if (!hasTwoPanes()) {
			// clear any checked item when showing a single pane
			m_listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		}

		// Relies on m_listView being assigned just above.
		ListView listView = getListView();
		listView.setOnItemClickListener(getOnItemClickListener());
		listView.setAdapter(getAdapter());

		// Missing arguments mean no authentication is required.
		boolean needsAuth = false;

		Bundle args = getArguments();
		if (args != null)
		{
			needsAuth = args.getBoolean(KEY_REQUIRES_AUTHENTICATION);
		}

		// If our list view needed authentication while not logged in, set a different empty view
		if (needsAuth && !accountsRepository.isAuthenticated())
		{
			// Hides the list, empty view and header; the sign-in view becomes the list's empty
			// view.
			m_listView.setVisibility(View.GONE);
			m_emptyView.setVisibility(View.GONE);
			view.findViewById(R.id.header_area).setVisibility(View.GONE);
			View listParentView = getView();
			if (listParentView != null)
			{
				View signinRegisterView = listParentView.findViewById(R.id.sign_in_view);
				m_listView.setEmptyView(signinRegisterView);

				signinRegisterView.setVisibility(View.VISIBLE);
				signinRegisterView.findViewById(R.id.sign_in_button).setOnClickListener(
						v -> m_authPortal.launch(v.getContext()));

				signinRegisterView.findViewById(R.id.register_button).setOnClickListener(
						v -> m_authPortal.launch(v.getContext()));
			}
		}
		else
		{
			m_emptyView.setText(R.string.loading);
			m_listView.setEmptyView(m_emptyView);
		}

		// Collected only while the view lifecycle is active; only a true value is handled, so
		// signing out leaves the view unchanged.
		FlowUtilitiesKt.collectLatestInLifecycle(
				authenticationAuthority.isAuthenticated(),
				getViewLifecycleOwner(),
				isAuthenticated ->
				{
					if(isAuthenticated)
					{
						if(getActivity() != null)
						{
							requireActivity().invalidateOptionsMenu();
							// Show normal view now that we are authenticated
							View listParentView = getView();

							// The view may already be destroyed when the value arrives.
							if (listParentView == null)
							{
								return Unit.INSTANCE;
							}

							listParentView.findViewById(R.id.sign_in_view).setVisibility(View.GONE);
							listParentView.findViewById(R.id.header_area).setVisibility(View.VISIBLE);
							m_listView.setVisibility(View.VISIBLE);
							m_listView.setEmptyView(m_emptyView);
							// Replaces the "loading" text set earlier with the subclass's text.
							m_emptyView.setText(getEmptyViewText());
							onUserChanged();
						}
					}

					return Unit.INSTANCE;
				}
		);
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	protected final ListView getListView() {
		return m_listView;
	}

	protected final TextView getEmptyView() {
		return m_emptyView;
	}

	/**
	 * Allows subclasses to add a header view above the ListView.
	 * 
	 * @param inflater Inflates the view
	 * @param headerView The container for the header view
	 */
	protected void addHeaderView(LayoutInflater inflater, ViewGroup headerView) {
		// do nothing by default
	}
	
	/**
	 * Determines the list adapter used for this activity.
	 */
	protected abstract ListAdapter getAdapter();
	
	/**
	 * Helper method for providing a click listener for the items in this list.
	 * 
	 * @see ListView#setOnItemClickListener(AdapterView.OnItemClickListener)
	 */
	protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

	protected boolean hasTwoPanes() {
		return false;
	}

	protected boolean isFullScreenDialogDestination() {
		return false;
	}

	protected abstract String getEmptyViewText();

	/**
	 * Will be called when the user becomes authenticated.
	 */
	protected void onUserChanged()
	{
		//default implementation does nothing
	}
}
