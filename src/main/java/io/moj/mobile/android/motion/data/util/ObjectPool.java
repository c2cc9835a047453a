/*
 * Recycles objects of type T. checkout hands out a pooled PoolReference and creates a new one
 * through the Factory only when none is checked in; checkin returns it for reuse. Checked-in
 * references wait in a FIFO deque and checked-out ones sit in a SparseArray keyed by reference id.
 * Each container has its own lock, and the two locks are never held together. Factory callbacks
 * run outside both locks.
 */
package io.moj.mobile.android.motion.data.util;

import android.util.SparseArray;

import io.moj.java.sdk.logging.Log;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @param <T> Object type to be pooled.
 */
public class ObjectPool<T> {

    public interface Factory<T> {

        T onCreate();

        void onCheckout(T object);

        void onCheckin(T object);
    }

    public static class PoolReference<U> {
        /**
         * Assigned from refCounter when the object is created; checkin finds the reference by this
         * id alone.
         */
        private final int id;
        private final U value;

        public PoolReference(int id, U value) {
            this.id = id;
            this.value = value;
        }

        public int getId() {
            return id;
        }

        public U getValue() {
            return value;
        }
    }

    private static final String TAG = ObjectPool.class.getSimpleName();
    private final Deque<PoolReference<T>> checkedIn = new ArrayDeque<>();
    private final SparseArray<PoolReference<T>> checkedOut = new SparseArray<>();
    private final AtomicInteger refCounter = new AtomicInteger(0);
    private final Factory<T> factory;

    public ObjectPool(Factory<T> factory) {
        this.factory = factory;
    }

    public PoolReference<T> checkout() {

        // Remove from check-in pool.
        PoolReference<T> ref;
        synchronized (checkedIn) {
            ref = checkedIn.poll();
        }

        // Nothing in the check-in pool, create a new object.
        if (ref == null) {
            // Ids start at 0 and grow by one per created object, so the first three checkouts on
            // an empty pool get ids 0, 1 and 2.
            ref = new PoolReference<>(refCounter.getAndIncrement(), factory.onCreate());
        }

        // Add to check-out pool.
        synchronized (checkedOut) {
            checkedOut.put(ref.getId(), ref);
        }

        // Return reference.
        factory.onCheckout(ref.getValue());
        return ref;
    }

    public void checkin(PoolReference<T> ref) {

        // Remove from check-out pool.
        synchronized (checkedOut) {
            // A reference that is not checked out, such as one checked in twice, is only logged;
            // onCheckin is not called and the deque stays unchanged.
            if (checkedOut.get(ref.getId()) == null) {
                Log.w(TAG, "Tried checking in reference " + ref.getId() + " that is not checked out");
                return;
            }
            checkedOut.remove(ref.getId());
        }

        factory.onCheckin(ref.getValue());

        // Add to check-in pool.
        synchronized (checkedIn) {
            // Added at the tail while checkout polls the head, so the object idle longest is
            // reused first.
            checkedIn.add(ref);
        }
    }

    public int size() {
        int inSize;
        synchronized (checkedIn) {
            inSize = checkedIn.size();
        }
        // The two counts are read under separate locks, so the total is not one atomic snapshot.
        synchronized (checkedOut) {
            return inSize + checkedOut.size();
        }
    }

    public int getCheckedInSize() {
        return checkedIn.size();
    }

    public int getCheckedOutSize() {
        synchronized (checkedOut) {
            return checkedOut.size();
        }
    }

}
