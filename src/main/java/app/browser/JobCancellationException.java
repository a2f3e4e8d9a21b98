/*
 * Cancellation exception that records the coroutine Job it belongs to and an optional cause. Two
 * instances are equal when their message, job and cause are equal, and the hash is built from the
 * same three values. Stack traces are not captured.
 */
package app.browser;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class JobCancellationException extends CancellationException {
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // The superclass takes only a message, so a non-null cause is attached afterwards through
        // initCause.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-cuts to true. Otherwise areEqual compares each field null-safely.
        if (other != this) {
            if (other instanceof JobCancellationException) {
                JobCancellationException jobCancellationException = (JobCancellationException) other;
                if (Intrinsics.areEqual(jobCancellationException.getMessage(), getMessage()) && Intrinsics.areEqual(jobCancellationException.job, this.job) && Intrinsics.areEqual(jobCancellationException.getCause(), getCause())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // An empty trace replaces capturing one, so creating these exceptions does not pay the
        // stack-walk cost.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        Intrinsics.checkNotNull(message);
        int hashCode = message.hashCode();
        // The hash is (31 * messageHash + jobHash) * 31 + causeHash, with 0 for no cause. The
        // message and job must be non-null here.
        int hashCode2 = (this.job.hashCode() + (hashCode * 31)) * 31;
        Throwable cause = getCause();
        return hashCode2 + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
