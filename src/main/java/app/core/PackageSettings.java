/*
 * Loads and saves the package database held in packages.json under the engine's base directory.
 * init reads the id counter and each saved package state, registers each package in the service's
 * tables, and collects those that fail to register or need an update, then passes them to
 * restoreApps. sync writes the counter and every registered package's state back. Both hold the
 * lock on service.packageStates while reading or changing those tables.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The package database on disk: one JSON file with the app id counter (IdCounter's JSON) and every
 * package's settings (PackageState). Loading registers the packages whose code is still there and hands
 * the others, and those updated on the device since, to PackageService.restoreApps.
 */
public final class PackageSettings {
    public final PackageService service;

    public PackageSettings(PackageService service) {
        this.service = service;
    }

    public File file() {
        return new File(CacheDirs.getBaseDir(), "packages.json");
    }

    public void init() {
        ArrayList<PackageState> pending = new ArrayList<>();
        synchronized (service.packageStates) {
            File file = file();
            // With no file the method returns before restoreApps, so nothing is restored and
            // idCounter keeps whatever value it already had.
            if (!file.exists()) {
                return;
            }
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                service.idCounter = new IdCounter(json.getJSONObject("ids"));
                JSONArray packages = json.getJSONArray("packages");
                for (int i = 0; i < packages.length(); i++) {
                    PackageState state = new PackageState(packages.getJSONObject(i));
                    // A package that registers but needs an update stays registered and is also
                    // handed on for restoring.
                    if (!register(state) || service.needsUpdate(state.meta)) {
                        pending.add(state);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called after the lock is released, with whatever states were collected.
        service.restoreApps(pending);
    }

    private boolean register(PackageState state) {
        PackageLoader loader = new PackageLoader(service.context, state.meta);
        // A loader that is not ready adds nothing to any table, so the package shows up only in
        // the pending list.
        if (!loader.config.ready) {
            return false;
        }
        PackageRecord record = loader.record;
        state.callback = record;
        record.packageState = state;
        record.applicationInfo = loader.getApplicationInfo(0, 0);
        // The record goes into the name table, the app-id table, the component resolver and the
        // permission registry; later lookups in each of these rely on all four entries.
        service.packageStates.put(state.key, record);
        service.appsById.put(state.appId, state);
        service.componentResolver.addRecord(record);
        service.permissionRegistry.addPermissions(record);
        return true;
    }

    public void sync() {
        synchronized (service.packageStates) {
            try {
                JSONObject ids = new JSONObject();
                service.idCounter.onResult(ids);
                JSONArray packages = new JSONArray();
                // Every saved package comes from the registered records, so a state that never
                // registered is not written back.
                for (Object record : service.packageStates.values()) {
                    JSONObject state = new JSONObject();
                    ((PackageRecord) record).packageState.onResult(state);
                    packages.put(state);
                }
                File file = file();
                File temp = new File(file.getPath() + ".tmp");
                // Writing to a temporary file and renaming it over the old one keeps a crash
                // during the write from cutting the existing database short.
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    out.write(new JSONObject().put("ids", ids).put("packages", packages).toString()
                            .getBytes(StandardCharsets.UTF_8));
                }
                temp.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
