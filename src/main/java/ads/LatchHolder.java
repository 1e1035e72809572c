package ads;

import java.util.concurrent.CountDownLatch;

/**
 * Holds one CountDownLatch; the reference cannot change after construction.
 */
public final class LatchHolder {

    public final CountDownLatch latch;

    public LatchHolder(CountDownLatch latch) {
        this.latch = latch;
    }

}
