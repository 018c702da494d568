package registrars;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

/**
 * One factory class covers several components. factoryIndex picks which registrar method builds
 * the component.
 */
public final class RegistrarFactory implements ComponentFactory {
    /**
     * This is fixed at construction, so one instance always builds the same component.
     */
    public final int factoryIndex;

    public RegistrarFactory(int index) {
        this.factoryIndex = index;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Indexes 0 to 6 each map to one method. Any other value, including negatives, builds the
        // RemoteConfig component.
        switch (factoryIndex) {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                return ExecutorsRegistrar.h(componentContainer);
            case 2:
                return ExecutorsRegistrar.a(componentContainer);
            case 3:
                return ExecutorsRegistrar.f(componentContainer);
            case 4:
                return ExecutorsRegistrar.e(componentContainer);
            case 5:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 6:
                return DefaultUserAgentPublisher.a(componentContainer);
            default:
                return RemoteConfigRegistrar.a(componentContainer);
        }
    }
}
