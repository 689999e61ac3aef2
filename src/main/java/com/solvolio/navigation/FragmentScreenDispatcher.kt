/*
 * Turns screen navigation requests into fragment transactions and runs them one at a time on the
 * hosting activity. Each of go, goBack and goBackToScreen builds a Transaction and queues a
 * runner. When the runner runs, the ScreenHistory records add, remove, enter and exit steps into
 * the transaction, and the runner then commits or cancels it. A commit runs the exit, add, enter
 * and remove steps in that order and counts the steps still pending. Once none are pending, it
 * commits the history state, plays the collected animators together, and only after they end
 * commits the removals and lets the queue start the next transaction, which it never does while
 * the fragment manager's state is saved.
 */
package com.solvolio.navigation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solvolio.utility.animation.onAnimationEnd
import com.solvolio.utility.android.ContextUtility
import com.solvolio.utility.android.CrashUtility
import com.solvolio.utility.navigation.ScreenLevel
import com.solvolio.workspace.WorkspaceAnimationFragment
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

internal class FragmentScreenDispatcher(
    context: Context
) : ScreenDispatcher, DefaultLifecycleObserver {

    private val contentId = com.solvolio.commonlogos.R.id.content
    private val aboveContentId = com.solvolio.commonlogos.R.id.aboveContent
    private val belowContentId = com.solvolio.commonlogos.R.id.belowContent

    /**
     * The constructor throws ClassCastException unless the context is an AppCompatActivity.
     */
    private val activity = context as AppCompatActivity
    private val transactionQueue = TransactionQueue()

    init {
        // Observe the activity lifecycle so queued transactions run again on resume
        this.activity.lifecycle.addObserver(this)
    }

    /**
     * The queue refuses to start work while the fragment manager's state is saved, so resume is
     * the point where transactions held back during that time get started.
     */
    override fun onResume(owner: LifecycleOwner) {
        transactionQueue.runNext()
    }

    /**
     * Detaching here stops the destroyed activity's lifecycle from keeping a reference to this
     * dispatcher.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
    }

    /**
     * The request is always queued. The history is consulted only when the runner reaches the
     * front of the queue, so a false result from go then cancels the transaction, which advances
     * the queue.
     */
    @Synchronized
    override fun go(navigation: ScreenNavigation, screenHistory: ScreenHistory) {
        val transactionName = "Go to ${navigation.screen.name}"
        val transaction = createTransaction(screenHistory, transactionName)

        transactionQueue.addLast(TransactionRunner(transaction) {
            log("Starting transaction: $transactionName")
            if (screenHistory.go(navigation, transaction)) {
                setStatusBarColor(navigation.screen)
                transaction.commit()
            } else {
                transaction.cancel()
            }
        })
    }

    /**
     * Returns true as soon as the request is queued, even though it may still be dropped at run
     * time if the history's goBack returns null because the state changed while earlier
     * transactions ran.
     */
    @Synchronized
    override fun goBack(screenHistory: ScreenHistory): Boolean {
        return if (screenHistory.canGoBack()) {
            val topScreen = screenHistory.currentScreen.value?.screen?.name
            val transactionName = "Go back from $topScreen"
            val transaction = createTransaction(screenHistory, transactionName)

            transactionQueue.addLast(TransactionRunner(transaction) {
                log("Starting transaction: $transactionName")
                // Here this is the dispatcher itself, handed to the history alongside the
                // transaction.
                screenHistory.goBack(this, transaction)
                    ?.let {
                        setStatusBarColor(it)
                        transaction.commit()
                    }
                    ?: run {
                        Log.e(
                            TAG,
                            "Dropped go back command issued during transaction")
                        transaction.cancel()
                    }
            })

            true
        } else false
    }

    @Synchronized
    override fun goBackToScreen(name: String, screenHistory: ScreenHistory): Boolean {
        return if (screenHistory.canGoBackToScreen(name)) {
            val transactionName = "Go back to $name"
            val transaction = createTransaction(screenHistory, transactionName)

            transactionQueue.addLast(TransactionRunner(transaction) {
                log("Starting transaction: $transactionName")
                screenHistory.goBackToScreen(name, this, transaction)
                    ?.let {
                        setStatusBarColor(it)
                        transaction.commit()
                    }
                    ?: run {
                        Log.e(
                            TAG,
                            "Dropped go back command issued during transaction")
                        transaction.cancel()
                    }
            })

            true
        } else false
    }

    /**
     * Clearing the queue and cancelling the running transaction before state is saved keeps
     * fragment changes from being applied after the state is written.
     */
    override fun saveState(outState: Bundle) {
        transactionQueue.cancel()
        outState.putInt(STATUS_BAR_COLOR, activity.window.statusBarColor)
    }

    override fun restoreState(outState: Bundle) {
        // A missing key yields -1, which leaves the current color untouched.
        val statusBarColor = outState.getInt(STATUS_BAR_COLOR, -1)
        if (statusBarColor != -1) {
            activity.window.statusBarColor = statusBarColor
        }
    }

    private fun createTransaction(
        screenHistory: ScreenHistory,
        name: String): Transaction {
        return FragmentScreenDispatcher.Transaction(
            name,
            activity.supportFragmentManager,
            screenHistory,
            contentId,
            aboveContentId,
            belowContentId)
    }

    internal fun setStatusBarColor(screen: Screen) {
        // Skipped once the activity is finishing or destroyed, since its window should no longer
        // be restyled.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.window.statusBarColor = ContextUtility.obtainStyledColorAttribute(
                activity,
                screen.statusBarColor)
        }
    }

    /**
     * Creates the fragment for a screen, and first its dependency fragment if that is not already
     * present, all in the shared add transaction. Fragments that already exist under their tag are
     * reused rather than recreated.
     */
    private class AddOperation(
        private val toAdd: ScreenNavigation,
        private val contentId: Int,
        private val aboveContentId: Int,
        private val belowContentId: Int
    ) : Operation() {

        fun execute(
            fragmentManager: FragmentManager,
            fragments: MutableMap<String, Fragment>,
            addTransaction: FragmentTransaction,
            onReady: () -> Unit
        ) {
            if (toAdd.screen is FragmentScreen) {
                val dependency = toAdd.screen.dependency
                if (dependency is FragmentScreen) {
                    val dependencyTag = getTag(dependency)

                    if (fragmentManager.findFragmentByTag(dependencyTag) == null) {
                        val dependencyFragment = dependency.createFragment()
                        addTransaction.add(
                            getViewId(dependency.level),
                            dependencyFragment,
                            dependencyTag)

                        // Arguments are set after add() but before the transaction is committed,
                        // so the fragment still sees them when it is created.
                        dependencyFragment.arguments = (dependencyFragment.arguments ?: Bundle()).apply {
                            putParcelable("Screen", dependency)
                        }
                    }
                }

                val tag = getTag(toAdd.screen)
                var fragment = fragmentManager.findFragmentByTag(tag)

                if (fragment == null) {
                    fragment = (toAdd.screen as FragmentScreen).createFragment()

                    // Dialog fragments are added without a container view, and every other
                    // fragment goes into the container chosen by its screen level.
                    if (fragment is DialogFragment) {
                        addTransaction.add(fragment, tag)
                    } else {
                        addTransaction.add(getViewId(toAdd.screen.level), fragment, tag)
                    }

                    fragment.arguments = (fragment.arguments ?: Bundle()).apply {
                        putParcelable("Screen", toAdd.screen)
                    }
                }

                // The map matters because the add transaction is committed only after the enter
                // steps run, so newly created fragments cannot yet be found by tag.
                fragments[tag] = fragment
                onReady()
            } else {
                onReady()
            }
        }

        private fun getViewId(level: ScreenLevel): Int {
            return when (level) {
                ScreenLevel.CONTENT -> contentId
                ScreenLevel.BELOW_CONTENT -> belowContentId
                ScreenLevel.ABOVE_CONTENT -> aboveContentId
            }
        }
    }

    /**
     * Dismisses a dialog before queueing its removal. The removal itself only happens when the
     * transaction's remove set is committed after the animations.
     */
    private class RemoveOperation(
        private val toRemove: ScreenNavigation
    ) : Operation() {

        fun execute(
            fragmentManager: FragmentManager,
            removeTransaction: FragmentTransaction,
            onReady: () -> Unit) {
            if (toRemove.screen is FragmentScreen) {
                fragmentManager.findFragmentByTag(getTag(toRemove.screen))?.let { fragment ->
                    if (fragment is DialogFragment) {
                        fragment.dialog?.dismiss()
                    }
                    removeTransaction.remove(fragment)
                    onReady()
                } ?: run {
                    onReady()
                }
            } else {
                onReady()
            }
        }
    }

    /**
     * Finds the entering fragment and, for an animated screen whose fragment is a
     * WorkspaceAnimationFragment, adds its enter animator to the shared set. In that case
     * readiness is reported only from the setOnViewVisible callback, so the transaction waits for
     * the view.
     */
    private class EnterOperation(
        private val toEnter: ScreenNavigation
    ) : Operation() {

        fun execute(
            fragmentManager: FragmentManager,
            fragments: MutableMap<String, Fragment>,
            builder: AnimatorSet.Builder,
            onReady: () -> Unit
        ) {
            val tag = getTag(toEnter.screen)
            // The map is checked first so that fragments added in this same commit are found
            // before the add transaction has been committed.
            val fragment = fragments[tag] ?: fragmentManager.findFragmentByTag(tag)

            if (fragment != null) {
                if (toEnter.screen is FragmentScreen && toEnter.animate) {
                    if (fragment is WorkspaceAnimationFragment) {
                        fragment.setOnViewVisible {
                            val animator = fragment.createEnterAnimator()
                            animator.onAnimationEnd {
                                // For animated entries, navigate is delayed until the enter
                                // animator ends.
                                navigate(fragment)
                            }
                            builder.with(animator)
                            onReady()
                        }
                    } else {
                        navigate(fragment)
                        onReady()
                    }
                } else {
                    navigate(fragment)
                    onReady()
                }
            } else {
                onReady()
            }
        }

        fun navigate(fragment: Fragment) {
            if (fragment is Navigable) {
                fragment.navigate(Bundle().apply {
                    putParcelable("Screen", toEnter.screen)
                })
            }
        }
    }

    /**
     * Mirrors the enter step without calling navigate: a WorkspaceAnimationFragment reports ready
     * only once its view is visible and its exit animator has joined the set. Every other case
     * reports ready at once.
     */
    private class ExitOperation(
        private val toExit: ScreenNavigation
    ) : Operation() {

        fun execute(
            fragmentManager: FragmentManager,
            builder: AnimatorSet.Builder,
            onReady: () -> Unit
        ) {
            if (toExit.screen is FragmentScreen) {
                val tag = getTag(toExit.screen)
                fragmentManager.findFragmentByTag(tag)?.let { fragment ->
                    if (fragment is WorkspaceAnimationFragment) {
                        fragment.setOnViewVisible {
                            val animator = fragment.createExitAnimator()
                            builder.with(animator)
                            onReady()
                        }
                    } else {
                        onReady()
                    }
                } ?: run {
                    onReady()
                }
            } else {
                onReady()
            }
        }
    }

    /**
     * Uses two fragment transactions: additions are committed as soon as commit() has queued every
     * step, while removals wait until the animations end, so exiting fragments stay on screen
     * while they animate out.
     */
    private class Transaction(
        val name: String,
        private val fragmentManager: FragmentManager,
        private val history: ScreenHistory,
        private val contentId: Int,
        private val aboveContentId: Int,
        private val belowContentId: Int
    ) : ITransaction {

        override var state: Any? = null
        var onCommitted: () -> Unit = { }
        var onCancelled: () -> Unit = { }

        private val addTransaction = fragmentManager.beginTransaction()
        private val removeTransaction = fragmentManager.beginTransaction()
        private val animatorSet = AnimatorSet()
        /**
         * A dummy 0-to-1 animator anchors the builder so other animators can join with with(), and
         * so the set has something to play and an end to report even when no step adds an
         * animator.
         */
        private val builder = animatorSet.play(ValueAnimator.ofInt(0, 1))

        /**
         * Each counter tracks steps of one kind that have started but not yet reported ready, and
         * canStart stays false until commit() has started every step.
         */
        private var cancelled = AtomicBoolean(false)
        private var canStart = AtomicBoolean(false)
        private var enters = AtomicInteger(0)
        private var exits = AtomicInteger(0)
        private var adds = AtomicInteger(0)
        private var removes = AtomicInteger(0)

        private val addOperations = arrayListOf<AddOperation>()
        private val removeOperations = arrayListOf<RemoveOperation>()
        private val enterOperations = arrayListOf<EnterOperation>()
        private val exitOperations = arrayListOf<ExitOperation>()

        /**
         * True after commit() has finished starting steps while at least one is still pending, for
         * example while a fragment's view has not yet become visible.
         */
        fun isBlocked(): Boolean {
            return canStart.get() && (enters.get() > 0 || exits.get() > 0 || adds.get() > 0 || removes.get() > 0)
        }

        override fun add(toAdd: ScreenNavigation) {
            addOperations.add(AddOperation(toAdd, contentId, aboveContentId, belowContentId))
        }

        override fun remove(toRemove: ScreenNavigation) {
            removeOperations.add(RemoveOperation(toRemove))
        }

        override fun enter(toEnter: ScreenNavigation) {
            enterOperations.add(EnterOperation(toEnter))
        }

        override fun exit(toExit: ScreenNavigation) {
            exitOperations.add(ExitOperation(toExit))
        }

        fun commit() {
            if (cancelled.get()) return

            val fragments: MutableMap<String, Fragment> = mutableMapOf()

            // waitFor runs before each execute, so a step that reports ready at once brings its
            // counter back to zero. tryStart cannot fire early because canStart is still false
            // during these loops.
            for (op in exitOperations) {
                waitFor(exits)
                op.execute(
                    fragmentManager,
                    builder) { reportReady(exits) }
            }
            for (op in addOperations) {
                waitFor(adds)
                op.execute(
                    fragmentManager,
                    fragments,
                    addTransaction) { reportReady(adds) }
            }
            for (op in enterOperations) {
                waitFor(enters)
                op.execute(
                    fragmentManager,
                    fragments,
                    builder) { reportReady(enters) }
            }
            for (op in removeOperations) {
                waitFor(removes)
                op.execute(
                    fragmentManager,
                    removeTransaction) { reportReady(removes) }
            }

            addTransaction.commitNowAllowingStateLoss()
            // Worked case: one exit and one enter, both reporting at once, leave every counter at
            // 0, so the tryStart call below starts the animation. If the enter waits on its view,
            // enters stays at 1 and the later reportReady starts it instead.
            canStart.getAndSet(true)
            tryStart()
        }

        fun cancel() {
            cancelled.getAndSet(true)
            // Listeners are removed first because cancelling an AnimatorSet also signals its end,
            // which would otherwise commit the removals and call onCommitted.
            animatorSet.removeAllListeners()
            animatorSet.cancel()
            onCancelled.invoke()
            log("Transaction cancelled: $name")
        }

        private fun waitFor(outstanding: AtomicInteger) {
            outstanding.getAndIncrement()
        }

        private fun reportReady(outstanding: AtomicInteger) {
            outstanding.getAndDecrement()
            tryStart()
        }

        private fun tryStart() {
            log("tryStart -- canStart: ${canStart.get()} -- enters: ${enters.get()} -- exits: ${exits.get()} -- adds: ${adds.get()} -- removes: ${removes.get()} -- cancelled: ${cancelled.get()}")

            // This check can pass several times as reports arrive, so canStart is reset inside it
            // to make sure the history is committed and the animation started only once.
            if (canStart.get()
                && enters.get() == 0
                && exits.get() == 0
                && adds.get() == 0
                && removes.get() == 0
                && !cancelled.get()
            ) {
                canStart.getAndSet(false)
                history.commitState(state)

                animatorSet.onAnimationEnd {
                    log("Transaction finished: $name")
                    // After a cancel no removals are applied, and onCommitted is not called,
                    // because cancel() has already signalled the queue through onCancelled.
                    if (!cancelled.get()) {
                        removeTransaction.commitNowAllowingStateLoss()
                        this@Transaction.onCommitted()
                    }
                }

                animatorSet.start()
            }
        }
    }

    /**
     * Holds pending runners and at most one current one. A new runner starts only after the
     * current one signals committed or cancelled, and never while the fragment manager's state is
     * saved.
     */
    private inner class TransactionQueue {
        private val deque = ArrayDeque<TransactionRunner>()
        private var current: TransactionRunner? = null
        /**
         * The backed-up queue report can fire only once, because the reporter clears this
         * reference when it does.
         */
        private var errorReporter: (() -> Unit)? = ::reportBackedUpQueue

        @Synchronized
        fun addLast(runner: TransactionRunner) {
            deque.addLast(runner)
            runNext()
        }

        @Synchronized
        fun cancel() {
            deque.clear()
            current?.transaction?.cancel()
        }

        @Synchronized
        fun runNext() {
            if (current == null && deque.size != 0 && !activity.supportFragmentManager.isStateSaved) {
                current = deque.pollFirst()
                current?.apply {
                    // The callbacks are wired before run is invoked, so a transaction cancelled
                    // synchronously inside run still clears current and advances the queue.
                    transaction.onCommitted = { onCommitted() }
                    transaction.onCancelled = { onCancelled() }
                    run.invoke()
                }
            } else {
                log("runNext skipped -- current: ${current?.transaction?.name} -- queue size: ${deque.size}")
                errorReporter?.invoke()
            }
        }

        @Synchronized
        private fun onCommitted() {
            current = null
            runNext()
        }

        @Synchronized
        private fun onCancelled() {
            current = null
            runNext()
        }

        internal fun reportBackedUpQueue() {
            // Reports only when more than five runners are waiting behind a current transaction
            // that is blocked, for example six queued requests while the current one waits for a
            // view to become visible.
            if (deque.size > 5 && current?.transaction?.isBlocked() == true) {
                errorReporter = null
                CrashUtility.reportCaughtException(IllegalStateException("Navigation queue is backed up: $deque"))
            }
        }
    }

    /**
     * Pairs a transaction with the closure that asks the history to fill it and then commits or
     * cancels it.
     */
    private data class TransactionRunner(val transaction: Transaction, val run: () -> Unit)

    companion object {
        internal val TAG = FragmentScreenDispatcher::class.java.name
        /**
         * Messages go to both logcat and the crash utility's log at INFO level, so navigation
         * steps appear alongside any reported crash.
         */
        internal fun log(message: String) {
            val logLevel = android.util.Log.INFO
            Log.i(TAG, message)
            CrashUtility.logMessage(logLevel, TAG, message)
        }
        /**
         * Bundle key under which saveState stores the status bar color and restoreState reads it.
         */
        const val STATUS_BAR_COLOR = "com.solvolio.navigation.FragmentScreenDispatcher:StatusBarColor"
    }
}
