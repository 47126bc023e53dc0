/*
 * Records a name and a start time, calling c on the owner before elapsedRealtime is read.
 */
package unnamed;

import android.os.SystemClock;

public final class TimedTrace {
   
   public final String name;
   public final long startTime;


   public TimedTrace(ClockProvider owner, String name) {
      this.name = name;
      owner.c();
      this.startTime = SystemClock.elapsedRealtime();
   }
}
