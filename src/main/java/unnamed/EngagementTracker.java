/*
 * Measures how long a screen has been exposed and records it as an engagement duration in ms under
 * the "_et" key. Both timestamps start at elapsedRealtime when the tracker is built. Each
 * logEngagement call measures from them, logs the duration, optionally sends an "_e" event through
 * the host's sender, then moves the start time and resets the timer.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class EngagementTracker {
   
   /**
    * Start of the current event interval. Only a call with includeCurrentPhase false moves it.
    */
   public long lastEventTime;
   /**
    * Start of the current exposure. It is moved on every call that records.
    */
   public long lastStartTime;
   public final EngagementTimer timer;
   public final MainHandlerController host;

   public EngagementTracker(MainHandlerController host) {
      this.host = host;
      this.timer = new EngagementTimer(this, (AppMeasurementHost)host.l, 0);
      this.lastStartTime = SystemClock.elapsedRealtime();
      this.lastEventTime = this.lastStartTime;
   }

   public final boolean logEngagement(long time, boolean isEndSession, boolean includeCurrentPhase) {
      MainHandlerController host = this.host;
      host.t();
      host.v();
      AppMeasurementHost tracker = (AppMeasurementHost)host.l;
      if(tracker.d()) {
         Session session = tracker.p;
         AppMeasurementHost.j(session);
         SessionStats stats = session.A;
         stats.b(System.currentTimeMillis());
      }

      MeasurementLog log = tracker.q;
      // If the session is not ending and less than 1000 ms have passed, nothing is recorded and no
      // field changes. For example, 600 ms returns false.
      long timeSinceStart = time - this.lastStartTime;
      if(!isEndSession && timeSinceStart < 1000L) {
         AppMeasurementHost.l(log);
         log.y.b(timeSinceStart, "Screen exposed for less than 1000 ms. Event not sent. time");
         return false;
      } else {
         long engagementTime = timeSinceStart;
         // With includeCurrentPhase false, the duration is measured from lastEventTime instead.
         // For example, start 5000, last event 2000 and time 8000 give 6000 ms. The 1000 ms check
         // above still uses the start time.
         if(!includeCurrentPhase) {
            engagementTime = time - this.lastEventTime;
            this.lastEventTime = time;
         }

         AppMeasurementHost.l(log);
         log.y.b(engagementTime, "Recording user engagement, ms");
         Bundle params = new Bundle();
         params.putLong("_et", engagementTime);
         boolean configDisabled = !tracker.o.J();
         ServiceRegistry registry = tracker.w;
         AppMeasurementHost.k(registry);
         MeasurementUtils.q0(registry.y(configDisabled), params, true);
         // Only this mode sends the "_e" event. With includeCurrentPhase true, the bundle is built
         // but never sent.
         if(!includeCurrentPhase) {
            EventSender sender = tracker.x;
            AppMeasurementHost.k(sender);
            sender.B("auto", "_e", params);
         }

         // Later calls measure from this time. c and then b are called on the timer, and b gets
         // the value read from FlagDefaults.p0.
         this.lastStartTime = time;
         ScreenTimer screenTimer = this.timer;
         screenTimer.c();
         screenTimer.b((Long)FlagDefaults.p0.a((Object)null));
         return true;
      }
   }
}
