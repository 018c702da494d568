/*
 * Tests each interceptor group on calls made through a hooked proxy while this process plays the
 * clone of CHAT for user 1. setUp installs three packages in Robolectric's package manager,
 * installs CHAT into user 1 through CloneManager, and then sets ProcessHost's session and process
 * name. tearDown restores the host identity because these singletons outlive a test in the same
 * JVM. hooked builds a fake service that appends each call's argument array to calls and returns
 * answer, or throws it when it is a RuntimeException. Each test can therefore tell whether an
 * interceptor answered on its own, leaving calls empty, or passed rewritten arguments through.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.IActivityClientController;
import android.app.Application;
import android.app.IActivityManager;
import android.app.PendingIntent;
import android.content.IIntentSender;
import android.content.Intent;
import android.app.SyncNotedAppOp;
import android.content.AttributionSourceState;
import com.android.internal.app.IAppOpsService;
import android.content.IClipboard;
import android.content.IContentService;
import android.database.IContentObserver;
import android.net.Uri;
import android.content.pm.ProviderInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.ParceledListSlice;
import android.os.Binder;
import android.os.IInterface;

import clone.CloneManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Each group of hooks run on a call made by a clone (user 1) through a hooked proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HookInterceptorsTest {
    static final String CHAT = "com.example.chat";
    static final String SYSTEM = "com.example.system";
    static final String OTHER = "com.example.other";
    /**
     * Argument arrays of the calls that reached the fake service, in order, shared by every proxy
     * made in one test.
     */
    final List<Object[]> calls = new ArrayList<>();
    /**
     * The fake service's reply to every call. A RuntimeException instance is thrown instead of
     * returned.
     */
    Object answer;
    Application app;

    /**
     * Builds an enabled package with the given application flags. FLAG_SYSTEM is what sets SYSTEM
     * apart from OTHER in the list test.
     */
    static PackageInfo info(String pkg, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.flags = flags;
        ai.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        return pi;
    }

    <T extends IInterface> T hooked(Class<T> type, String method, MethodInterceptor handler) {
        Binder binder = new Binder();
        // asBinder is answered before recording, so it never appears in calls.
        IInterface real = (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getName().equals("asBinder")) return binder;
            calls.add(a);
            if (answer instanceof RuntimeException) throw (RuntimeException) answer;
            return answer;
        });
        HookFrameworkTest.Hook hook = new HookFrameworkTest.Hook(real);
        hook.putHandler(method, handler);
        // The proxy behind the stub, which runs the handler before the fake, is what the test
        // calls, not the fake itself.
        return type.cast(hook.stub.proxy);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo chat = info(CHAT, 0);
        chat.applicationInfo.targetSdkVersion = 31;
        // A provider whose authority is CHAT plus ".notes". The observer test builds its URI on
        // this authority.
        ProviderInfo notes = new ProviderInfo();
        notes.authority = CHAT + ".notes";
        notes.name = CHAT + ".NotesProvider";
        notes.packageName = CHAT;
        notes.applicationInfo = chat.applicationInfo;
        chat.providers = new ProviderInfo[]{notes};
        shadowOf(app.getPackageManager()).installPackage(chat);
        shadowOf(app.getPackageManager()).installPackage(info(SYSTEM, ApplicationInfo.FLAG_SYSTEM));
        shadowOf(app.getPackageManager()).installPackage(info(OTHER, 0));
        // Clears the cached PackageService so none from an earlier test carries over.
        PackageService.instanceHolder.value = null;
        ProcessHost.getInstance().attachContext(app);
        // The clone install must report 1 before any test runs.
        assertEquals(1, CloneManager.getInstance().installPackageAsUser(1, CHAT));
        // this process now runs the clone for user 1
        ProcessHost.getInstance().remoteSession = new RemoteSession(1, 1, null);
        ProcessHost.getInstance().processName = CHAT;
    }

    @After
    public void tearDown() {
        // the process is the host again for the tests that follow in this JVM
        ProcessHost.getInstance().remoteSession = null;
        ProcessHost.getInstance().processName = app.getPackageName();
        // The task description test sets this application, so it is cleared for the tests that
        // follow.
        AppBindingManager.instance.application = null;
    }

    @Test
    public void packageQueriesAnswerFromTheVirtualSpaceAndShowOnlySystemAppsOfTheDevice() throws Exception {
        IPackageManager pm = hooked(IPackageManager.class, "getPackageInfo", new PackageSignatureQuery());
        // CHAT's info comes from the virtual space, and nothing reaches the service.
        assertEquals(CHAT, pm.getPackageInfo(CHAT, 0L, 0).packageName);
        assertEquals(0, calls.size());
        answer = info(OTHER, 0);
        // For OTHER, the service is asked with flags 0 and user 0 in place of the caller's values.
        // Its answer, a non-system package of the device, comes back as null.
        assertNull(pm.getPackageInfo(OTHER, 0x400000L, 1));
        assertEquals(0L, calls.get(0)[1]);
        assertEquals(0, calls.get(0)[2]);

        IPackageManager list = hooked(IPackageManager.class, "getInstalledPackages", new PackageListFilter());
        answer = new ParceledListSlice<>(List.of(info(SYSTEM, ApplicationInfo.FLAG_SYSTEM), info(OTHER, 0), info(app.getPackageName(), 0)));
        List<String> names = new ArrayList<>();
        for (Object pi : list.getInstalledPackages(0x400000L, 1).getList()) names.add(((PackageInfo) pi).packageName);
        // From the service's SYSTEM, OTHER and host packages, only SYSTEM is kept, after the
        // clone's CHAT. OTHER and the host itself are dropped.
        assertEquals(List.of(CHAT, SYSTEM), names);
        // Index 1 because the first recorded call came from the getPackageInfo above; the list
        // query's flags also reach the service as 0.
        assertEquals(0L, calls.get(1)[0]);
    }

    @Test
    public void permissionCheckOfTheHostAnswersTheDefaultWhenTheSystemRefuses() throws Exception {
        // answer is set to an exception, so every call through this proxy fails at the service.
        IClipboard clipboard = hooked(IClipboard.class, "hasPrimaryClip", new PermissionCheckTask(null));
        answer = new SecurityException("denied");
        // As the host process, the refused check comes back as false.
        ProcessHost.getInstance().processName = app.getPackageName();
        assertFalse(clipboard.hasPrimaryClip(CHAT, null, 0, 0));
        // As the clone, the same refusal reaches the caller.
        ProcessHost.getInstance().processName = CHAT;
        try {
            clipboard.hasPrimaryClip(CHAT, null, 0, 0);
            throw new AssertionError("a clone's refused call must fail");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void storageOpOfAnOlderCloneIsAllowedWhenTheHostHoldsTheMediaPermissions() throws Exception {
        IAppOpsService appOps = hooked(IAppOpsService.class, "noteProxyOperationWithState", new NoteOpInterceptor());
        AttributionSourceState source = new AttributionSourceState();
        source.attributionTag = "tag";
        // the permission names are hidden strings: hand in ones the host holds
        List<String> held = List.of(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        List<String> hidden = new ArrayList<>(PermissionUtils.addedPermissions);
        for (int i = 0; i < 3; i++) PermissionUtils.addedPermissions.set(i, held.get(i));
        SyncNotedAppOp op;
        try {
            // Op 59 is answered without the service: allowed, for CHAT, carrying the source's
            // attribution tag.
            op = appOps.noteProxyOperationWithState(59, source, false, null, false, false);
        } finally {
            for (int i = 0; i < 3; i++) PermissionUtils.addedPermissions.set(i, hidden.get(i));
        }
        assertEquals(AppOpsManager.MODE_ALLOWED, op.getOpMode());
        assertEquals(CHAT, op.getPackageName());
        assertEquals("tag", op.getAttributionTag());
        assertEquals(0, calls.size());

        answer = null;
        // Op 58 is not answered locally and goes to the service.
        appOps.noteProxyOperationWithState(58, source, false, null, false, false);
        assertEquals(1, calls.size());
    }

    @Test
    public void intentSenderOfACloneIsMadeForTheHostAndRecordedWithTheClonesIntent() throws Exception {
        IActivityManager am = hooked(IActivityManager.class, "getIntentSender", new ActivityStartInterceptor(0));
        Binder senderBinder = new Binder();
        answer = Proxy.newProxyInstance(IIntentSender.class.getClassLoader(), new Class[]{IIntentSender.class},
                (p, m, a) -> m.getName().equals("asBinder") ? senderBinder : null);
        // Session 5 for user 1, so the request code 7 below reaches the service as 7 + 5 = 12.
        ProcessHost.getInstance().remoteSession = new RemoteSession(5, 1, null);
        Intent open = new Intent("open").setClassName(CHAT, CHAT + ".Main");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        IIntentSender sender = am.getIntentSender(2, CHAT, null, null, 7, new Intent[]{open}, null, flags, null, 1);

        assertEquals(senderBinder, sender.asBinder());
        Object[] sent = calls.get(0);
        // The sender is made for the host's package, not CHAT.
        assertEquals(app.getPackageName(), sent[1]);
        assertEquals(12, sent[4]);
        // The clone's intent travels inside the one sent, under EXTRA_INTENT.
        assertEquals(open.getComponent(), ((Intent) ((Intent[]) sent[5])[0].getParcelableExtra(IntentRouter.EXTRA_INTENT)).getComponent());
        // update-current becomes cancel-current; immutable is dropped
        assertEquals(PendingIntent.FLAG_CANCEL_CURRENT, sent[7]);
        // The caller's user 1 reaches the system as 0.
        assertEquals(0, sent[9]);
        // The newest pending intent record keeps the clone's package, intent, uid and session.
        PendingIntentRecord record = ProcessManager.get().pendingIntents.get(ProcessManager.get().pendingIntents.size() - 1);
        assertEquals(CHAT, record.packageName);
        assertEquals(open.getComponent(), record.intent.getComponent());
        assertEquals(1, record.uid);
        assertEquals(5, record.session);
    }

    @Test
    public void observerOfACloneProviderIsKeptByTheEngineAndOthersGoToTheSystem() throws Exception {
        IContentService content = hooked(IContentService.class, "registerContentObserver", new ContentObserverInterceptor());
        List<Uri> changes = new ArrayList<>();
        IContentObserver observer = new IContentObserver.Stub() {
            @Override
            public void onChange(boolean selfChange, Uri uri, int userId) {
                changes.add(uri);
            }

            @Override
            public void onChangeEtc(boolean selfChange, Uri[] uris, int flags, int userId) {
            }
        };
        Uri notes = Uri.parse("content://" + CHAT + ".notes/items");
        // The URI's authority belongs to a clone provider, so the observer is kept by the engine
        // and the system is not called.
        content.registerContentObserver(notes, true, observer, 0, 34);
        assertEquals(0, calls.size());
        ((ServiceLocator) ServiceLocator.SINGLETON.get()).contentService.notifyChange(notes, null, false, 0, 1, 22);
        assertEquals(List.of(notes), changes);

        content.registerContentObserver(Uri.parse("content://settings/system"), false, observer, 0, 34);
        // A system URI goes to the service, with the fifth argument arriving as 22 in place of the
        // 34 passed.
        assertEquals(22, calls.get(0)[4]);
    }

    @Test
    public void taskDescriptionOfACloneCarriesItsUserAndTheAppsLabel() throws Exception {
        IActivityClientController tasks = hooked(IActivityClientController.class, "setTaskDescription", new TaskDescriptionInterceptor());
        // Gives the interceptor an application whose label the null description case can fall back
        // on.
        AppBindingManager.instance.application = app;
        tasks.setTaskDescription(new Binder(), new ActivityManager.TaskDescription("Chat"));
        tasks.setTaskDescription(new Binder(), new ActivityManager.TaskDescription("Chat2"));
        tasks.setTaskDescription(new Binder(), new ActivityManager.TaskDescription((String) null));
        String appLabel = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        // the user suffix is a hidden prefix (empty here) and user 1's number, 2
        assertEquals("Chat2", ((ActivityManager.TaskDescription) calls.get(0)[1]).getLabel());
        assertEquals("Chat2", ((ActivityManager.TaskDescription) calls.get(1)[1]).getLabel());
        // A description without a label takes the app's label plus the suffix.
        assertEquals(appLabel + "2", ((ActivityManager.TaskDescription) calls.get(2)[1]).getLabel());
    }
}
