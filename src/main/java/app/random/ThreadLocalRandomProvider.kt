package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : ls.a_2() {
    /**
     * The result belongs to the calling thread, so it should be used on that thread and not cached
     * for others.
     */
    public override fun c(): Random = ThreadLocalRandom.current()

}
