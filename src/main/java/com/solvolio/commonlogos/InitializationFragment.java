/*
 * Non-cancelable progress dialog shown while the shared InitializationTask runs, forwarding its
 * result to the host activity. Each onResume checks the task's static completion state: while it
 * is still running, m_listener is registered with the task; otherwise the stored result is
 * reported at once. onPause unregisters, so a result that arrives while paused is picked up on the
 * next resume. The listener dismisses the dialog before calling the host activity, which must
 * implement InitializationListener.
 */
package com.solvolio.commonlogos;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;

import com.solvolio.core.android.DialogUtility;

public final class InitializationFragment extends DialogFragment
{
   public static InitializationFragment newInstance()
   {
      InitializationFragment fragment = new InitializationFragment();
      // Back presses and outside touches cannot close the dialog; it closes only through dismiss
      // in m_listener.
      fragment.setCancelable(false);

      return fragment;
   }

   private InitializationTask m_initializationTask;

   /**
    * Kept in a field so the same instance is added in onResume and removed in onPause.
    */
   private final InitializationListener m_listener = new InitializationListener()
   {
      @Override
      @MainThread
      public void onInitializationSucceeded()
      {
         // getActivity returns null once detached, and the cast throws ClassCastException if the
         // host does not implement InitializationListener. The dialog is dismissed before the
         // activity is notified.
         InitializationListener listener = (InitializationListener)getActivity();
         if (listener != null)
         {
            Log.d("InitializationFragment", "dismissing initialization dialog");
            dismiss();
            listener.onInitializationSucceeded();
         }
         else
         {
            Log.i("InitializationFragment", "activity detached cannot notify onInitializationSucceeded");
         }
      }

      @MainThread
      @Override
      public void onInitializationFailed()
      {
         InitializationListener listener = (InitializationListener)getActivity();
         if (listener != null)
         {
            Log.d("InitializationFragment", "dismissing initialization dialog before calling onInitializationFailed");
            dismiss();
            listener.onInitializationFailed();
         }
         else
         {
            Log.i("InitializationFragment", "activity detached cannot notify onInitializationFailed");
         }
      }
   };

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState)
   {
      // A working dialog from DialogUtility, with the initialization progress message.
      ProgressDialog dialog = DialogUtility.createWorkingDialog(getActivity());
      dialog.setMessage(getString(R.string.initialization_progress));

      return dialog;
   }

   @Override
   public void onResume()
   {
      super.onResume();

      // A null result means initialization is still running
      if (InitializationTask.getInitializationCompletedSuccessfully() == null)
      {
         Log.i("InitializationFragment", "onResume waiting for InitializationTask to complete");

         m_initializationTask = InitializationTask.getInstance();
         m_initializationTask.addInitializationListener(m_listener);
      }
      else
      {
         Log.i("InitializationFragment", "onResume InitializationTask completed in background");

         // Cleared so onPause does not try to unregister from a task this fragment never joined.
         m_initializationTask = null;
         // A true result reports success and false reports failure, through the same listener path
         // used by the task.
         if (InitializationTask.getInitializationCompletedSuccessfully())
            m_listener.onInitializationSucceeded();
         else
            m_listener.onInitializationFailed();
      }
   }

   @Override
   public void onPause()
   {
      super.onPause();

      // Unregistering stops callbacks from reaching the fragment while it is paused.
      if (m_initializationTask != null)
         m_initializationTask.removeInitializationListener(m_listener);
   }

   public interface InitializationListener
   {
      @MainThread
      void onInitializationSucceeded();

      @MainThread
      void onInitializationFailed();
   }
}
