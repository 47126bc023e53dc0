/*
 * Maps each ConfigFlag instance, by its integer kind, to one configuration value, which get()
 * returns boxed as an Object. Most kinds call MeasurementService.INSTANCE.get() and then build a
 * named long, string or boolean flag with a default through FlagFactory.factory. A few kinds read
 * a static flag of ToggleFlags, TextFlags, SwitchFlags or OptionFlags instead. Kind 18 creates its
 * double flag lazily in a shared AtomicReferenceArray slot. The class also passes integer lookups
 * to FlagResolver and has a static helper that replaces an immutable ProtoList held in an object
 * field with a grown copy.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConfigFlag implements FlagSupplier, DefaultValueSupplier, IntResolver {
    /**
     * Kinds 1, 3 and 29 have no case of their own in get(), so they take its default branch.
     */
    public static final ConfigFlag DEFAULT_FLAG_1 = new ConfigFlag(1);
    public static final ConfigFlag DEFAULT_FLAG_3 = new ConfigFlag(3);
    public static final ConfigFlag BOOLEAN_FLAG_4 = new ConfigFlag(4);
    public static final ConfigFlag GBRAID_PARAMS_FLAG_5 = new ConfigFlag(5);
    public static final ConfigFlag GBRAID_INFO_FLAG_6 = new ConfigFlag(6);
    public static final ConfigFlag MAX_REALTIME_EVENTS_FLAG_7 = new ConfigFlag(7);
    public static final ConfigFlag SGTM_APPS_LIST_FLAG_8 = new ConfigFlag(8);
    public static final ConfigFlag SGTM_RETRY_WAIT_FLAG_9 = new ConfigFlag(9);
    public static final ConfigFlag SGTM_MAX_BATCHES_FLAG_10 = new ConfigFlag(10);
    public static final ConfigFlag SGTM_MIN_DELAY_FLAG_11 = new ConfigFlag(11);
    public static final ConfigFlag UPLOAD_WINDOW_FLAG_12 = new ConfigFlag(12);
    public static final ConfigFlag MINIMUM_DELAY_FLAG_13 = new ConfigFlag(13);
    public static final ConfigFlag INITIAL_UPLOAD_DELAY_FLAG_14 = new ConfigFlag(14);
    public static final ConfigFlag MAX_QUEUE_TIME_FLAG_15 = new ConfigFlag(15);
    public static final ConfigFlag IDLE_DISCONNECT_FLAG_16 = new ConfigFlag(16);
    public static final ConfigFlag URL_AUTHORITY_FLAG_17 = new ConfigFlag(17);
    public static final ConfigFlag DOUBLE_TEST_FLAG_18 = new ConfigFlag(18);
    public static final ConfigFlag MAX_BUNDLES_FLAG_19 = new ConfigFlag(19);
    public static final ConfigFlag MIN_AD_SERVICES_VERSION_FLAG_20 = new ConfigFlag(20);
    public static final ConfigFlag ATTRIBUTION_URI_PATH_FLAG_21 = new ConfigFlag(21);
    public static final ConfigFlag ATTRIBUTION_EVENT_PARAMS_FLAG_22 = new ConfigFlag(22);
    public static final ConfigFlag MAX_RETRY_DELAY_FLAG_23 = new ConfigFlag(23);
    public static final ConfigFlag BUNDLE_ALL_APPS_FLAG_24 = new ConfigFlag(24);
    public static final ConfigFlag DELAY_FLAG_25 = new ConfigFlag(25);
    public static final ConfigFlag BOOLEAN_FLAG_26 = new ConfigFlag(26);
    public static final ConfigFlag BOOLEAN_FLAG_28 = new ConfigFlag(28);
    public static final ConfigFlag DEFAULT_FLAG_29 = new ConfigFlag(29);
    /**
     * Set once and used only to choose a branch in get(); the constructor accepts any int, and a
     * value with no case falls to the default branch.
     */
    public final int kind;

    public ConfigFlag(int i) {
        this.kind = i;
    }

    // Replaces the list stored at the given field offset with a mutable copy when needed.
    public static final ProtoList ensureMutableList(long offset, Object obj) {
        ProtoList protoList;
        // The object is read straight from the raw field offset; the cast below to
        // AbstractProtoList throws ClassCastException if the stored list does not extend it.
        ProtoList existing = (ProtoList) UnsafeAccess.getObject(offset, obj);
        if (((AbstractProtoList) existing).isMutable) {
            protoList = existing;
        } else {
            int size = existing.size();
            // The new capacity is 10 for an empty list and double the size otherwise, so a list of
            // 4 elements is grown with 8.
            ProtoList copy = existing.grow(size == 0 ? 10 : size + size);
            // Writing the copy back into obj means later reads of that field see the grown list
            // instead of the original.
            UnsafeAccess.putObject(obj, copy, offset);
            protoList = copy;
        }
        return protoList;
    }

    @Override
    public Object get() {
        // The object stores nothing but kind, so every call reads the value again from its flag.
        switch (this.kind) {
            case 4: {
                ToggleFlags flags = (ToggleFlags) ToggleFlagsService.INSTANCE.supplier.instance;
                boolean booleanValue = (Boolean) ToggleFlags.enabled.get();
                // The value is boxed with new Boolean, so the result is never the same instance as
                // Boolean.TRUE or Boolean.FALSE; compare it with equals, not ==.
                return new Boolean(booleanValue);
            }
            case 5: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // stringFlag takes (id, key, default); here the default is three comma-separated
                // names.
                return (String) FlagFactory.factory.stringFlag(4, "measurement.gbraid_campaign.campaign_params_triggering_info_update",
                        "gclid,gbraid,gad_campaignid").get();
            }
            case 6: {
                List values = FlagDefaults.values;
                TextFlags flags = (TextFlags) TextFlagsService.INSTANCE.supplier.instance;
                return (String) TextFlags.value.get();
            }
            case 7: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // The Long is narrowed by an int cast, so a stored value outside the int range
                // keeps only its low 32 bits; the result is boxed as an Integer, and the default
                // 10 comes back as Integer 10.
                return (int) ((Long) FlagFactory.factory.longFlag(74, "measurement.upload.max_realtime_events_per_day", 10L).get())
                        .longValue();
            }
            case 8: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (String) FlagFactory.factory.stringFlag(44, "measurement.sgtm.service_upload_apps_list", "").get();
            }
            case 9: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // This kind returns a Long, while kinds 7, 10, 19, 20 and 23 return an Integer, so
                // callers must cast to the box type that matches the kind.
                return (Long) FlagFactory.factory.longFlag(52, "measurement.sgtm.upload.retry_max_wait", 21600000L).get();
            }
            case 10: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // Uses the same Long-to-int narrowing as kind 7; the default 5000 is returned as
                // Integer 5000.
                return (int) ((Long) FlagFactory.factory.longFlag(47, "measurement.sgtm.upload.max_queued_batches", 5000L).get())
                        .longValue();
            }
            case 11: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (Long) FlagFactory.factory.longFlag(48, "measurement.sgtm.upload.min_delay_after_background", 600000L).get();
            }
            case 12: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (Long) FlagFactory.factory.longFlag(79, "measurement.upload.window_interval", 3600000L).get();
            }
            case 13: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (Long) FlagFactory.factory.longFlag(28, "measurement.upload.minimum_delay", 500L).get();
            }
            case 14: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (Long) FlagFactory.factory.longFlag(64, "measurement.upload.initial_upload_delay_time", 15000L).get();
            }
            case 15: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (Long) FlagFactory.factory.longFlag(73, "measurement.upload.max_queue_time", 518400000L).get();
            }
            case 16: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (Long) FlagFactory.factory.longFlag(36, "measurement.service_client.idle_disconnect_millis", 5000L).get();
            }
            case 17: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (String) FlagFactory.factory.stringFlag(7, "measurement.config.url_authority", "app-measurement.com").get();
            }
            case 18: {
                List values = FlagDefaults.values;
                TestFlagsService.INSTANCE.get();
                FlagTable table = TestFlagFactory.table;
                // Slot 2 of the shared table holds the double flag once it is built; a null there
                // means no thread has created it yet.
                AtomicReferenceArray slots = (AtomicReferenceArray) table.slots;
                LazyFlag flag = (LazyFlag) slots.get(2);
                if (flag == null) {
                    // Create the flag lazily; another thread may publish it first.
                    FlagSource source = (FlagSource) ((SourceRef) table.sourceRef).value;
                    flag = new DoubleFlag("measurement.test.double_flag", source);
                    // compareAndSet succeeds only while the slot is still null. If it fails but
                    // the slot is still null, the loop tries again. Once any flag is present the
                    // loop ends, and the DoubleFlag built here is discarded.
                    do {
                        if (slots.compareAndSet(2, null, flag)) {
                            return (Double) flag.get();
                        }
                    } while (slots.get(2) == null);
                    // Reads the flag that another thread published, so every caller uses the same
                    // instance; getClass() throws NullPointerException if the slot reads null.
                    flag = (LazyFlag) slots.get(2);
                    flag.getClass();
                }
                return (Double) flag.get();
            }
            case 19: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // Narrowed to an Integer like kind 7; the default 100 is returned as Integer 100.
                return (int) ((Long) FlagFactory.factory.longFlag(3, "measurement.max_bundles_per_iteration", 100L).get()).longValue();
            }
            case 20: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // Narrowed to an Integer; the default 7 is returned as Integer 7.
                return (int) ((Long) FlagFactory.factory.longFlag(26, "measurement.rb.attribution.client.min_ad_services_version", 7L)
                        .get()).longValue();
            }
            case 21: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (String) FlagFactory.factory.stringFlag(58, "measurement.rb.attribution.uri_path",
                        "privacy-sandbox/register-app-conversion").get();
            }
            case 22: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                return (String) FlagFactory.factory.stringFlag(13, "measurement.rb.attribution.event_params", "value|currency").get();
            }
            case 23: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // Narrowed to an Integer; the default 16 is returned as Integer 16.
                return (int) ((Long) FlagFactory.factory.longFlag(54, "measurement.rb.attribution.max_retry_delay_seconds", 16L).get())
                        .longValue();
            }
            case 24: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // booleanFlag takes (key, id, default), which is a different argument order from
                // longFlag and stringFlag.
                return (Boolean) FlagFactory.factory.booleanFlag("measurement.config.bundle_for_all_apps_on_backgrounded", 2, true).get();
            }
            case 25: {
                List values = FlagDefaults.values;
                MeasurementService.INSTANCE.get();
                // The key is the numeric string shown, passed as is; the default is 3600000.
                return (Long) FlagFactory.factory.longFlag(11, "45769094", 3600000L).get();
            }
            case 26: {
                List values = FlagDefaults.values;
                SwitchFlags flags = (SwitchFlags) SwitchFlagsService.INSTANCE.supplier.instance;
                return (Boolean) SwitchFlags.enabled.get();
            }
            case 28: {
                List values = FlagDefaults.values;
                OptionFlags flags = (OptionFlags) OptionFlagsService.INSTANCE.supplier.instance;
                return (Boolean) OptionFlags.enabled.get();
            }
            // Handles kinds 1, 3 and 29 and any value without a case, such as 2 or 27. It reads a
            // boolean from AttributionFlagFactory, not FlagFactory, with a default of true.
            default: {
                List values = FlagDefaults.values;
                AttributionFlagsService.INSTANCE.get();
                return (Boolean) AttributionFlagFactory.factory.booleanFlag("measurement.rb.attribution.client2", 1, true).get();
            }
        }
    }

    @Override
    public int resolveInt(Context context, String name, boolean isResolved) {
        // Passes the same arguments straight to FlagResolver.getInt; resolveIntDefault below does
        // the same with getIntDefault.
        return FlagResolver.getInt(context, name, isResolved);
    }

    @Override
    public int resolveIntDefault(Context context, String name) {
        return FlagResolver.getIntDefault(context, name);
    }

    @Override
    public String resolveNullableString(String name, String value) {
        // Returns null for every input and ignores both arguments.
        return null;
    }
}
