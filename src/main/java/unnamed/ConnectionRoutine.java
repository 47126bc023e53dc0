/*
 * Fourteen unrelated suspend bodies live in one class, and caseId picks which one runs:
 * screen-view logging, intent dispatch, choosing a ByeDPI config from cached JSON, a rank
 * comparison, writing developer flags, a DNS health probe, a redirect check, stopping libbox,
 * lifecycle registration, icon point morphing, a blocking wait, a preference key check and .srs
 * rule extraction from a zip. A routine starts life holding its captured values. invoke() first
 * calls create(), which builds a fresh copy bound to the supplied continuation and, for some
 * cases, stores the invocation argument as firstArg. It then calls invokeSuspend on that copy, so
 * the original instance is never the one that runs. invokeSuspend switches on caseId and sends
 * every Throwable out through sneakyThrow.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import com.brinefen.app.domain.model.ActiveByeDpiConfig;
import com.brinefen.app.domain.model.ByeDpiArgumentsSource;
import com.brinefen.app.domain.model.ByeDpiStrategy;
import com.brinefen.app.domain.model.CustomDomain;
import com.brinefen.app.presentation.feature.main.MainViewModel;

import io.nekohasekai.libbox.CommandServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ConnectionRoutine extends tj2 implements wp0 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; any value outside 0 to 12 falls to
     * the default branch, and create rewrites such a value to 13.
     */
    public final int caseId;
    /**
     * Fixed at construction and handed unchanged to every copy that create builds.
     */
    public final Object secondArg;
    /**
     * Left non-final because cases 3, 4, 7, 8, 9, 11 and 12 assign it after construction, from the
     * argument given to create.
     */
    public Object firstArg;

    // Cases 0-2, 5, 6, 10 and 13: both captured values
    public ConnectionRoutine(Object arg1, Object arg2, f00 continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }

    // Cases 3, 4, 7-9, 11 and 12: firstArg is set by create()
    public ConnectionRoutine(Object secondArg, f00 continuation, int caseId) {
        super(2, continuation);
        this.caseId = caseId;
        this.secondArg = secondArg;
    }

    /**
     * Each call yields a new instance so one invocation's fields never leak into another; for
     * cases 0, 1, 2, 5, 6, 10 and 13 the obj argument is ignored and both captured values are
     * copied instead.
     */
    @Override
    public final f00 create(Object obj, f00 continuation) {
        switch (this.caseId) {
            case 0:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 0);
            case 1:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 1);
            case 2:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 2);
            case 3: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 3);
                // The value passed to invoke becomes firstArg, and the body for case 3 reads it as
                // the first item to compare.
                routine.firstArg = obj;
                return routine;
            }
            case 4: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 4);
                routine.firstArg = obj;
                return routine;
            }
            case 5:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 5);
            case 6:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 6);
            case 7: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 7);
                routine.firstArg = obj;
                return routine;
            }
            case 8: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 8);
                routine.firstArg = obj;
                return routine;
            }
            case 9: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 9);
                routine.firstArg = obj;
                return routine;
            }
            case 10:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 10);
            case 11: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 11);
                routine.firstArg = obj;
                return routine;
            }
            case 12: {
                ConnectionRoutine routine = new ConnectionRoutine(this.secondArg, continuation, 12);
                routine.firstArg = obj;
                return routine;
            }
            // Any caseId outside 0 to 12 lands here, so a routine built with, say, 20 produces a
            // copy whose caseId is 13, and later calls keep using the extraction body.
            default:
                return new ConnectionRoutine(this.firstArg, this.secondArg, continuation, 13);
        }
    }

    /**
     * obj is cast to the type each case expects (vf2 for 3, nf1 for 4 and 12, i10 otherwise), so a
     * wrong argument throws ClassCastException before any body runs; cases 0, 1, 4, 8, 10 and 13
     * discard the body's result and return cv2.a.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
            case 1:
                ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
            case 2:
                return ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 3:
                return ((ConnectionRoutine) create((vf2) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 4:
                ((ConnectionRoutine) create((nf1) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
            case 5:
                return ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 6:
                return ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 7:
                return ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 8:
                ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
            case 9:
                ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                throw null;
            case 10:
                ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
            case 11:
                return ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
            case 12:
                return ((ConnectionRoutine) create((nf1) obj, (f00) obj2)).invokeSuspend(cv2.a);
            default:
                ((ConnectionRoutine) create((i10) obj, (f00) obj2)).invokeSuspend(cv2.a);
                return cv2.a;
        }
    }

    /**
     * Every branch first passes the incoming value to jw0.F; the outer try lets checked exceptions
     * such as the IOException from the zip branch escape undeclared.
     */
    @Override
    public final Object invokeSuspend(Object coroutineSuspendedOrValue) {
        try {
            switch (this.caseId) {
                case 0: {
                    jw0.F(coroutineSuspendedOrValue);
                    // Each hop from the current value down to destination.m.e may be null, and any
                    // null ends the branch without logging.
                    kg1 current = (kg1) ((State) this.firstArg).getValue();
                    if (current != null) {
                        xg1 destination = current.m;
                        if (destination != null) {
                            String screen = destination.m.e;
                            if (screen != null) {
                                AnalyticsLogger logger = (AnalyticsLogger) this.secondArg;
                                // The single parameter is screen_name; singletonMap gives an
                                // immutable map, so logEvent cannot add to it.
                                Map<String, ? extends Object> params = Collections.singletonMap("screen_name", screen);
                                params.getClass();
                                logger.logEvent("screen_view", params);
                            }
                        }
                    }
                    return cv2.a;
                }
                case 1: {
                    jw0.F(coroutineSuspendedOrValue);
                    String action = (String) this.firstArg;
                    // A null action sends nothing to the view model.
                    if (action != null) {
                        MainViewModel viewModel = (MainViewModel) this.secondArg;
                        MainIntent intent = new MainIntent(action);
                        viewModel.onIntent(intent);
                    }
                    return cv2.a;
                }
                case 2: {
                    AppSettings settings = (AppSettings) this.secondArg;
                    jw0.F(coroutineSuspendedOrValue);
                    String cached = (String) this.firstArg;
                    // Parsing is skipped when jh2.U0 accepts the cached string, which leads
                    // straight to the UNAVAILABLE result.
                    if (!jh2.U0(cached)) {
                        List strategies;
                        try {
                            py0 json = AppSettings.json;
                            json.getClass();
                            // The ua wrapper around the strategy serializer decodes the cached
                            // text as a list of ByeDpiStrategy.
                            strategies = (List) json.a(cached, new ua(ByeDpiStrategy.Companion.serializer(), 0));
                        } catch (Exception e) {
                            um2 logger = wm2.a;
                            logger.j("ByeDpiArgumentsProvider");
                            logger.d(e, "Failed to parse ByeDPI strategies JSON");
                            // A parse failure is logged and replaced by uf0.l, so the method still
                            // returns a config instead of throwing.
                            strategies = uf0.l;
                        }
                        // Only the element chosen by zs.a0 supplies the command and title; a null
                        // here falls through to UNAVAILABLE.
                        ByeDpiStrategy first = (ByeDpiStrategy) zs.a0(strategies);
                        if (first != null) {
                            // The flow receives the parsed list only when it has entries, and then
                            // before the log line and return.
                            if (!strategies.isEmpty()) {
                                zf2 flow = settings.flow;
                                flow.getClass();
                                flow.k(null, strategies);
                            }
                            um2 logger = wm2.a;
                            logger.j("ByeDpiArgumentsProvider");
                            logger.b(ba0.r("Using REMOTE_CONFIG: ", first.getTitle()));
                            // The chosen strategy's command and title travel together with the
                            // REMOTE_CONFIG source tag.
                            return new ActiveByeDpiConfig(ByeDpiArgumentsSource.REMOTE_CONFIG, first.getCommand(), first.getTitle());
                        }
                    }
                    um2 logger = wm2.a;
                    logger.j("ByeDpiArgumentsProvider");
                    logger.b("Using UNAVAILABLE: no config source available");
                    // The fallback carries an empty command string, so callers must check the
                    // source before using the command.
                    return new ActiveByeDpiConfig(ByeDpiArgumentsSource.UNAVAILABLE, "", null, 4, null);
                }
                case 3: {
                    jw0.F(coroutineSuspendedOrValue);
                    Sortable first = (Sortable) this.firstArg;
                    Sortable second = (Sortable) this.secondArg;
                    boolean result = true;
                    // Yields true only when first is a RankedItem whose rank is at most second's;
                    // second is cast only in that case, so ranks 2 and 5 give true, 5 and 2 give
                    // false, and a plain Sortable first gives false.
                    if (!(first instanceof RankedItem) || ((RankedItem) first).rank > ((RankedItem) second).rank) {
                        result = false;
                    }
                    return result;
                }
                case 4: {
                    nf1 prefs = (nf1) this.firstArg;
                    jw0.F(coroutineSuspendedOrValue);
                    Boolean flag = (Boolean) this.secondArg;
                    // A non-null flag writes both keys, with enabled forced to true; a null
                    // removes both, so the flag never stays stored without the enabled marker.
                    if (flag != null) {
                        DevOptionsPreferences.getInstance().getClass();
                        prefs.e(DevOptionsPreferences.KEY_ENABLED, Boolean.TRUE);
                        DevOptionsPreferences.getInstance().getClass();
                        prefs.e(DevOptionsPreferences.KEY_FLAG, flag);
                    } else {
                        DevOptionsPreferences.getInstance().getClass();
                        prefs.d(DevOptionsPreferences.KEY_ENABLED);
                        DevOptionsPreferences.getInstance().getClass();
                        prefs.d(DevOptionsPreferences.KEY_FLAG);
                    }
                    return cv2.a;
                }
                case 5: {
                    DnsCryptConfig config = (DnsCryptConfig) this.secondArg;
                    DnsHealthMonitor monitor = (DnsHealthMonitor) this.firstArg;
                    jw0.F(coroutineSuspendedOrValue);
                    try {
                        // The UDP probe to config.port runs first, and only its success lets the
                        // metrics request below run at all.
                        UdpProbeHolder probeHolder = monitor.config;
                        int port = config.port;
                        UdpProbe probe = (UdpProbe) probeHolder;
                        probe.send(port);
                    } catch (Exception e) {
                        um2 logger = wm2.a;
                        logger.j("DnsCryptHealthChecker");
                        int port = config.port;
                        String msg = e.getMessage();
                        logger.h("DNS health check: UDP probe to port " + port + " failed (" + msg + ")");
                        // The metrics endpoint is never contacted after a failed probe, and this
                        // is the one path that reports ProbeFailure.
                        return ProbeFailure.INSTANCE;
                    }
                    try {
                        MonitoringSource healthChecker = monitor.healthChecker;
                        int metricsPort = config.metricsPort;
                        String token = config.metricsToken;
                        String body = ((MonitoringMetricsClient) healthChecker).fetchMetrics(metricsPort, token);
                        // A null metrics body still counts as healthy at the UDP level and gives
                        // HealthResult(0).
                        if (body == null) {
                            return new HealthResult(0);
                        }
                        return DnsHealthMonitor.parseResolverHealth(monitor, body);
                    } catch (ConnectException e) {
                        wm2.a.b("Monitoring UI not reachable, but UDP listener is alive");
                        return new HealthResult(0);
                    } catch (Exception e) {
                        wm2.a.i(e, "Metrics fetch failed, but UDP listener is alive");
                        return new HealthResult(0);
                    }
                }
                case 6: {
                    RedirectResolver resolver = (RedirectResolver) this.firstArg;
                    String domain = (String) this.secondArg;
                    jw0.F(coroutineSuspendedOrValue);
                    try {
                        // The check always starts from the https form of the bare domain, and any
                        // failure in following redirects is caught below, logged, and gives null.
                        String final_ = RedirectResolver.followRedirects(resolver, "https://" + domain);
                        RedirectResolver.Companion.getClass();
                        String redirectedHost = null;
                        try {
                            String urlStr = final_;
                            // When jh2.N0 reports false for "://", a scheme is added, because new
                            // URL throws MalformedURLException on a bare host such as example.org.
                            if (!jh2.N0(final_, "://", false)) {
                                urlStr = "https://" + final_;
                            }
                            URL url = new URL(urlStr);
                            String host = url.getHost();
                            if (host != null) {
                                Object result = CustomDomain.Companion.fromInput_IoAF18A(host);
                                // A d02 result from CustomDomain parsing is treated like no host
                                // at all.
                                if (result instanceof d02) {
                                    result = null;
                                }
                                CustomDomain info = (CustomDomain) result;
                                redirectedHost = info != null ? info.unbox_impl() : null;
                            }
                        } catch (Exception e) {
                            // An unparsable redirect target counts as no redirect
                        }
                        // A host is returned only when DomainUtil.isDifferentSite says it differs
                        // from the input, so a redirect within the same site gives null.
                        if (redirectedHost != null) {
                            RedirectResolver.Companion.getClass();
                            if (DomainUtil.isDifferentSite(domain, redirectedHost)) {
                                return redirectedHost;
                            }
                        }
                        return null;
                    } catch (Exception e) {
                        wm2.a.a(e, ba0.r("Redirect check failed for ", domain));
                        return null;
                    }
                }
                case 7: {
                    Object unit = cv2.a;
                    i10 scope = (i10) this.firstArg;
                    jw0.F(coroutineSuspendedOrValue);
                    LibboxManager mgr = (LibboxManager) this.secondArg;
                    try {
                        // The started flag is cleared before any cleanup, so it is false even if a
                        // later step throws.
                        mgr.started = false;
                        wm2.a.b("Stopping libbox service...");
                        // Each close step gets its own try, so a failure in closeService does not
                        // skip closing the server or the TUN descriptor; a non-null value from
                        // e02.a is logged.
                        Object closeServiceResult;
                        try {
                            CommandServer server = mgr.commandServer;
                            if (server != null) {
                                server.closeService();
                                closeServiceResult = unit;
                            } else {
                                closeServiceResult = null;
                            }
                        } catch (Throwable exc) {
                            closeServiceResult = new d02(exc);
                        }
                        Throwable closeServiceError = e02.a(closeServiceResult);
                        if (closeServiceError != null) {
                            wm2.a.i(closeServiceError, "Error closing service");
                        }
                        Object closeServerResult;
                        try {
                            CommandServer server = mgr.commandServer;
                            if (server != null) {
                                server.close();
                                closeServerResult = unit;
                            } else {
                                closeServerResult = null;
                            }
                        } catch (Throwable exc) {
                            closeServerResult = new d02(exc);
                        }
                        Throwable closeServerError = e02.a(closeServerResult);
                        if (closeServerError != null) {
                            wm2.a.i(closeServerError, "Error closing command server");
                        }
                        // Cleared whether or not the close calls threw, so a repeated stop finds
                        // no server to close.
                        mgr.commandServer = null;
                        Object closeTunResult;
                        try {
                            TunHolder tun = mgr.tun;
                            if (tun != null) {
                                ParcelFileDescriptor descriptor = tun.descriptor;
                                if (descriptor != null) {
                                    descriptor.close();
                                }
                                // Runs only when close returns normally; mgr.tun is still set to
                                // null below either way.
                                tun.descriptor = null;
                                wm2.a.b("TUN interface closed");
                                closeTunResult = unit;
                            } else {
                                closeTunResult = null;
                            }
                        } catch (Throwable exc) {
                            closeTunResult = new d02(exc);
                        }
                        Throwable closeTunError = e02.a(closeTunResult);
                        if (closeTunError != null) {
                            wm2.a.i(closeTunError, "Error closing TUN");
                        }
                        mgr.tun = null;
                        wm2.a.b("Libbox stopped successfully");
                    } catch (Throwable exc2) {
                        // Only a throw outside the per-step tries, for instance from logging,
                        // lands here and replaces the result with a d02.
                        unit = new d02(exc2);
                    }
                    return new e02(unit);
                }
                case 8: {
                    jw0.F(coroutineSuspendedOrValue);
                    i10 scope = (i10) this.firstArg;
                    b41 collector = (b41) this.secondArg;
                    a41 lifecycle = collector.l;
                    // When lifecycle.d compares at or above z31.INITIALIZED the collector is
                    // registered through lifecycle.a; otherwise the scope's context goes to q63.f
                    // with null.
                    if (((k41) lifecycle).d.compareTo(z31.INITIALIZED) >= 0) {
                        lifecycle.a(collector);
                    } else {
                        q63.f(scope.getCoroutineContext(), null);
                    }
                    return cv2.a;
                }
                case 9: {
                    jw0.F(coroutineSuspendedOrValue);
                    i10 scope = (i10) this.firstArg;
                    // Always fails with a NullPointerException
                    throw null;
                }
                case 10: {
                    jw0.F(coroutineSuspendedOrValue);
                    MutableState state = (MutableState) this.secondArg;
                    // The ordinal picks the icon shape; ordinals 4 and 5 share the horizontal
                    // points.
                    int ordinal = ((VpnState) this.firstArg).ordinal();
                    // Icon path segments for each state
                    ArrayList points;
                    if (ordinal == 0) {
                        points = MorphingIconKt.createVerticalPoints();
                    } else if (ordinal == 1) {
                        // Each Offset packs x into the high 32 bits and y into the low 32; the
                        // mask on y stops sign extension from overwriting x, so this start point
                        // is x 0.5, y 0.22.
                        long start = Offset.constructor_impl((long) Float.floatToRawIntBits(0.5F) << 32 | Float.floatToRawIntBits(0.22F) & 0xffffffffL);
                        long middle = Offset.constructor_impl((long) Float.floatToRawIntBits(0.5F) << 32 | Float.floatToRawIntBits(0.49F) & 0xffffffffL);
                        long end = Offset.constructor_impl((long) Float.floatToRawIntBits(0.74F) << 32 | Float.floatToRawIntBits(0.49F) & 0xffffffffL);
                        // Two segments share the middle point, tracing (0.5, 0.22) to (0.5, 0.49)
                        // to (0.74, 0.49) before resampling.
                        points = MorphingIconKt.resamplePoints(r33.A(new nn1[] {
                                new nn1(Offset.box_impl(start), Offset.box_impl(middle)),
                                new nn1(Offset.box_impl(middle), Offset.box_impl(end))}));
                    } else if (ordinal == 2) {
                        long start = Offset.constructor_impl((long) Float.floatToRawIntBits(0.32F) << 32 | Float.floatToRawIntBits(0.51F) & 0xffffffffL);
                        long middle = Offset.constructor_impl((long) Float.floatToRawIntBits(0.45F) << 32 | Float.floatToRawIntBits(0.65F) & 0xffffffffL);
                        long end = Offset.constructor_impl((long) Float.floatToRawIntBits(0.7F) << 32 | Float.floatToRawIntBits(0.39F) & 0xffffffffL);
                        points = MorphingIconKt.resamplePoints(r33.A(new nn1[] {
                                new nn1(Offset.box_impl(start), Offset.box_impl(middle)),
                                new nn1(Offset.box_impl(middle), Offset.box_impl(end))}));
                    } else if (ordinal == 3) {
                        // Three joined segments run through four points, each segment starting
                        // where the previous one ended.
                        long start = Offset.constructor_impl((long) Float.floatToRawIntBits(0.58F) << 32 | Float.floatToRawIntBits(0.22F) & 0xffffffffL);
                        long first = Offset.constructor_impl((long) Float.floatToRawIntBits(0.37F) << 32 | Float.floatToRawIntBits(0.48F) & 0xffffffffL);
                        long second = Offset.constructor_impl((long) Float.floatToRawIntBits(0.63F) << 32 | Float.floatToRawIntBits(0.52F) & 0xffffffffL);
                        long end = Offset.constructor_impl((long) Float.floatToRawIntBits(0.42000002F) << 32 | Float.floatToRawIntBits(0.78F) & 0xffffffffL);
                        points = MorphingIconKt.resamplePoints(r33.A(new nn1[] {
                                new nn1(Offset.box_impl(start), Offset.box_impl(first)),
                                new nn1(Offset.box_impl(first), Offset.box_impl(second)),
                                new nn1(Offset.box_impl(second), Offset.box_impl(end))}));
                    } else if (ordinal == 4 || ordinal == 5) {
                        points = MorphingIconKt.createHorizontalPoints();
                    } else {
                        // An ordinal outside 0 to 5 calls w01.c and returns null without touching
                        // the state.
                        w01.c();
                        return null;
                    }
                    // Setting the state gives observers the new point list; all listed coordinates
                    // lie between 0 and 1.
                    state.setValue(points);
                    return cv2.a;
                }
                case 11: {
                    jw0.F(coroutineSuspendedOrValue);
                    // The b12.o element of the scope's context is required; getClass fails fast
                    // with a NullPointerException if it is absent.
                    x00 element = ((i10) this.firstArg).getCoroutineContext().get(b12.o);
                    element.getClass();
                    b10 holder = (b10) element;
                    my0 deferred = q63.a();
                    wp0 block = (wp0) this.secondArg;
                    // ConstraintsTrackingTask is started UNDISPATCHED with the caller's block and
                    // the fresh deferred from q63.a.
                    n53.D(ar0.l, holder, l10.UNDISPATCHED, new ConstraintsTrackingTask(deferred, block, null, 13));
                    Object result;
                    // The loop repeats only after an InterruptedException; any normal return from
                    // n53.R leaves at once with its result.
                    while (!deferred.L()) {
                        try {
                            // Lets javac accept the catch below; the call may throw it undeclared
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            result = n53.R(holder, new SuspendTask(deferred, null, 8));
                        } catch (InterruptedException e) {
                            // retry
                            continue;
                        }
                        return result;
                    }
                    // Reached only when deferred.L() is already true before the first wait, in
                    // which case deferred.B() supplies the value.
                    result = deferred.B();
                    return result;
                }
                case 12: {
                    jw0.F(coroutineSuspendedOrValue);
                    // Collects the a field of every key currently stored in the preferences
                    // snapshot.
                    Iterable entryIterable = (Iterable) ((nf1) this.firstArg).a().keySet();
                    ArrayList keys = new ArrayList(at.O(entryIterable, 10));
                    Iterator iter = entryIterable.iterator();
                    while (iter.hasNext()) {
                        jq1 pref = (jq1) iter.next();
                        keys.add(pref.a);
                    }
                    Set requiredKeys = (Set) this.secondArg;
                    // The xa2.a set is matched by identity and always answers TRUE without looking
                    // at stored keys.
                    if (requiredKeys == xa2.a) {
                        return Boolean.TRUE;
                    }
                    Iterable required = (Iterable) requiredKeys;
                    // An empty Collection skips the loop and gives FALSE; otherwise the first
                    // missing key gives TRUE, so stored {a, b} against required {a, c} returns
                    // TRUE at c.
                    if (!(required instanceof Collection) || !((Collection) required).isEmpty()) {
                        Iterator iter2 = required.iterator();
                        while (iter2.hasNext()) {
                            String key = (String) iter2.next();
                            if (!keys.contains(key)) {
                                return Boolean.TRUE;
                            }
                        }
                    }
                    // Every required key is present at this point.
                    return Boolean.FALSE;
                }
                default: {
                    jw0.F(coroutineSuspendedOrValue);
                    RulesDownloader downloader = (RulesDownloader) this.firstArg;
                    File zipFile = (File) this.secondArg;
                    // The trailing separator makes the prefix check below reject a sibling folder
                    // whose name merely begins with the rules folder's name.
                    String rulesDirPath = downloader.getRulesDir().getCanonicalPath() + File.separator;
                    FileInputStream fis = new FileInputStream(zipFile);
                    // Both streams use an 8192-byte buffer, and the try below closes the zip
                    // stream on every path.
                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis, 8192));
                    try {
                        while (true) {
                            ZipEntry entry = zis.getNextEntry();
                            if (entry == null) break;
                            // Directories and entries that qh2.B0 rejects for the .srs suffix fall
                            // through to closeEntry without writing anything.
                            if (!entry.isDirectory()) {
                                String entryName = entry.getName();
                                entryName.getClass();
                                if (qh2.B0(entryName, ".srs", false)) {
                                    String srsName = entry.getName();
                                    srsName.getClass();
                                    // Keep only the file name, dropping any folders inside the archive
                                    int slash = jh2.W0(srsName, '/', 0, 6);
                                    // When jh2.W0 finds a slash, only the text after it is kept,
                                    // so every rule file lands directly in the rules folder.
                                    if (slash != -1) {
                                        srsName = srsName.substring(slash + 1, srsName.length());
                                    }
                                    // An existing file with the same name is overwritten, because
                                    // FileOutputStream truncates it.
                                    File outFile = new File(downloader.getRulesDir(), srsName);
                                    String canonicalOut = outFile.getCanonicalPath();
                                    canonicalOut.getClass();
                                    // The canonical output path must start with the rules folder
                                    // path; anything else is logged and skipped.
                                    if (!qh2.J0(canonicalOut, rulesDirPath, false)) {
                                        wm2.a.h("Skipping file outside download directory: " + entry.getName());
                                        // The entry is closed here because continue bypasses the
                                        // closeEntry at the end of the loop.
                                        zis.closeEntry();
                                        continue;
                                    }
                                    FileOutputStream fos = new FileOutputStream(outFile);
                                    BufferedOutputStream bos = new BufferedOutputStream(fos, 8192);
                                    try {
                                        // ZipInputStream reads stop at the end of the current
                                        // entry, so only this entry's bytes reach the file.
                                        ap3.e(zis, bos);
                                    } catch (Throwable th) {
                                        // On failure ex2.f receives the output stream and the
                                        // error, and the original error is rethrown.
                                        ex2.f(bos, th);
                                        throw th;
                                    }
                                    // The explicit close flushes the buffer before the size is
                                    // logged, so outFile.length() shows the written bytes.
                                    bos.close();
                                    wm2.a.b("Extracted " + srsName + " (" + outFile.length() + " bytes)");
                                }
                            }
                            // Moving past the current entry before the next getNextEntry keeps
                            // entries from mixing.
                            zis.closeEntry();
                        }
                    } catch (Throwable th) {
                        // The same pattern as for the output stream: ex2.f receives the zip stream
                        // and the error, then the error is rethrown.
                        ex2.f(zis, th);
                        throw th;
                    }
                    // Closing the zip stream also closes the buffered and file streams it wraps.
                    zis.close();
                    return cv2.a;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw in front only satisfies the compiler's check
            // that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them, as Kotlin code does
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns the cast into a no-op, so the original throwable leaves unchanged,
        // checked or not.
        throw (T) thrown;
    }
}
