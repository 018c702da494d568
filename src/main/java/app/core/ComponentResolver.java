/*
 * Keeps name-keyed indexes of virtual-package activities, receivers, services and providers, plus
 * an index by provider authority. Every read and write of these indexes holds the caller-supplied
 * lock. addRecord and removeRecord keep the indexes in step with package records, and the find
 * methods look entries up by component name. The query methods let the device's PackageManager
 * match the intent, then keep only matches that are indexed and pass the user's package state.
 * Each kept match is rewritten with the owner's per-user component info.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves intents and names to the components of virtual packages. Intent filters are known to the device
 * for the apps it has installed (its parser is hidden), so an intent is matched by the device and the
 * matches are kept that are components of a virtual package visible to the user.
 */
public final class ComponentResolver {
    /**
     * The kind picks both the PackageManager query and the index that query reads.
     */
    private static final int KIND_ACTIVITY = 0, KIND_RECEIVER = 1, KIND_SERVICE = 2, KIND_PROVIDER = 3;
    public final VirtualUserManager userManager;
    public final PackageService service;
    /**
     * Supplied by the caller; all five maps below are read and written only while holding it.
     */
    public final HashMap lock;
    private final HashMap<ComponentName, ActivityEntry> activities = new HashMap<>();
    private final HashMap<ComponentName, ActivityEntry> receivers = new HashMap<>();
    private final HashMap<ComponentName, ServiceEntry> services = new HashMap<>();
    private final HashMap<ComponentName, ProviderEntry> providers = new HashMap<>();
    /**
     * Each authority a provider declares maps to that provider's entry; a provider declaring "a;b"
     * is stored under both a and b.
     */
    private final HashMap<String, ProviderEntry> authorities = new HashMap<>();

    public ComponentResolver(VirtualUserManager userManager, PackageService service, HashMap lock) {
        this.userManager = userManager;
        this.service = service;
        this.lock = lock;
    }

    /**
     * The key used by every index: the component's package plus its class name.
     */
    private static ComponentName name(ComponentInfo info) {
        return new ComponentName(info.packageName, info.name);
    }

    /**
     * A put replaces any entry already stored under the same name or authority, so adding a newer
     * record overwrites the older one's entries.
     */
    public void addRecord(PackageRecord record) {
        synchronized (lock) {
            for (ActivityEntry e : record.activities) activities.put(name(e.info), e);
            for (ActivityEntry e : record.receivers) receivers.put(name(e.info), e);
            for (ServiceEntry e : record.services) services.put(name(e.info), e);
            for (ProviderEntry e : record.providers) {
                providers.put(name(e.info), e);
                if (e.info.authority != null) {
                    for (String authority : e.info.authority.split(";")) {
                        authorities.put(authority, e);
                    }
                }
            }
        }
    }

    /**
     * Entries are removed only when they belong to this exact record object (compared with ==); a
     * null record does nothing.
     */
    public void removeRecord(PackageRecord record) {
        if (record == null) {
            return;
        }
        synchronized (lock) {
            activities.values().removeIf(e -> e.record == record);
            receivers.values().removeIf(e -> e.record == record);
            services.values().removeIf(e -> e.record == record);
            providers.values().removeIf(e -> e.record == record);
            // The authority map is also cleared by value, so every alias of a removed provider
            // goes with it.
            authorities.values().removeIf(e -> e.record == record);
        }
    }

    /**
     * Each find method returns null for a name that is not indexed.
     */
    public ActivityEntry findActivity(ComponentName name) {
        synchronized (lock) {
            return activities.get(name);
        }
    }

    public ActivityEntry findReceiver(ComponentName name) {
        synchronized (lock) {
            return receivers.get(name);
        }
    }

    public ServiceEntry findService(ComponentName name) {
        synchronized (lock) {
            return services.get(name);
        }
    }

    public ProviderEntry findProviderEntry(ComponentName name) {
        synchronized (lock) {
            return providers.get(name);
        }
    }

    /**
     * The type argument is not forwarded, so only the intent itself is matched; flags are applied
     * later against the per-user state, not in the device query.
     */
    public List queryActivities(int flags, int userId, Intent intent, String type) {
        return query(KIND_ACTIVITY, intent, flags, null, userId);
    }

    /**
     * A non-null comps restricts the results to entries it contains; ComponentEntry does not
     * override equals, so that means the very same entry objects.
     */
    public ArrayList queryActivitiesFor(Intent intent, String type, int flags, ArrayList comps, int userId) {
        return query(KIND_ACTIVITY, intent, flags, comps, userId);
    }

    public List queryReceivers(int flags, int userId, Intent intent, String type) {
        return query(KIND_RECEIVER, intent, flags, null, userId);
    }

    public List queryReceiversFor(Intent intent, String type, int flags, ArrayList comps, int userId) {
        return query(KIND_RECEIVER, intent, flags, comps, userId);
    }

    public List queryServices(int flags, int userId, Intent intent, String type) {
        return query(KIND_SERVICE, intent, flags, null, userId);
    }

    public List queryServicesFor(Intent intent, String type, int flags, ArrayList comps, int userId) {
        return query(KIND_SERVICE, intent, flags, comps, userId);
    }

    public List queryProviders(int flags, int userId, Intent intent, String type) {
        return query(KIND_PROVIDER, intent, flags, null, userId);
    }

    public List queryProvidersFor(Intent intent, String type, int flags, ArrayList comps, int userId) {
        return query(KIND_PROVIDER, intent, flags, comps, userId);
    }

    /**
     * Runs the device query for the kind, then filters and rewrites its results under the lock;
     * the result list is always new and may be empty.
     */
    private ArrayList<ResolveInfo> query(int kind, Intent intent, int flags, ArrayList comps, int userId) {
        PackageManager pm = service.packageManager;
        // Disabled components are included so that the device's own enabled state cannot hide a
        // match; the virtual per-user state decides at the flags check below.
        int match = PackageManager.MATCH_DISABLED_COMPONENTS;
        List<ResolveInfo> found = kind == KIND_ACTIVITY ? pm.queryIntentActivities(intent, match)
                : kind == KIND_RECEIVER ? pm.queryBroadcastReceivers(intent, match)
                : kind == KIND_SERVICE ? pm.queryIntentServices(intent, match)
                : pm.queryIntentContentProviders(intent, match);
        ArrayList<ResolveInfo> result = new ArrayList<>();
        synchronized (lock) {
            HashMap<ComponentName, ? extends ComponentEntry<?>> map = kind == KIND_ACTIVITY ? activities
                    : kind == KIND_RECEIVER ? receivers : kind == KIND_SERVICE ? services : providers;
            for (ResolveInfo device : found) {
                // Receivers resolve through activityInfo as well, so this one chain covers all
                // four kinds.
                ComponentInfo info = device.activityInfo != null ? device.activityInfo
                        : device.serviceInfo != null ? device.serviceInfo : device.providerInfo;
                // Device matches that are not indexed are dropped, for example components of apps
                // that are not virtual.
                ComponentEntry<?> entry = info != null ? map.get(name(info)) : null;
                // && binds tighter than ||, so a match is skipped when it has no entry, or when
                // comps is given and does not hold the entry.
                if (entry == null || comps != null && !comps.contains(entry)) {
                    continue;
                }
                PackageState state = entry.record.packageState;
                // Skips the match when its package has no state, or when the user's state entry
                // rejects it for these flags.
                if (state == null || !state.getEntry(userId).matches(flags, entry.info)) {
                    continue;
                }
                ComponentInfo filled = entry.record.owner.copyInfo(entry.info, flags, userId);
                // Copying the device's ResolveInfo keeps its match data, such as priority and
                // filter; only the component info is swapped.
                ResolveInfo resolved = new ResolveInfo(device);
                // Only the field that fits the filled info's type stays set; the other two are
                // cleared.
                resolved.activityInfo = filled instanceof ActivityInfo ? (ActivityInfo) filled : null;
                resolved.serviceInfo = filled instanceof ServiceInfo ? (ServiceInfo) filled : null;
                resolved.providerInfo = filled instanceof ProviderInfo ? (ProviderInfo) filled : null;
                result.add(resolved);
            }
        }
        return result;
    }

    /**
     * Reads the provider index directly rather than asking the device.
     */
    public List<ProviderInfo> queryContentProviders(int uid, int flags, int userId, String processName) {
        ArrayList<ProviderInfo> result = new ArrayList<>();
        synchronized (lock) {
            for (ProviderEntry entry : providers.values()) {
                PackageState state = entry.record.packageState;
                // Keeps a provider only if its package is enabled for the user, it runs in
                // processName when one is given, and composeUid(userId, appId) equals uid when uid
                // is positive; a uid of 0 or below matches any app.
                if (state == null || !state.getEntry(userId).enabled
                        || processName != null && !TextUtils.equals(processName, entry.info.processName)
                        || uid > 0 && UidUtils.composeUid(userId, state.appId) != uid) {
                    continue;
                }
                result.add(entry.record.owner.fillProviderInfo(entry, flags, userId));
            }
        }
        return result;
    }

    /**
     * Looks up an exact authority and returns null when it is unknown; unlike the queries, it does
     * not consult the package state.
     */
    public ProviderInfo resolveProviderForAuthority(int flags, int userId, String authority) {
        synchronized (lock) {
            ProviderEntry entry = authorities.get(authority);
            return entry != null ? entry.record.owner.fillProviderInfo(entry, flags, userId) : null;
        }
    }
}
