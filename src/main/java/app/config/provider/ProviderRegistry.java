package app.config.provider;

/**
 * Process-wide holder of the provider the application registers at start.
 */
public class ProviderRegistry {
    private static final ProviderRegistry instance = new ProviderRegistry();
    private DefaultProvider provider;

    public static ProviderRegistry getInstance() {
        return instance;
    }

    public void setProvider(DefaultProvider provider) {
        this.provider = provider;
    }
}
