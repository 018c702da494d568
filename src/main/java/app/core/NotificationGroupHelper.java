/*
 * Overwrites the mId field of a NotificationChannelGroup through a reflectively bound accessor.
 * When binding fails, the accessor stays null and setGroupId does nothing.
 */
package app.core;

import android.app.NotificationChannelGroup;

public abstract class NotificationGroupHelper
{
    @ReflectField(name = "mId")
    private static FieldAccessor groupIdHolder;

    public static void setGroupId(NotificationChannelGroup notificationChannelGroup, String id)
    {
        if (groupIdHolder != null)
            groupIdHolder.set(notificationChannelGroup, id);
    }

    static
    {
        ReflectionBinder.bindStaticFieldsByName(NotificationGroupHelper.class, NotificationChannelGroup.class.getName());
    }
}
