/*
 * Lists virtual users from the engine's package states and answers simple id checks.
 */
package app.core;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

/**
 * The virtual user manager. A virtual user exists once a clone is installed for it; user 0 always exists.
 */
public final class VirtualUserManager {
    private static final VirtualUserManager instance = new VirtualUserManager();

    public static VirtualUserManager get() {
        return instance;
    }

    public ArrayList getUsers() {
        // The TreeSet removes duplicates and sorts: states with keys {0, 2} and {2, 5} give users
        // 0, 2 and 5.
        TreeSet<Integer> ids = new TreeSet<>();
        ids.add(0);
        PackageService service = PackageService.getInstance();
        // Iterates packageStates under its own monitor so it does not change during the loop.
        synchronized (service.packageStates) {
            for (Object record : service.packageStates.values()) {
                PackageState state = ((PackageRecord) record).packageState;
                if (state != null) {
                    ids.addAll(state.listKeys(0));
                }
            }
        }
        ArrayList<VirtualUser> users = new ArrayList<>();
        for (int id : ids) {
            users.add(new VirtualUser(id));
        }
        return users;
    }

    public ArrayList<Integer> getUserIds() {
        return PackageService.getInstance().getUserIdList();
    }

    public boolean isUserValid(int userId) {
        // Any non-negative id passes; it is not checked against installed users.
        return userId >= 0;
    }

    public boolean isPrimaryUser(int userId) {
        return userId == 0;
    }
}
