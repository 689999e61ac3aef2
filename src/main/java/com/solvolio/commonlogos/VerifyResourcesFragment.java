/*
 * Non-cancelable progress dialog that checks product licensing before the host activity continues.
 * Two requirements come from the product configuration and the SignIn preferences: activation,
 * when an activation id exists without ProductActivated, and authorization, when a resource id
 * exists without ProductAuthorized. A background task activates through the account service and
 * looks for the authorization resource locally, then through the library service, saving successes
 * to preferences. Its main-thread result shows a retry, license or later dialog, or tells the host
 * through VerifyResourcesListener and dismisses.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.Optional;
import com.solvolio.core.android.DialogUtility;
import com.solvolio.core.android.IntentUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.web.AccountService;
import com.solvolio.digitallibrary.web.LibraryService;
import com.solvolio.utility.asyncwork.OurAsyncTask;

public final class VerifyResourcesFragment extends DialogFragment
{
	public interface VerifyResourcesListener
	{
		void onResourcesVerified();
	}

	public static VerifyResourcesFragment newInstance()
	{
		VerifyResourcesFragment result = new VerifyResourcesFragment();
		result.setCancelable(false);
		return result;
	}

	/**
	 * Same test as startVerifyResourceTask, usable before the fragment exists: true when either
	 * configured requirement lacks its stored flag; a null id means that requirement does not
	 * apply.
	 */
	public static boolean needsAuthorizationOrActivation()
	{
		ProductConfiguration productConfiguration = CommonLogosServices.getProductConfiguration();
		SharedPreferences preferences = ApplicationUtility.getApplicationContext().getSharedPreferences("SignIn", Context.MODE_PRIVATE);
		if ((productConfiguration.getProductAuthorizationResourceId() != null && !preferences.getBoolean("ProductAuthorized", false)) || (productConfiguration.getProductActivationId() != null && !preferences.getBoolean("ProductActivated", false)))
		{
			return true;
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement VerifyResourcesListener, otherwise this cast throws
		// ClassCastException on attach.
		m_listener = (VerifyResourcesListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Each onCreateDialog call launches a new background check.
		startVerifyResourceTask();

		ProgressDialog progressDialog = DialogUtility.createWorkingDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.checking_for_resource));
		return progressDialog;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (m_verifyResourceTask != null)
		{
			// cancel(false) lets background work run to its end; onPostExecute checks isCancelled
			// so no dialog follows.
			m_verifyResourceTask.cancel(false);
		}
	}

	private void startVerifyResourceTask()
	{
		boolean needsAuthorization = m_productConfiguration.getProductAuthorizationResourceId() != null && !m_preferences.getBoolean("ProductAuthorized", false);
		boolean needsActivation = m_productConfiguration.getProductActivationId() != null && !m_preferences.getBoolean("ProductActivated", false);
		// Needs are read from preferences at each start, so on retry a requirement saved as met is
		// skipped.
		m_verifyResourceTask = OurAsyncTask.execute(new VerifyResourceTask(needsAuthorization, needsActivation));
	}

	private VerifyResourcesListener m_listener;
	private VerifyResourceTask m_verifyResourceTask;

	private final ProductConfiguration m_productConfiguration = CommonLogosServices.getProductConfiguration();
	private final SharedPreferences m_preferences = ApplicationUtility.getApplicationContext().getSharedPreferences("SignIn", Context.MODE_PRIVATE);

	private class VerifyResourceTask extends OurAsyncTask<Void, Void, Void>
	{
		public VerifyResourceTask(boolean needsAuthorization, boolean needsActivation)
		{
			m_needsAuthorization = needsAuthorization;
			m_needsActivation = needsActivation;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			// Activation runs before authorization. Its result is null when no answer came back,
			// false when refused and true on success, which clears the need and saves
			// ProductActivated.
			if (m_needsActivation)
			{
				Log.i("VerifyResourcesFragment", "Activating product");
				AccountService accountService = new AccountService();
				Optional<Boolean> activationResponse = accountService.activateProduct(m_productConfiguration.getProductActivationId());
				if (activationResponse.isPresent())
				{
					m_lastActivationResult = activationResponse.get();
				}
				else
				{
					m_lastActivationResult = null;
				}
				accountService.close();

				if (m_lastActivationResult == null)
				{
					Log.e("VerifyResourcesFragment", "Failed to attempt activation");
				}
				else if (!m_lastActivationResult)
				{
					Log.e("VerifyResourcesFragment", "Activation refused");
				}
				else
				{
					Log.i("VerifyResourcesFragment", "Activated");
					m_needsActivation = false;
					m_preferences.edit().putBoolean("ProductActivated", true).apply();
				}
			}
			if (m_needsAuthorization)
			{
				String resourceId = m_productConfiguration.getProductAuthorizationResourceId();
				Log.i("VerifyResourcesFragment", "Checking for authorization resource " + resourceId);

				// Check the local library first:
				m_needsAuthorization = LogosServices.getLibraryCatalog().getResourceBlocking(resourceId, ResourceFieldSet.RESOURCE_ID) == null;
				if (!m_needsAuthorization)
				{
					Log.i("VerifyResourcesFragment", "Authorization resource already in library");
					m_preferences.edit().putBoolean("ProductAuthorized", true).apply();
				}
				else
				{
					// If not present locally, then the user may not have access, so query the web service:
					Log.i("VerifyResourcesFragment", "Authorization resource not in library, checking for access");
					LibraryService libraryService = new LibraryService();
					// An absent response means the query failed; a present false means the user
					// has no access.
					Optional<Boolean> authorizationResponse = libraryService.hasAccessToResourceMetadataForUnNormalizedResourceId(resourceId);
					if (authorizationResponse.isPresent())
					{
						m_lastAuthorizationResult = authorizationResponse.get();
					}
					else
					{
						m_lastActivationResult = null;
					}

					libraryService.close();

					if (m_lastAuthorizationResult == null)
					{
						Log.e("VerifyResourcesFragment", "Failed to check for resource authorization");
					}
					else if (!m_lastAuthorizationResult)
					{
						Log.e("VerifyResourcesFragment", "Could not access authorization resource");
					}
					else
					{
						Log.i("VerifyResourcesFragment", "Authorized");
						m_needsAuthorization = false;
						m_preferences.edit().putBoolean("ProductAuthorized", true).apply();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Nothing is shown if the task was cancelled or the fragment has no activity, since
			// the dialogs need one.
			if (isCancelled() || getActivity() == null)
			{
				return;
			}

			// Branches run in priority order. Example: activation refused (false) with
			// authorization confirmed leaves needsActivation true and a non-null result, so it
			// falls to the needsActivation branch and proceeds like full success.
			if (m_needsAuthorization && m_lastAuthorizationResult == null)
			{
				// Authorization failed to check. Show the retry message:
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.license_verification_message_title)
						.setMessage(R.string.network_failed_message)
						.setNeutralButton(R.string.retry_generic_caption, createRetryHandler())
						.setCancelable(false)
						.show();
			}
			else if (m_needsAuthorization && m_needsActivation && m_lastActivationResult == null)
			{
				// Activation failed to check. Show the retry message:
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.license_verification_message_title)
						.setMessage(R.string.error_product_activation_failed)
						.setNeutralButton(R.string.retry_generic_caption, createRetryHandler())
						.setCancelable(false)
						.show();
			}
			else if (m_needsAuthorization)
			{
				// Authorization failed AND we finished checking. Show the "you need to get a license" message:
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.license_verification_message_title)
						.setMessage(R.string.error_license_required_for_app)
						.setPositiveButton(R.string.about_resource_button, (dialog, which) ->
								{
									// The listener is never told on this path; the fragment just
									// closes after opening the registration page.
									IntentUtility.openUrlInBrowser(getActivity(), m_productConfiguration.getRegistrationUrl());
									dialog.cancel();
									VerifyResourcesFragment.this.dismiss();
								}
						)
						.setCancelable(false)
						.show();
			}
			else if (m_needsActivation && m_lastActivationResult == null)
			{
				// Only activation is pending and it got no answer: Retry runs the check again,
				// Later proceeds as if verified.
				new AlertDialog.Builder(getActivity())
						.setTitle(R.string.license_verification_message_title)
						.setMessage(R.string.error_product_activation_failed_later)
						.setNeutralButton(R.string.retry_generic_caption, createRetryHandler())
						.setNegativeButton(R.string.later, createLaterHandler())
						.setCancelable(false)
						.show();
			}
			else if (m_needsActivation)
			{
				// A refused activation does not block: the host continues, and ProductActivated
				// stays unset so the next check tries again.
				m_listener.onResourcesVerified();
				// dismissAllowingStateLoss tolerates the task finishing after the activity has
				// saved its state.
				VerifyResourcesFragment.this.dismissAllowingStateLoss();
			}
			else
			{
				m_listener.onResourcesVerified();
				VerifyResourcesFragment.this.dismissAllowingStateLoss();
			}
		}

		private DialogInterface.OnClickListener createRetryHandler()
		{
			return (dialog, which) ->
			{
				// A retry builds a new task from freshly read flags, so its results start out
				// null.
				startVerifyResourceTask();
				dialog.cancel();
			};
		}

		private DialogInterface.OnClickListener createLaterHandler()
		{
			return (dialog, which) ->
			{
				m_listener.onResourcesVerified();
				dialog.cancel();
				VerifyResourcesFragment.this.dismiss();
			};
		}

		private boolean m_needsAuthorization;
		private boolean m_needsActivation;
		/**
		 * Boxed so null can mean no answer, kept apart from a false refusal.
		 */
		private Boolean m_lastAuthorizationResult;
		private Boolean m_lastActivationResult;
	}
}
