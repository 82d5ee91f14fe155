package app.config.provider;

/**
 * The app's default provider, registered with {@link ProviderRegistry} when the application starts.
 */
public class DefaultProvider {
}
