package app.crash;

/**
 * What the crash and statistics manager needs to know about the running app: which reports are on,
 * whether it runs embedded or as an SDK, and the build's identity.
 */
public abstract class CrashEnvironment {

    /** Local crash logs are written. */
    public abstract boolean isSecondaryEnabled();

    /** Reports are sent. */
    public abstract boolean isPrimaryEnabled();

    public abstract boolean isSdkNetworkOnly();

    public abstract boolean isCustomModuleEnabled();

    public abstract boolean isUpToDate();

    public abstract boolean isEmbedded();

    public abstract String getSubType();

    public abstract String getPlatformType();

    public abstract String getRegion();

    public abstract String getEnvironment();

    public abstract String getBuildType();

    public abstract String getChannel();

    public abstract String getAppId();
}
