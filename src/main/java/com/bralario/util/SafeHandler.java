/*
 * Wraps an Android Handler so the message queue holds posted runnables and the message callback
 * only through weak references. Each posted Runnable is held strongly in a doubly linked list
 * headed by runnableList, and the queue gets the node's WeakRunnable instead. When a WeakRunnable
 * runs, it unlinks its node and then calls the runnable if that is still reachable. Once the
 * SafeHandler is unreachable, its list, runnables and callback can be collected while messages are
 * still queued, and those messages then do nothing. removeCallbacks finds a runnable's wrapper
 * through the list, and every node shares one lock.
 */
package com.bralario.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SafeHandler {

    /**
     * Static nested class, so it keeps no reference to the SafeHandler. Messages reach the
     * callback only while the weak reference still resolves; with no reference, as in the
     * no-callback constructors, they are dropped.
     */
    private static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef;

        /**
         * Without a Looper argument, the Handler binds to the calling thread's looper.
         */
        CallbackHandler() {
            callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef != null) {
                final Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Node of the doubly linked list. runnableList is a head node with a null runnable, and new
     * nodes go right after it.
     */
    static class RunnableNode {

        @NonNull
        final Runnable runnable;
        @NonNull
        Lock lock;
        @NonNull
        final WeakRunnable task;
        @Nullable
        RunnableNode prev;
        @Nullable
        RunnableNode next;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper refers back weakly to both the runnable and this node, so a queued
            // message keeps neither alive.
            task = new WeakRunnable(new WeakReference<>(runnable),
                    new WeakReference<>(this));
        }

        /**
         * Unlinks this node and clears its own links; on a node that is already unlinked, nothing
         * changes. The lock is reentrant, so findAndRemove can call this while holding it. Returns
         * the wrapper so the caller can take it out of the queue.
         */
        public WeakRunnable remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return task;
        }

        /**
         * Links node directly after this one, so the newest node sits first after the head.
         */
        public void insert(@NonNull RunnableNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public WeakRunnable findAndRemove(Runnable runnable) {
            lock.lock();
            try {
                RunnableNode node = next;
                while (node != null) {
                    if (node.runnable == runnable) {
                        return node.remove();
                    }
                    node = node.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            final Runnable runnable = runnableRef.get();
            final RunnableNode node = nodeRef.get();
            if (node != null) {
                node.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * One lock for the whole list, shared by every node, so all link changes happen under it.
     */
    private Lock lock = new ReentrantLock();
    @VisibleForTesting
    final RunnableNode runnableList = new RunnableNode(lock, null);

    /**
     * Strong reference that keeps the callback alive as long as this SafeHandler, since
     * CallbackHandler holds it only weakly.
     */
    private final Handler.Callback callback;
    private final CallbackHandler handler;

    public SafeHandler() {
        callback = null;
        handler = new CallbackHandler();
    }

    public SafeHandler(@Nullable Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(new WeakReference<>(callback));
    }

    public SafeHandler(@NonNull Looper looper) {
        callback = null;
        handler = new CallbackHandler(looper);
    }

    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    /**
     * See {@link Handler#post(Runnable)}.
     */
    public final boolean post(@NonNull Runnable runnable) {
        return handler.post(wrap(runnable));
    }

    /**
     * See {@link Handler#postAtTime(Runnable, long)}.
     */
    public final boolean postAtTime(@NonNull Runnable runnable, long uptimeMillis) {
        return handler.postAtTime(wrap(runnable), uptimeMillis);
    }

    /**
     * See {@link Handler#postAtTime(Runnable, Object, long)}.
     */
    public final boolean postAtTime(Runnable runnable, Object token, long uptimeMillis) {
        return handler.postAtTime(wrap(runnable), token, uptimeMillis);
    }

    /**
     * See {@link Handler#postDelayed(Runnable, long)}.
     */
    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrap(runnable), delayMillis);
    }

    /**
     * See {@link Handler#postAtFrontOfQueue(Runnable)}.
     */
    public final boolean postAtFrontOfQueue(Runnable runnable) {
        return handler.postAtFrontOfQueue(wrap(runnable));
    }

    /**
     * See {@link Handler#removeCallbacks(Runnable)}.
     */
    public final void removeCallbacks(Runnable runnable) {
        // Each call takes only the wrapper of the most recent matching post out of the queue. A
        // runnable not posted here, or one that has already run, gives null and nothing is
        // removed.
        WeakRunnable task = runnableList.findAndRemove(runnable);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * See {@link Handler#removeCallbacks(Runnable, Object)}.
     */
    public final void removeCallbacks(Runnable runnable, Object token) {
        WeakRunnable task = runnableList.findAndRemove(runnable);
        if (task != null) {
            handler.removeCallbacks(task, token);
        }
    }

    /**
     * See {@link Handler#sendMessage(Message)}.
     */
    public final boolean sendMessage(Message msg) {
        // Messages are not wrapped; the handler delivers them through the weakly held callback.
        return handler.sendMessage(msg);
    }

    /**
     * See {@link Handler#sendEmptyMessage(int)}.
     */
    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    /**
     * See {@link Handler#sendEmptyMessageDelayed(int, long)}.
     */
    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * See {@link Handler#sendEmptyMessageAtTime(int, long)}.
     */
    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    /**
     * See {@link Handler#sendMessageDelayed(Message, long)}.
     */
    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * See {@link Handler#sendMessageAtTime(Message, long)}.
     */
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * See {@link Handler#sendMessageAtFrontOfQueue(Message)}.
     */
    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * See {@link Handler#removeMessages(int)}.
     */
    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * See {@link Handler#removeMessages(int, Object)}.
     */
    public final void removeMessages(int what, Object object) {
        handler.removeMessages(what, object);
    }

    /**
     * See {@link Handler#removeCallbacksAndMessages(Object)}.
     */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * See {@link Handler#hasMessages(int)}.
     */
    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    /**
     * See {@link Handler#hasMessages(int, Object)}.
     */
    public final boolean hasMessages(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    private WeakRunnable wrap(@NonNull Runnable runnable) {
        // The annotation is not enforced at runtime, so null is rejected here before a node is
        // linked.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        // Each call makes a new node, so posting the same runnable twice links two nodes.
        RunnableNode node = new RunnableNode(lock, runnable);
        runnableList.insert(node);
        return node.task;
    }

}
