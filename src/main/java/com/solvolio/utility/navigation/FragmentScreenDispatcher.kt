/*
 * Turns screen navigation requests into fragment transactions that run one at a time. For go,
 * goBack or goBackToScreen, a Transaction is built on the activity's support fragment manager and
 * a runner for it is queued. When the runner runs, the ScreenHistory records add and remove
 * operations into the transaction. The runner then commits it, applying adds before removes,
 * committing the history state and then the fragments, or it cancels it. TransactionQueue holds at
 * most one current runner and moves on when that runner commits or cancels, and again on resume.
 * saveState drops pending work and stores the status bar color, which restoreState puts back.
 */
package com.solvolio.utility.navigation

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility
import com.solvolio.utility.CrashUtility
import com.solvolio.workspace.WorkspaceAnimationFragment
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers itself on the activity's lifecycle at construction, so queued work can start again on
 * resume.
 */
class FragmentScreenDispatcher(contextParam: Context) : ScreenDispatcher, DefaultLifecycleObserver {
    private val contentId = R.id.content
    private val aboveContentId = R.id.aboveContent
    private val belowContentId = R.id.belowContent

    /**
     * The cast throws if the context is not an AppCompatActivity, so the dispatcher can only be
     * built from one.
     */
    private val activity: AppCompatActivity = contextParam as AppCompatActivity
    private val transactionQueue = TransactionQueue()

    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * runNext will not start a runner while the fragment manager's state is saved, so runners
     * queued during that time start here once the activity resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        transactionQueue.runNext()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
    }

    /**
     * The transaction, and with it its FragmentTransaction, is created now, but the history only
     * decides the change when the runner runs. A false result cancels it, and the cancel still
     * frees the queue slot.
     */
    override fun go(navigation: ScreenNavigation, screenHistory: ScreenHistory) {
        synchronized(this) {
            val name = "Go to ${navigation.screen.name}"
            val transaction = createTransaction(screenHistory, name)

            transactionQueue.addLast(TransactionRunner(transaction) {
                log("Starting transaction: $name")

                // The history fills the transaction through ITransaction.add and remove, and may
                // set its state, before deciding.
                if (screenHistory.go(navigation, transaction)) {
                    setStatusBarColor(navigation.screen)
                    transaction.commit()
                } else {
                    transaction.cancel()
                }
            })
        }
    }

    /**
     * Returns true when a back step was queued, not when it was carried out. canGoBack is checked
     * now, but history.goBack may still return null at run time if an earlier queued runner
     * changed the stack, and the step is then cancelled.
     */
    @Synchronized
    override fun goBack(screenHistory: ScreenHistory): Boolean {
        return if (screenHistory.canGoBack()) {
            val top = screenHistory.currentScreen.value?.screen?.name
            val name = "Go back from $top"
            val transaction = createTransaction(screenHistory, name)

            transactionQueue.addLast(TransactionRunner(transaction) {
                log("Starting transaction: $name")

                val to = screenHistory.goBack(this, transaction)
                if (to != null) {
                    setStatusBarColor(to)
                    transaction.commit()
                } else {
                    Log.e(this::class.java.name, "Dropped go back command issued during transaction")
                    transaction.cancel()
                }
            })

            true
        } else {
            false
        }
    }

    /**
     * Same queue-then-decide pattern as goBack, for a named screen further down the history.
     */
    override fun goBackToScreen(name: String, screenHistory: ScreenHistory): Boolean = synchronized(this) {
        if (screenHistory.canGoBackToScreen(name)) {
            val n = "Go back to $name"
            val transaction = createTransaction(screenHistory, n)

            transactionQueue.addLast(TransactionRunner(transaction) {
                log("Starting transaction: $n")

                val to = screenHistory.goBackToScreen(name, this, transaction)
                if (to != null) {
                    setStatusBarColor(to)
                    transaction.commit()
                } else {
                    Log.e(this::class.java.name, "Dropped go back command issued during transaction")
                    transaction.cancel()
                }
            })

            true
        } else {
            false
        }
    }

    /**
     * Empties the queue and cancels the running transaction before state is saved, so no fragment
     * work is attempted afterwards. The status bar color is stored under a fixed key.
     */
    override fun saveState(outState: Bundle) {
        transactionQueue.cancel()
        outState.putInt("com.solvolio.navigation.FragmentScreenDispatcher:StatusBarColor", activity.window.statusBarColor)
    }

    override fun restoreState(outState: Bundle) {
        // -1 is the default that marks no stored color, and in that case the window is left
        // unchanged.
        val color = outState.getInt("com.solvolio.navigation.FragmentScreenDispatcher:StatusBarColor", -1)
        if (color != -1) {
            activity.window.statusBarColor = color
        }
    }

    /**
     * Each call begins a new FragmentTransaction, because Transaction calls beginTransaction when
     * it is constructed.
     */
    private fun createTransaction(screenHistory: ScreenHistory, name: String) = Transaction(
            name,
            activity.supportFragmentManager,
            screenHistory,
            contentId,
            aboveContentId,
            belowContentId
    )

    /**
     * Skipped while the activity is finishing or destroyed. The screen's statusBarColor is a theme
     * attribute that is resolved against the activity.
     */
    private fun setStatusBarColor(screen: Screen) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.window.statusBarColor = ContextUtility.obtainStyledColorAttribute(activity, screen.statusBarColor)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * Applies one screen's addition. It ignores screens that are not FragmentScreen, and it reuses
     * a fragment already found under the screen's tag instead of creating another.
     */
    private class AddOperation(private val toAdd: ScreenNavigation, private val contentId: Int,
                               private val aboveContentId: Int, private val belowContentId: Int) : Operation() {
        fun execute(fragmentManager: FragmentManager, fragmentTransaction: FragmentTransaction) {
            if (toAdd.screen is FragmentScreen) {
                val dependency = toAdd.screen.dependency
                if (dependency is FragmentScreen) {
                    // A dependency fragment is created only when none exists under its tag. It is
                    // added hidden and gets its Screen under the "Screen" argument key.
                    val tag = getTag(dependency)
                    if (fragmentManager.findFragmentByTag(tag) == null) {
                        val fragment = dependency.createFragment()
                        fragmentTransaction.add(getViewId(dependency.level), fragment, tag)
                        fragmentTransaction.hide(fragment)
                        val args = fragment.arguments ?: Bundle()
                        args.putParcelable("Screen", dependency)
                        fragment.arguments = args
                    }
                }

                val current = toAdd.screen
                val tag = getTag(current)
                var fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragment = toAdd.screen.createFragment()
                    // Dialog fragments are added without a container view.
                    if (fragment is DialogFragment) {
                        fragmentTransaction.add(fragment, tag)
                    } else {
                        val id = getViewId(toAdd.screen.level)
                        if (fragment is WorkspaceAnimationFragment) {
                            // Custom animations apply to operations added after this call, so they
                            // are set before the add. The same pair is used for enter and pop.
                            fragmentTransaction.setCustomAnimations(
                                    fragment.enterAnimation,
                                    fragment.exitAnimation,
                                    fragment.enterAnimation,
                                    fragment.exitAnimation
                            )
                        }
                        fragmentTransaction.add(id, fragment, tag)
                    }

                    // The Screen is put into the arguments after add but before any commit,
                    // because the transaction is only committed later in Transaction.commit.
                    val args = fragment!!.arguments ?: Bundle()
                    args.putParcelable("Screen", toAdd.screen)
                    fragment.arguments = args
                } else {
                    // A fragment already present, for example one that RemoveOperation hid under
                    // KEEP_ALIVE, is shown again rather than recreated.
                    if (fragment is WorkspaceAnimationFragment) {
                        fragmentTransaction.setCustomAnimations(
                                fragment.enterAnimation,
                                fragment.exitAnimation,
                                fragment.enterAnimation,
                                fragment.exitAnimation
                        )
                    }
                    fragmentTransaction.show(fragment)
                }
            }
        }

        /**
         * Maps each level to its container: BELOW_CONTENT to belowContent, CONTENT to content and
         * ABOVE_CONTENT to aboveContent.
         */
        private fun getViewId(level: ScreenLevel): Int {
            return when (level) {
                ScreenLevel.BELOW_CONTENT -> belowContentId
                ScreenLevel.CONTENT -> contentId
                ScreenLevel.ABOVE_CONTENT -> aboveContentId
            }
        }
    }

    /**
     * Takes a screen's fragment off the UI. Nothing happens if the screen is not a FragmentScreen
     * or no fragment has its tag.
     */
    private class RemoveOperation(private val toRemove: ScreenNavigation) : Operation() {
        fun execute(fragmentManager: FragmentManager, fragmentTransaction: FragmentTransaction) {
            if (toRemove.screen is FragmentScreen) {
                val fragment = fragmentManager.findFragmentByTag(getTag(toRemove.screen))
                if (fragment != null) {
                    if (fragment is DialogFragment) {
                        // dismiss acts on its own, outside the shared FragmentTransaction, as soon
                        // as the operation executes during commit.
                        fragment.dismiss()
                    } else {
                        if (fragment is WorkspaceAnimationFragment) {
                            fragmentTransaction.setCustomAnimations(
                                    fragment.enterAnimation,
                                    fragment.exitAnimation,
                                    fragment.enterAnimation,
                                    fragment.exitAnimation
                            )
                        }

                        // KEEP_ALIVE only hides the fragment, so a later AddOperation finds it by
                        // tag and shows it. Any other policy removes it.
                        if (toRemove.screen.retentionPolicy == ScreenRetentionPolicy.KEEP_ALIVE) {
                            fragmentTransaction.hide(fragment)
                        } else {
                            fragmentTransaction.remove(fragment)
                        }
                    }
                }
            }
        }
    }

    /**
     * Buffers operations from the history. The fragment manager is only touched when commit runs.
     */
    private class Transaction(private val name: String,
                              private val fragmentManager: FragmentManager,
                              private val history: ScreenHistory,
                              private val contentId: Int,
                              private val aboveContentId: Int,
                              private val belowContentId: Int)
        : ITransaction {
        /**
         * Opaque value the history may set; it is handed back to history.commitState on commit.
         */
        override var state: Any? = null

        /**
         * TransactionQueue.runNext replaces these before running, so commit or cancel frees the
         * queue slot.
         */
        var onCommitted: () -> Unit = {}
        var onCancelled: () -> Unit = {}

        private val fragmentTransaction = fragmentManager.beginTransaction()
        private val cancelled = AtomicBoolean(false)
        private val addOperations = ArrayList<AddOperation>()
        private val removeOperations = ArrayList<RemoveOperation>()

        override fun add(toAdd: ScreenNavigation) {
            addOperations.add(AddOperation(toAdd, contentId, aboveContentId, belowContentId))
        }

        override fun remove(toRemove: ScreenNavigation) {
            removeOperations.add(RemoveOperation(toRemove))
        }

        /**
         * Checks cancelled before running any operation and again after them, so a cancel made
         * between the two checks skips both history.commitState and the fragment commit. A
         * transaction that is already cancelled does nothing here.
         */
        fun commit() {
            if (!cancelled.get()) {
                for (op in addOperations) {
                    op.execute(fragmentManager, fragmentTransaction)
                }

                for (op in removeOperations) {
                    op.execute(fragmentManager, fragmentTransaction)
                }

                if (!cancelled.get()) {
                    history.commitState(state)
                    // Runs synchronously, even if state was saved meanwhile, so onCommitted sees
                    // the fragments already changed.
                    fragmentTransaction.commitNowAllowingStateLoss()
                    onCommitted()
                }
            }
        }

        /**
         * Sets the flag and calls onCancelled, which frees the queue slot. The begun
         * FragmentTransaction is never committed.
         */
        fun cancel() {
            cancelled.getAndSet(true)
            onCancelled()
            log("Transaction cancelled: $name")
        }
    }

    /**
     * An inner class so it can read the activity's fragment manager. Every method is synchronized
     * on the queue.
     */
    private inner class TransactionQueue {
        private val deque = ArrayDeque<TransactionRunner>()
        private var current: TransactionRunner? = null

        @Synchronized
        fun addLast(runner: TransactionRunner) {
            deque.addLast(runner)
            runNext()
        }

        @Synchronized
        fun cancel() {
            deque.clear()
            // current is not cleared here. The transaction's cancel calls onCancelled, which
            // clears it and then finds the deque empty.
            current?.transaction?.cancel()
        }

        // Runs one transaction at a time; queued ones wait while the fragment manager's state is saved.
        @Synchronized
        fun runNext() {
            // The callbacks are wired before run, and run executes synchronously, so each commit
            // or cancel inside run starts the next runner. Queued runners can therefore chain
            // within a single addLast call.
            if (current == null && !deque.isEmpty() && !activity.supportFragmentManager.isStateSaved) {
                current = deque.pollFirst()!!
                current!!.transaction.onCommitted = {
                    onCommitted()
                }

                current!!.transaction.onCancelled = {
                    onCancelled()
                }

                current!!.run()
            }
        }

        @Synchronized
        internal fun onCommitted() {
            current = null
            runNext()
        }

        @Synchronized
        internal fun onCancelled() {
            current = null
            runNext()
        }
    }

    /**
     * Pairs a transaction with the closure that lets the history fill it and then commits or
     * cancels it.
     */
    private data class TransactionRunner(val transaction: Transaction, val run: () -> Unit)

    companion object {
        private val TAG = FragmentScreenDispatcher::class.java.name

        /**
         * Each message goes both to Logcat and to CrashUtility under the class name.
         */
        private fun log(message: String) {
            Log.i(TAG, message)
            CrashUtility.logMessage(TAG, message)
        }
    }
}
