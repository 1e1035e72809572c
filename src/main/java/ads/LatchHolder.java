/*
 * Passes initialisation completion to a waiting thread by counting down a latch; the latch's count
 * sets how many completions the waiter needs.
 */
package ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.concurrent.CountDownLatch;

public final class LatchHolder implements OnInitializationCompleteListener {

    public final CountDownLatch latch;

    public LatchHolder(CountDownLatch latch) {
        this.latch = latch;
    }

    /** MobileAds initialisation finished: releases the thread waiting in TaskRunnable 4. */
    @Override
    public void onInitializationComplete() {
        latch.countDown();
    }

}
