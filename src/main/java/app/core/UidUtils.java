/*
 * Splits and builds Android uids using a range of 100000 per user. Also asks the ActivityLauncher
 * service which user a calling process belongs to.
 */
package app.core;

import android.os.Binder;
import android.os.Process;

public abstract class UidUtils
{
    public static int getMyUid() {return Process.myUid();}

    /**
     * Example: uid 1010123 / 100000 = user 10.
     */
    public static int getMyUserId() {return getMyUid() / 100000;}

    /**
     * appId is first reduced modulo 100000, so composeUid(10, 1010123) = 1000000 + 10123 =
     * 1010123.
     */
    public static int composeUid(int userId, int appId) {return userId * 100000 + appId % 100000;}

    public static int getCallingUserId()
    {
        ActivityLauncher launcher = ActivityLauncher.getInstance();
        int callingPid = Binder.getCallingPid();
        int result;
        try
        {
            result = launcher.service.getUserIdForPid(callingPid);
        }
        catch (Exception e)
        {
            ActivityLauncher.reportError(e);
            // -10000 is returned when the lookup throws.
            result = -10000;
        }
        return result;
    }
}
