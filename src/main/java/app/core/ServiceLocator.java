package app.core;

/**
 * A process's clients of the engine's services: {@link #contentService} is the virtual content service (in the one
 * process under Robolectric, the engine's own instance).
 */
public final class ServiceLocator {
    public static final LazyValue SINGLETON = new LazyValue() {
        @Override
        public Object create() {
            return new ServiceLocator(ProcessHost.getInstance().contentService);
        }
    };

    public final ContentService contentService;

    public ServiceLocator(ContentService contentService) {
        this.contentService = contentService;
    }
}
