/*
 * Shows a survey signal as a question with up to four answer buttons and sends the user's vote to
 * the Proclaim service in the background. The constructor records the on-air id of the
 * presentation being followed. getView inflates the layout and, only when that id exists, wires
 * each survey option to a button keyed by the option's index. The click listener needs getView to
 * have run first, since it uses the button list and question label that getView sets. Each click
 * updates the selection and button alpha, cancels any pending SendVoteTask and starts a new one
 * that either sends or deletes the vote.
 */
package com.solvolio.commonlogos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.SignalSurvey;
import com.solvolio.commonlogos.signals.SurveySignal;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.digitallibrary.web.ProclaimService;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.util.function.Consumer;

public final class SurveySignalModel extends SignalModel
{
	/**
	 * Indexed by survey option key, so option keys must lie in 0..3; a larger key makes getView
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] VOTE_BUTTONS = new int[]
	{
		R.id.answerA,
		R.id.answerB,
		R.id.answerC,
		R.id.answerD
	};

	/**
	 * Taken once in the constructor, so later changes to the followed presentation don't reach
	 * this model; null means getView shows no buttons.
	 */
	private final String m_onAirId;
	private final SurveySignal m_signal;

	private SparseArray<View> m_buttonList;

	private SendVoteTask m_sendVoteTask;
	/**
	 * Key of the chosen option, or -1 when none is chosen.
	 */
	private int m_selectedVoteIndex;

	private TextView m_questionLabel;

	private final View.OnClickListener m_voteListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Set in getView: first is the option key, second is its answer text.
			@SuppressWarnings("unchecked")
			Pair<Integer, String> buttonTag = (Pair<Integer, String>)v.getTag();
			int newSelectedVote = buttonTag.first;
			String answerOptionText = buttonTag.second;

			// signed-in users vote with their user id, others with the device registration id
			int accountUserId = AccountUtility.INSTANCE.getUserId();
			Object userId = accountUserId;
			if (accountUserId == -1)
			{
				userId = CommonLogosServices.getRegistrationManager().getDeviceRegistrationUuid();
			}

			View previousButton = m_selectedVoteIndex >= 0 ? m_buttonList.get(m_selectedVoteIndex) : null;
			if (previousButton != null)
			{
				previousButton.setSelected(false);
			}

			// The isCancelled check in onPostExecute keeps this cancelled task from clearing the
			// field once it holds the replacement task.
			if (m_sendVoteTask != null)
			{
				m_sendVoteTask.cancel(true);
				m_sendVoteTask = null;
			}

			for (int i = 0; i < m_buttonList.size(); ++i)
			{
				int index = m_buttonList.keyAt(i);
				// Compares against the old selection before it is updated. For example, with 1
				// selected, clicking 2 gives button 2 alpha 255 and the others 127; clicking 1
				// again restores every button to 255.
				int alpha = (newSelectedVote == m_selectedVoteIndex || index == newSelectedVote) ? 255 : 127;
				m_buttonList.get(index).getBackground().setAlpha(alpha);
			}

			// Clicking the chosen option again withdraws the vote: a null index makes SendVoteTask
			// delete it.
			if (newSelectedVote == m_selectedVoteIndex)
			{
				m_selectedVoteIndex = -1;
				m_questionLabel.setText(m_signal.getSurvey().question);
				m_sendVoteTask = OurAsyncTask.execute(new SendVoteTask(m_signal.getId(), userId, null));
			}
			else
			{
				View newButton = m_buttonList.get(newSelectedVote);
				if (newButton != null)
				{
					m_selectedVoteIndex = newSelectedVote;
					newButton.setSelected(true);
					m_questionLabel.setText(answerOptionText);
					m_sendVoteTask = OurAsyncTask.execute(new SendVoteTask(m_signal.getId(), userId, newSelectedVote));
				}
			}
		}
	};

	public SurveySignalModel(SurveySignal signal)
	{
		super(signal);

		m_signal = signal;
		m_selectedVoteIndex = -1;
		OnAirPresentationInfo currentlyFollowed = null;
		PresentationsManager presentationsManager = CommonLogosServices.getPresentationManager();
		if (presentationsManager != null)
		{
			currentlyFollowed = presentationsManager.getFollowedPresentation();
		}
		m_onAirId = (currentlyFollowed != null) ? currentlyFollowed.getOnAirId() : null;
	}

	@Override
	public boolean execute(Activity activity, Consumer<Dialog> dialogCallback)
	{
		// Voting happens through the view's buttons, so execute takes no action and returns false.
		return false;
	}

	@Override
	public int getIconId()
	{
		return 0;
	}

	@Override
	public int getSignalWeight()
	{
		return 2;
	}

	@Override
	public String getTitle()
	{
		return null;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof SurveySignalModel))
		{
			return false;
		}
		SurveySignalModel other = (SurveySignalModel)obj;
		// Objects.equal treats two null on-air ids as equal.
		return m_signal.equals(other.m_signal) && Objects.equal(m_onAirId, other.m_onAirId);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(Activity activity, boolean isActive)
	{
		View surveyView = activity.getLayoutInflater().inflate(R.layout.signal_survey, null);
		SignalSurvey survey = m_signal.getSurvey();

		m_questionLabel = surveyView.findViewById(R.id.signal_survey_question);
		m_questionLabel.setText(survey.question);
		if (isActive)
		{
			m_questionLabel.setTextColor(ContextCompat.getColor(m_questionLabel.getContext(),
					R.color.active_signal_color));
		}

		if (m_onAirId != null)
		{
			// Buttons appear only while a presentation is followed, because a vote is sent with
			// its on-air id.
			m_buttonList = new SparseArray<View>(survey.options.size());
			for (int optionIndex = 0; optionIndex < survey.options.size(); ++optionIndex)
			{
				// keyAt walks keys in ascending order, which keeps the append calls below in key
				// order.
				int surveyOptionIndex = survey.options.keyAt(optionIndex);
				View surveyOptionButton = surveyView.findViewById(VOTE_BUTTONS[surveyOptionIndex]);
				surveyOptionButton.setVisibility(View.VISIBLE);
				surveyOptionButton.setOnClickListener(m_voteListener);

				m_buttonList.append(surveyOptionIndex, surveyOptionButton);
				surveyOptionButton.setTag(new Pair<Integer, String>(surveyOptionIndex, survey.options.get(surveyOptionIndex)));
			}

			// With 3 options only bSpace is shown; with 4, bSpace and cSpace are both shown.
			if (m_buttonList.size() > 2)
			{
				surveyView.findViewById(R.id.bSpace).setVisibility(View.VISIBLE);
			}
			if (m_buttonList.size() > 3)
			{
				surveyView.findViewById(R.id.cSpace).setVisibility(View.VISIBLE);
			}
		}

		return surveyView;
	}

	private final class SendVoteTask extends OurAsyncTask<Void, Void, Void>
	{
		private final String m_signalId;
		private final Integer m_voteIndex;
		private final Object m_voteToken;

		public SendVoteTask(String signalId, Object voteToken, Integer voteIndex)
		{
			m_signalId = signalId;
			m_voteToken = voteToken;
			m_voteIndex = voteIndex;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			ProclaimService proclaim = new ProclaimService();
			// A null index means withdraw the vote rather than send one.
			if (m_voteIndex == null)
			{
				proclaim.deleteSurveyVote(m_onAirId, m_signalId, m_voteToken);
			}
			else
			{
				proclaim.sendSurveyVote(m_onAirId, m_signalId, m_voteToken, m_voteIndex);
			}

			proclaim.close();

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (!isCancelled())
			{
				m_sendVoteTask = null;
			}
		}
	}
}
