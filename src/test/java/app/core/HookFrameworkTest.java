package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.IClipboard;
import android.os.Binder;
import android.os.IInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A ServiceProxy2 over a real framework interface routes its calls through the registered handlers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HookFrameworkTest {
    static final String CLONE = "com.clone.app";
    static final String HOST = "com.host.app";

    /** The real service behind the interface: records the calling package of each call, answers true. */
    static final class ClipboardServer implements InvocationHandler {
        final List<String> packages = new ArrayList<>();
        final Binder binder = new Binder();
        boolean fail;

        IClipboard asInterface() {
            return (IClipboard) Proxy.newProxyInstance(IClipboard.class.getClassLoader(), new Class[]{IClipboard.class}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            packages.add((String) args[0]);
            if (fail) {
                throw new SecurityException("denied");
            }
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        }
    }

    /** Rewrites the clone's package argument to the host's. */
    static final class HostPackageHandler extends InterceptorHandler {
        @Override
        public void beforeInvoke(CallContext callContext) {
            Object[] args = ((MethodInvocation) callContext).args;
            int index = ArrayUtils.indexOfInstance(args, String.class, 0);
            if (index >= 0 && CLONE.equals(args[index])) {
                args[index] = HOST;
            }
        }
    }

    /** Reads the real result (the call runs then) and answers the opposite. */
    static final class NegatingHandler extends InterceptorHandler {
        @Override
        public void beforeInvoke(CallContext callContext) {
            callContext.setResult(!(Boolean) callContext.getResult());
        }
    }

    static final class ClipboardHook extends ServiceProxy2 {
        ClipboardHook(IInterface inner) {
            super(inner);
        }

        @Override
        public String getServiceName() {
            return Context.CLIPBOARD_SERVICE;
        }

        @Override
        public void reset() {
            putHandler("hasPrimaryClip", new HostPackageHandler());
            putHandler("hasClipboardText", new NegatingHandler());
        }
    }

    @Test
    public void proxyRoutesCallThroughHandlerThatRewritesPackage() throws Exception {
        ClipboardServer server = new ClipboardServer();
        ClipboardHook hook = new ClipboardHook(server.asInterface());
        // what a client gets from the installed binder is the hooked proxy
        IClipboard clipboard = IClipboard.Stub.asInterface(hook.stub);

        assertTrue(clipboard.hasPrimaryClip(CLONE, null, 0, 0));
        // a method without a route goes through as called
        clipboard.getPrimaryClipSource(CLONE, null, 0, 0);
        // a handler reading the result runs the real call once
        assertFalse(clipboard.hasClipboardText(CLONE, null, 0, 0));
        assertEquals(List.of(HOST, CLONE, CLONE), server.packages);

        server.fail = true;
        try {
            clipboard.hasPrimaryClip(CLONE, null, 0, 0);
            throw new AssertionError("the service's failure must reach the caller");
        } catch (SecurityException expected) {
            assertEquals(HOST, server.packages.get(3));
        }

        hook.stop();
        assertSame(hook.stub, ServiceManagerProxy.sCache.get().remove(Context.CLIPBOARD_SERVICE));
    }

    @Test
    public void holderBindsPrivateFinalFieldsOfTarget() {
        JobParameters params = new JobParameters(null, null, 7, null, null, null, 0, false, false, false, null, null, null);
        Binder callback = new Binder();
        JobParamsHelper.setJobId(params, 42);
        JobParamsHelper.setCallback(params, callback);
        assertEquals(42, params.getJobId());
        assertSame(callback, JobParamsHelper.getCallback(params));
    }
}
