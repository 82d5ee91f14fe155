/*
 * Holds the user-visible texts as static strings, filled once when the class is first loaded. The
 * static initializer reads the default locale's language. It picks the Chinese texts when that
 * language starts with "zh" and the English ones otherwise, so changing the locale after loading
 * does not switch them. Every field except configParseError is public and non-final, so other code
 * can overwrite a text at runtime. The three methods at the end build their messages on each call,
 * inserting the given id or module name into fixed Chinese text.
 */
package app.webview2;

import java.util.Locale;

public final class UiStrings
{
	public static String back;

	public static String ok;

	public static String cancel;

	public static String alert;

	public static String prompt;

	public static String confirm;

	public static String ignore;

	public static String deny;

	public static String grant;

	public static String continueLabel;

	public static String exit;

	public static String message;

	public static String pleaseWait;

	public static String ellipsis;

	public static String exitConfirmMessage;

	public static String exitTitle;
	
	public static String errorTitle;

	public static String brokenAppMessage;

	public static String missingConfigMessage;

	public static String jailbreakMessage;

	public static String loading;

	public static String needPrefix;

	public static String permissionsSuffix;
	
	public static String sslCertProblem;
	
	public static String checkingTrusted;
	
	public static String appLimited;
	
	public static String pullToRefresh;
	
	public static String releaseToRefresh;
	
	public static String refreshing;
	
	public static String lastUpdate;
	
	public static String chooseMailApp;
	
	public static String downloadAttachment;
	
	public static String downloadFailed;
	
	public static String noAppFound;
	
	public static String selectDate;
	
	public static String selectTime;
	
	public static String newMessageTitle;
	
	public static String signatureTampered;
	
	/**
	 * Because it is final, it must be assigned exactly once, which the initializer does after the
	 * branch through the local cp.
	 */
	public static final String configParseError;
	
	static
	{
		// The locale is read only here, at class initialization, and toLowerCase applies the
		// default locale's rules.
		String language = Locale.getDefault().getLanguage();
		String lang = language.toLowerCase();
		String cp = null;
		// Any language code beginning with "zh" selects the Chinese set, whatever the region or
		// script.
		if (lang.startsWith("zh"))
		{ 
			back = "返回";
			
			ok = "确定";
			
			cancel = "取消";
			
			alert = "提醒";
			
			prompt = "提示";
			
			confirm = "确认";
			
			ignore = "忽略";
			
			deny = "拒绝";
			
			grant = "允许";
			
			continueLabel = "继续";
			
			exit = "退出";
			
			message = "消息";
			
			pleaseWait = "请稍候";
			
			// Same three dots as in the English set.
			ellipsis = "...";
			
			exitConfirmMessage = "确定要退出程序吗？";
			
			exitTitle = "退出提示";
			
			errorTitle = "错误提示";
			
			brokenAppMessage = "缺少必须的资源!";
			
			missingConfigMessage = "应用config文件损坏或不存在!";
			
			jailbreakMessage = "Root设备不允许使用本应用!";
			
			loading = "加载中";
			
			needPrefix = "需要获取您的";
			
			permissionsSuffix = "使用权限，请允许";
			
			sslCertProblem = "该网站的安全证书有问题。";
			
			checkingTrusted = "正在安全认证";
			
			appLimited = "您的应用被限制运行";
			
			pullToRefresh = "下拉可以刷新...";
			
			releaseToRefresh = "松开可以刷新...";
			
			refreshing = "刷新中";
			
			lastUpdate = "最后更新";
			
			chooseMailApp = "选择发送邮件程序";
			
			downloadAttachment = "下载附件";
			
			downloadFailed = "下载失败";
			
			noAppFound = "未找到可执行的应用";
			
			selectDate = "请选择日期";
			
			selectTime = "请选择时间";
			
			newMessageTitle = "新的提醒";
			
			signatureTampered = "应用签名被篡改";
			
			// Stored in cp instead of the final field, so the single assignment below covers both
			// branches.
			cp = "无法解析config文件";
		}
		else
		{
			back = "Back";
			
			ok = "Ok";
			
			cancel = "Cancel";
			
			alert = "Alert";
			
			prompt = "Prompt";
			
			confirm = "Confirm";
			
			ignore = "Ignore";
			
			deny = "Deny";
			
			grant = "Grant";
			
			continueLabel = "Continue";
			
			exit = "Exit";
			
			message = "Message";
			
			pleaseWait = "Please wait";
			
			ellipsis = "...";
			
			exitConfirmMessage = "Exit Application?";
			
			exitTitle = "Exit Prompt";
			
			errorTitle = "Error";
			
			brokenAppMessage = "Application Broken!";
			
			missingConfigMessage = "Config File Was Missing!";
			
			jailbreakMessage = "Do Not Allow Jailbreak Device!";
			
			loading = "Loading";
			
			needPrefix = "need";
			
			permissionsSuffix = "permissions";
			
			sslCertProblem = "There are problems with the security certificate for this site.";
			
			checkingTrusted = "Checking Trusted";
			
			appLimited = "This application be limited";
			
			pullToRefresh = "Pull to refresh...";
			
			releaseToRefresh = "Release to refresh...";
			
			lastUpdate = "Last update";
			
			refreshing = "Refreshing";
			
			chooseMailApp = "Choose application";
			
			downloadAttachment = "Download attachment";
			
			downloadFailed = "Download failed";
			
			noAppFound = "Not find any application";
			
			selectDate = "Please select a date";
			
			selectTime = "Please select a time";

			newMessageTitle = "A new message";
			
			signatureTampered = "The apk signature was tampered with";
			
			cp = "Parser config.xml failed";
		}
		
		configParseError = cp;
	}
	
	/**
	 * Returns the same fixed Chinese text on every call, whatever the locale.
	 */
	public static String moduleUnboundMessage()
	{
		return("模块未绑定\n如果您使用了apploader进行调试，请在网站控制台绑定后编译正式版使用；\n如果您使用了自定义loader进行调试，请绑定模块后重新编译自定义loader即可");
	}
	
	/**
	 * The result is a prefix line, then id, then the suffix lines, so an empty id leaves a blank
	 * line between them and a null id appears as the text "null".
	 */
	public static String debugIdNotFoundMessage(String id)
	{
		String language = Locale.getDefault().getLanguage();
		
		return((language.toLowerCase().startsWith("zh")? "调试路径下未找到id为：\n":"调试路径下未找到id为：\n") + id + "\n的项目\n请确认本项目config文件中id是否与服务器端一致");
	}
	
	/**
	 * s is joined directly after the prefix with no separator, so a null s shows up as "null".
	 */
	public static String pullLoaderUnboundMessage(String s)
	{
		return("下拉刷新模块" +s + "未绑定\n如果您使用了apploader进行调试，请在网站控制台绑定后编译正式版使用；\n如果您使用了自定义loader进行调试，请绑定模块后重新编译自定义loader即可");
	}
	
}
