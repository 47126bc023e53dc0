/*
 * Exposes a ServiceApi through sb3. The constructor hands the ub3 source to the superclass, and
 * each method casts the inherited field m to ServiceApi and forwards its arguments. Every setter
 * and every action (start, stop, pause, resume, load, flush, close, reset, clearAll, add, remove,
 * registerDevice) runs b() first, while the reads getRules, getCount and getName skip it. Wrapper
 * arguments for setListWriter, setAt, add and setOption are passed on as the object their d()
 * returns, cast to ListWriter, Entry or Option.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServiceBridge extends sb3 {
    /**
     * b() runs before the cast and the forwarded call, so if b() throws, m is never touched.
     */
    public final void setSettings(AppSettings settings) {
        b();
        ((ServiceApi) m).setSettings(settings);
    }

    public final void setFilter(FilterRule f) {
        b();
        ((ServiceApi) m).setFilter(f);
    }

    public final void setTimeout(long timeout) {
        b();
        ((ServiceApi) m).setTimeout(timeout);
    }

    /**
     * Passes the result of value.d() cast to ListWriter. A d() result of another type fails with
     * ClassCastException before setListWriter is reached.
     */
    public final void setListWriter(ListWriterBridge value) {
        b();
        ((ServiceApi) m).setListWriter((ListWriter) value.d());
    }

    public final void setName(String name) {
        b();
        ((ServiceApi) m).setName(name);
    }

    public final void setLabel(String label) {
        b();
        ((ServiceApi) m).setLabel(label);
    }

    public final void reset() {
        b();
        ((ServiceApi) m).reset();
    }

    public final void setHost(String host) {
        b();
        ((ServiceApi) m).setHost(host);
    }

    public final void stop() {
        b();
        ((ServiceApi) m).stop();
    }

    public final void setRules(ArrayList result) {
        b();
        ((ServiceApi) m).setRules(result);
    }

    public final void setTag(String tag) {
        b();
        ((ServiceApi) m).setTag(tag);
    }

    public final void setPort(int i) {
        b();
        ((ServiceApi) m).setPort(i);
    }

    public final void start() {
        b();
        ((ServiceApi) m).start();
    }

    public final void setList(List list) {
        b();
        ((ServiceApi) m).setList(list);
    }

    public final void setStart(long start) {
        b();
        ((ServiceApi) m).setStart(start);
    }

    public final void setEnd(long end) {
        b();
        ((ServiceApi) m).setEnd(end);
    }

    public final void setUrl(String url) {
        b();
        ((ServiceApi) m).setUrl(url);
    }

    public final void setKey(String key) {
        b();
        ((ServiceApi) m).setKey(key);
    }

    public final void setDelay(long delay) {
        b();
        ((ServiceApi) m).setDelay(delay);
    }

    public final void setEnabled(boolean enabled) {
        b();
        ((ServiceApi) m).setEnabled(enabled);
    }

    /**
     * Returns a read-only view from Collections.unmodifiableList. Callers cannot add or remove
     * through it, but later changes to the ServiceApi's own list show through. A null list from
     * getRules raises NullPointerException here.
     */
    public final List getRules() {
        return Collections.unmodifiableList(((ServiceApi) m).getRules());
    }

    /**
     * Like the other reads, it returns the count with no b() call first.
     */
    public final int getCount() {
        return ((ServiceApi) m).getCount();
    }

    /**
     * The index i is passed through unchecked here. EntryWrapper is replaced by the Entry its d()
     * returns, the same conversion add uses below.
     */
    public final void setAt(int i, EntryWrapper value) {
        b();
        ((ServiceApi) m).setAt(i, (Entry) value.d());
    }

    public final void add(EntryWrapper value) {
        b();
        ((ServiceApi) m).add((Entry) value.d());
    }

    public final void remove(int i) {
        b();
        ((ServiceApi) m).remove(i);
    }

    public final void setOption(OptionWrapper value) {
        b();
        ((ServiceApi) m).setOption((Option) value.d());
    }

    public final void flush() {
        b();
        ((ServiceApi) m).flush();
    }

    public final void setLimit(long limit) {
        b();
        ((ServiceApi) m).setLimit(limit);
    }

    public final void close() {
        b();
        ((ServiceApi) m).close();
    }

    public final void setInterval(long interval) {
        b();
        ((ServiceApi) m).setInterval(interval);
    }

    public final void pause() {
        b();
        ((ServiceApi) m).pause();
    }

    public final void resume() {
        b();
        ((ServiceApi) m).resume();
    }

    public final void registerDevice() {
        String model = Build.MODEL;
        b();
        ((ServiceApi) m).registerDevice();
    }

    public final void setAgent(String agent) {
        b();
        ((ServiceApi) m).setAgent(agent);
    }

    public final void setVersion(int version) {
        b();
        ((ServiceApi) m).setVersion(version);
    }

    public final void setHeader(String header) {
        b();
        ((ServiceApi) m).setHeader(header);
    }

    /**
     * Reads the name straight from m with no b() call, like getCount.
     */
    public final String getName() {
        return ((ServiceApi) m).getName();
    }

    public final void setTitle(String title) {
        b();
        ((ServiceApi) m).setTitle(title);
    }

    public final void setSource(String source) {
        b();
        ((ServiceApi) m).setSource(source);
    }

    public final void setTimestamp(long timestamp) {
        b();
        ((ServiceApi) m).setTimestamp(timestamp);
    }

    public final void load() {
        b();
        ((ServiceApi) m).load();
    }

    public final void setId(String id) {
        b();
        ((ServiceApi) m).setId(id);
    }

    public final void setActive(boolean active) {
        b();
        ((ServiceApi) m).setActive(active);
    }

    public final void setNote(String note) {
        b();
        ((ServiceApi) m).setNote(note);
    }

    public final void setSize(long size) {
        b();
        ((ServiceApi) m).setSize(size);
    }

    public final void setCode(int i) {
        b();
        ((ServiceApi) m).setCode(i);
    }

    public final void clearAll() {
        b();
        ((ServiceApi) m).clearAll();
    }

    public final void setLevel(int i) {
        b();
        ((ServiceApi) m).setLevel(i);
    }

    /**
     * The only constructor: source goes straight to sb3 and nothing else is set here.
     */
    public ServiceBridge(ub3 source) {
        super(source);
    }
}
