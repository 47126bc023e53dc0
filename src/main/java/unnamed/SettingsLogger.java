/*
 * Logging backend that reports every level as enabled through m and passes each event to
 * LoggerDefaults.log with Level.ALL, the default markers and formatter, and a tag made by
 * ArrayUtils.toTag from a logger name. The name is taken from event metadata, else the inherited
 * field l, else the log site's string with its nested-class suffix removed.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public final class SettingsLogger extends jd3 {
    public final Level level;
    public final Set markers;
    public final LogFormatter formatter;

    public SettingsLogger(String name) {
        Level level = Level.ALL;
        Set markers = LoggerDefaults.DEFAULT_MARKERS;
        super(name);
        this.level = level;
        this.markers = LoggerDefaults.DEFAULT_MARKERS;
        this.formatter = LoggerDefaults.DEFAULT_FORMATTER;
    }

    @Override
    public final boolean m(Level level) {
        // No level is filtered here.
        return true;
    }

    @Override
    public final void o(LogEvent event) {
        String loggerName = (String) event.getMetadata().getSingleton(zx3.a);
        if (loggerName == null) loggerName = (String) l;
        if (loggerName == null) {
            ox3 logSite = event.logSite;
            // Without a log site the event is reported through Errors.report and not logged.
            if (logSite == null) {
                Errors.report("cannot request log site information prior to postProcess()");
                return;
            }
            loggerName = logSite.a();
            // Strip any nested class suffix from the class name.
            int nestedBegin = loggerName.indexOf('$', loggerName.lastIndexOf('.'));
            // Example: "a.b.Outer$Inner$1" becomes "a.b.Outer".
            if (nestedBegin >= 0) loggerName = loggerName.substring(0, nestedBegin);
        }
        LogFormatter formatter = this.formatter;
        LoggerDefaults.log(event, ArrayUtils.toTag(loggerName), this.level, this.markers, formatter);
    }
}
