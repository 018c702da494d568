/*
 * Reads and writes the callback and jobId fields of JobParameters through FieldAccessors that
 * ReflectionBinder binds by name in the static initializer. If a field was not bound, the getter
 * returns null and the setters do nothing.
 */
package app.core;

import android.app.job.JobParameters;
import android.os.IBinder;

public abstract class JobParamsHelper
{
    @ReflectField(name = "callback")
    private static FieldAccessor callbackHolder;
    @ReflectField(name = "jobId")
    private static FieldAccessor jobIdField;

    public static IBinder getCallback(JobParameters param)
    {
        return callbackHolder != null ? (IBinder) callbackHolder.get(param) : null;
    }

    public static void setCallback(JobParameters param, IBinder newCallback)
    {
        if(callbackHolder != null) callbackHolder.set(param, newCallback);
    }

    public static void setJobId(JobParameters param, int jid)
    {
        if(jobIdField != null) jobIdField.set(param, jid);
    }

    static
    {
        ReflectionBinder.bindStaticFieldsByName(JobParamsHelper.class, JobParameters.class.getName());
    }
}
