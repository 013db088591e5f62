package mipt.crec.lab.compmath;

import java.util.HashSet;
import java.util.Set;

/**
 * The tests' wait for the whole end of a lab's computing: the threads that its start made (unnamed: the computing
 * one and the one that publishes the results) have ended, the final result stored and told to the views.
 */
public final class ComputingThreads {

  /** The threads alive before a start. */
  public static Set<Thread> alive() {
    // A copy, so threads started later don't change the set.
    return new HashSet<Thread>(Thread.getAllStackTraces().keySet());
  }

  /** Waits (a minute at most for each) for the unnamed threads that are alive and were not before. */
  public static void waitForTheEnd(Set<Thread> before) throws InterruptedException {
    // "Thread-" is the default name of an unnamed thread, so named threads are not waited for.
    // join with a timeout returns when the minute is up, without an exception.
    for (Thread t : alive())
      if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(60000);
  }
}
