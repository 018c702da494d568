/*
 * Immutable record of a persisted job: package, service, tag, user, flags and JobInfo. It is built
 * either directly or from a Parcel. equals compares all six fields, while hashCode leaves out tag,
 * which still keeps equal objects' hashes equal.
 */
package app.core;

import android.app.job.JobInfo;
import android.os.Parcel;

// Simple class for persisted job info (equals, hashCode, toString, constructors).
public final class PersistedJob {
    public final int flags;
    public final JobInfo jobInfo;
    public final String packageName;
    public final String serviceName;
    public final String tag;
    public final int userId;

    public PersistedJob(String packageName, String serviceName, String tag, int userId, JobInfo jobInfo, int flags) {
        this.packageName = packageName;
        this.serviceName = serviceName;
        this.tag = tag;
        this.userId = userId;
        this.jobInfo = jobInfo;
        this.flags = flags;
    }

    /**
     * Reads fields in this order: three strings, userId, flags, then the JobInfo. A writer must
     * use the same order.
     */
    public PersistedJob(Parcel in) {
        this.packageName = in.readString();
        this.serviceName = in.readString();
        this.tag = in.readString();
        this.userId = in.readInt();
        this.flags = in.readInt();
        this.jobInfo = (JobInfo) in.readParcelable(Parcel.class.getClassLoader());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PersistedJob) {
            PersistedJob job = (PersistedJob) other;
            // packageName, serviceName and tag are dereferenced directly, so they must be non-null
            // on the receiving object; jobInfo may be null on either side.
            return this.packageName.equals(job.packageName) && this.serviceName.equals(job.serviceName) && this.tag.equals(job.tag) && this.userId == job.userId && this.flags == job.flags && java.util.Objects.equals(this.jobInfo, job.jobInfo);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the sum, for example userId 10 and flags 2 give 12, then folds in each
        // non-null part times 31.
        int hashCode = this.userId + this.flags;
        String str = this.packageName;
        if (str != null) {
            hashCode = (hashCode * 31) + str.hashCode();
        }
        String str2 = this.serviceName;
        if (str2 != null) {
            hashCode = (hashCode * 31) + str2.hashCode();
        }
        return this.jobInfo != null ? (hashCode * 31) + this.jobInfo.hashCode() : hashCode;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
