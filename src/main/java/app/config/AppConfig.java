package app.config;

/**
 * 应用程序全局配置入口类
 *
 */
public final class AppConfig {

    /**
     * 应别包名.
     */
    public static final String PACKAGE_NAME = "example.shop.app";


	/**
	 * 应别版本号.
     */
	public static final int VERSION_CODE = 137;

	/**
	 * 应别版本名称.
	 */
	public static final String VERSION_NAME = "1.3.7";

	/**
	 * 调试模式.
	 */
	public static final boolean DEBUG = false;

	/**
	 * build type
	 */
	public static final String BUILD_TYPE = "release";


}
